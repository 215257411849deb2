package com.evrera.pay.model;

/**
 * @Title:UpayPayInfo
 * @Description:收银台H5支付要素
 */
public class UpayPayInfo extends PayInfo {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
