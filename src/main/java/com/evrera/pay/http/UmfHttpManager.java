package com.evrera.pay.http;

import android.os.Handler;
import android.os.Looper;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.UmfLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title:UmfHttpManager
 * @Description:向网关 SdkConstants.SERVER_URL 发送 JSON 请求, 在后台线程访问网络, 在主线程回调
 */
public class UmfHttpManager {
	private static final String LOG_TAG = UmfHttpManager.class.getSimpleName();

	public static void request(String funCode, Map params, UmfHttpCallback callback) {
		request(funCode, params, callback, funCode);
	}

	public static void request(String funCode, Map params, final UmfHttpCallback callback, String protocol) {
		final HttpRequest request = new HttpRequest(funCode, params, protocol);
		if (callback.httpCallPreFilter(request)) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpResponse response = new HttpResponse(request, post(request));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback.httpCallAfterFilter(response)) {
							return;
						}
						if (response.getResult() == null) {
							callback.doHttpFailed(response);
						} else {
							callback.doHttpSuccess(request.getProtocol(), request, response);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 返回应答的 Map, 网络失败或应答不是 JSON 时返回 null
	 */
	private static Map post(HttpRequest request) {
		Map body = new HashMap(request.getParams());
		body.put("funCode", request.getFunCode());
		body.put("serverEnv", SdkConstants.SERVER_ENV);
		body.put("clientType", SdkConstants.CLIENT_TYPE);
		String json = MyJson.mapToString(body);
		UmfLog.i(LOG_TAG, "[请求] " + json);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SdkConstants.SERVER_URL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("utf-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			String text = bytes.toString("utf-8");
			UmfLog.i(LOG_TAG, "[应答] " + text);
			return MyJson.jsonToMap(text);
		} catch (Exception e) {
			UmfLog.e(LOG_TAG, "[请求失败] " + request.getFunCode(), e);
			return null;
		}
	}
}
