package com.obneno.qsf;

public class Constants {
    /**
     * 微信 AppID；分享时由 ShareUtil 按调用方给的值重新设置
     */
    public static String WEIXIN_APP_ID = "";
}
