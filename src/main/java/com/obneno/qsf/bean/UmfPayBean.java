/*
 * Holds four text fields with getters and setters; the fields have no access modifier, so classes
 * in the same package can also read or write them directly.
 */
package com.obneno.qsf.bean;

public class UmfPayBean {
    String mer_id;
    String pay_trade_no;
    /**
     * A String, so no numeric parsing, rounding or format check happens here.
     */
    String amount;
    String pay_sign;

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_trade_no() {
        return pay_trade_no;
    }

    public void setPay_trade_no(String pay_trade_no) {
        this.pay_trade_no = pay_trade_no;
    }

    public String getPay_sign() {
        return pay_sign;
    }

    public void setPay_sign(String pay_sign) {
        this.pay_sign = pay_sign;
    }
}
