/*
 * Base of every page that PageController stacks inside UmfPayActivity. A subclass supplies its
 * view, and the hooks default to doing nothing or letting the page close.
 */
package com.evrera.pay.view;

import android.content.Intent;
import android.view.View;

import com.evrera.pay.sdk.UmfPayActivity;

/**
 * @Title:BasePage
 * @Description:UmfPayActivity 中的一个页面, 由 PageController 压栈显示
 */
public abstract class BasePage {
	private UmfPayActivity activity;

	public BasePage(UmfPayActivity activity) {
		this.activity = activity;
	}

	public UmfPayActivity getActivity() {
		return activity;
	}

	/**
	 * PageController calls this once per push and adds the returned view over the earlier pages.
	 */
	public abstract View createContentView();

	/**
	 * 页面视图已显示
	 */
	public void onHostContentView() {
	}

	/**
	 * Only the page on top of the stack receives results forwarded by UmfPayActivity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 返回 false 时由 PageController 关闭本页面
	 */
	public boolean onHostBackPressed() {
		return false;
	}
}
