/*
 * Generic holder pairing a native function name and a login string with a payload of caller-chosen
 * type T, all read and written through plain getters and setters.
 */
package com.obneno.qsf.bean;

public class BaseWebMessage<T> {
    private String nativefunction;
    /**
     * Null until setDatas is called; no cast or type check happens here.
     */
    private T datas;
    private String islogin;

    public String getNativefunction() {
        return nativefunction;
    }

    public void setNativefunction(String nativefunction) {
        this.nativefunction = nativefunction;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
