/*
 * Holds four text settings and one int behind plain getters and setters, storing whatever callers
 * pass without checks.
 */
package com.obneno.qsf.bean;

/**
 * 多图上传
 */

public class PhotoBean {
    private String source_type;
    private String image_editing;
    private String ismultiselect;
    /**
     * Stored as text, so nothing here makes sure it is numeric or positive; a reader must parse it
     * and handle null.
     */
    private String max_number;
    /**
     * The only int field: it reads 0 until setTag runs, so an unset tag looks the same as a tag of
     * 0.
     */
    private int tag;

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getImage_editing() {
        return image_editing;
    }

    public void setImage_editing(String image_editing) {
        this.image_editing = image_editing;
    }

    public String getIsmultiselect() {
        return ismultiselect;
    }

    public void setIsmultiselect(String ismultiselect) {
        this.ismultiselect = ismultiselect;
    }

    public String getMax_number() {
        return max_number;
    }

    public void setMax_number(String max_number) {
        this.max_number = max_number;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
