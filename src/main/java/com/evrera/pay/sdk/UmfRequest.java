/*
 * Serializable payment request that the host app puts in the Intent's "data" extra. UmfPayActivity
 * reads appId and channel from it and hands it to UmfOrder.createOrder for a direct payment.
 */
package com.evrera.pay.sdk;

import java.io.Serializable;

/**
 * @Title:UmfRequest
 * @Description:宿主应用传入的支付请求, 放在 Intent 的 "data" 中
 */
public class UmfRequest implements Serializable {
	/**
	 * Fixed so an instance written into an Intent reads back as the same class version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Sent to the gateway together with merCustId, tradeNo, orderAmount and sign when an order is
	 * initialised.
	 */
	private String merId;
	private String merCustId;
	private String tradeNo;
	/**
	 * 订单金额, 单位分
	 */
	private String orderAmount;
	/**
	 * Passed to the gateway unchanged; the test gateway refuses the value "0".
	 */
	private String sign;
	/**
	 * 宿主应用的微信 appId
	 */
	private String appId;
	/**
	 * 指定的支付通道名称, 为空时打开收银台
	 */
	private String channel;

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerCustId() {
		return merCustId;
	}

	public void setMerCustId(String merCustId) {
		this.merCustId = merCustId;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
