/*
 * Wraps android.util.Log so that nothing is logged unless SdkConstants.isDebug is true.
 */
package com.evrera.pay.util;

import android.util.Log;

import com.evrera.pay.code.SdkConstants;

/**
 * @Title:UmfLog
 * @Description:debug 模式下输出日志
 */
public class UmfLog {

	public static void i(String tag, String msg) {
		if (SdkConstants.isDebug) {
			// String.valueOf turns a null message into the text "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		// Logs the same way as the three-argument form, with no throwable.
		e(tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable e) {
		if (SdkConstants.isDebug) {
			Log.e(tag, String.valueOf(msg), e);
		}
	}
}
