package com.evrera.pay.model;

/**
 * @Title:PayInfo
 * @Description:支付要素
 */
public abstract class PayInfo {
}
