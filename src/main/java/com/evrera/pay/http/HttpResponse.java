package com.evrera.pay.http;

import java.util.Map;

/**
 * @Title:HttpResponse
 * @Description:网关应答, 无应答或应答无法解析时 result 为空
 */
public class HttpResponse {
	private HttpRequest request;
	private Map result;

	public HttpResponse(HttpRequest request, Map result) {
		this.request = request;
		this.result = result;
	}

	public HttpRequest getRequest() {
		return request;
	}

	public Map getResult() {
		return result;
	}

	/**
	 * retCode 为 0000 时成功
	 */
	public boolean isSuccess() {
		return result != null && "0000".equals(result.get("retCode"));
	}
}
