package com.evrera.pay.http;

/**
 * @Title:UmfHttpCallback
 * @Description:网关请求回调, 在主线程调用; 返回 true 表示已处理
 */
public interface UmfHttpCallback {

	boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response);

	boolean doHttpFailed(HttpResponse response);

	/**
	 * 返回 true 时请求不再发出
	 */
	boolean httpCallPreFilter(HttpRequest request);

	/**
	 * 返回 true 时应答不再交给 doHttpSuccess / doHttpFailed
	 */
	boolean httpCallAfterFilter(HttpResponse response);
}
