package com.evrera.pay.model;

/**
 * @Title:UnionPayInfo
 * @Description:银联控件支付要素: 交易流水号
 */
public class UnionPayInfo extends PayInfo {
	private String tn;

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
