/*
 * Stores SDK strings in a private SharedPreferences file named SdkConstants.DIR_NAME, reached
 * through UmfContext, so UmfContext.init must run first.
 */
package com.evrera.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.code.UmfContext;

/**
 * @Title:SdkPrefs
 * @Description:SDK 的本地存储
 */
public class SdkPrefs {

	private static SharedPreferences prefs() {
		return UmfContext.getInstance().getSharedPreferences(SdkConstants.DIR_NAME, Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// apply writes to disk in the background, but the new value is visible to get at once.
		prefs().edit().putString(key, value).apply();
	}

	public static String get(String key) {
		// A key that was never put gives null.
		return prefs().getString(key, null);
	}

	/**
	 * 宿主应用的微信 appId, 启动收银台时保存
	 */
	public static String getAppId() {
		return get("appId");
	}
}
