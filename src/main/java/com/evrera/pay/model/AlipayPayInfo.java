package com.evrera.pay.model;

/**
 * @Title:AlipayPayInfo
 * @Description:支付宝支付要素: 拉起支付宝客户端的地址
 */
public class AlipayPayInfo extends PayInfo {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
