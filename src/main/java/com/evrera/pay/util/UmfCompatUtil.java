/*
 * Sets a view's background through View.setBackground, which exists from API level 16.
 */
package com.evrera.pay.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * @Title:UmfCompatUtil
 */
public class UmfCompatUtil {

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
