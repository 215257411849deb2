package com.evrera.pay.http;

import java.util.Map;

/**
 * @Title:HttpRequest
 * @Description:一次网关请求
 */
public class HttpRequest {
	private String funCode;
	private Map params;
	private String protocol;

	public HttpRequest(String funCode, Map params, String protocol) {
		this.funCode = funCode;
		this.params = params;
		this.protocol = protocol;
	}

	public String getFunCode() {
		return funCode;
	}

	public Map getParams() {
		return params;
	}

	/**
	 * 调用方用来区分回调的标记
	 */
	public String getProtocol() {
		return protocol;
	}
}
