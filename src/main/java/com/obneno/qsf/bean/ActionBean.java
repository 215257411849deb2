package com.obneno.qsf.bean;

/**
 * action bean
 */

public class ActionBean {
    /**
     * The only field, with no accessor, so this class holds no value other code can read.
     */
    private String action;


}
