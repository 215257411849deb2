/*
 * Holds twelve text properties, each exposed by a getter and setter that store and return values
 * unchanged. Colours and their alpha values, the logo and its URL, and the background image and
 * its URL are kept in separate fields, and nothing here derives one from another.
 */
package com.obneno.qsf.bean;

/**
 * StatusBar bean
 */


public class StatusBarBean {
    private String statusbar_style;
    /**
     * Stored as a String rather than a boolean, so this class accepts any text and interprets none
     * of it; the same holds for hidden.
     */
    private String transparent;

    private String background_color;
    /**
     * Alpha is kept apart from background_color as its own string; it is not range-checked or
     * merged into a colour value in this class.
     */
    private String background_color_alpha;
    private String color;
    /**
     * Same split as the background pair: setting color_alpha leaves color unchanged.
     */
    private String color_alpha;
    private String title;
    private String logo;
    private String logo_url;
    private String hidden;
    private String background_image_url;
    private String background_image;

    public String getStatusbar_style() {
        return statusbar_style;
    }

    public void setStatusbar_style(String statusbar_style) {
        this.statusbar_style = statusbar_style;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBackground_color_alpha() {
        return background_color_alpha;
    }

    public void setBackground_color_alpha(String background_color_alpha) {
        this.background_color_alpha = background_color_alpha;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor_alpha() {
        return color_alpha;
    }

    public void setColor_alpha(String color_alpha) {
        this.color_alpha = color_alpha;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground_image_url() {
        return background_image_url;
    }

    public void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    /**
     * Reads a field other than background_image_url, so setting one leaves the other null until it
     * is set too.
     */
    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    /**
     * Reads logo_url, which is independent of logo; setting either leaves the other as it was.
     */
    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
