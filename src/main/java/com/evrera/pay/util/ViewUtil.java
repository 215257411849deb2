/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package com.evrera.pay.util;

import android.content.res.Resources;

/**
 * @Title:ViewUtil
 */
public class ViewUtil {

	public static int dip2px(float dip) {
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
		// becomes 28.
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
