package com.evrera.pay.http;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @Title:HttpDialog
 * @Description:请求中的进度框, 每个 Activity 一个
 */
public class HttpDialog {
	private static final Map dialogs = new WeakHashMap();

	private ProgressDialog progress;

	private HttpDialog(Activity activity) {
		progress = new ProgressDialog(activity);
		progress.setMessage("请稍候...");
	}

	public static synchronized HttpDialog getInstance(Activity activity) {
		HttpDialog dialog = (HttpDialog) dialogs.get(activity);
		if (dialog == null) {
			dialog = new HttpDialog(activity);
			dialogs.put(activity, dialog);
		}
		return dialog;
	}

	public void showProgress(boolean cancelable) {
		progress.setCancelable(cancelable);
		progress.show();
	}

	public void dismissProgress() {
		if (progress.isShowing()) {
			progress.dismiss();
		}
	}
}
