/*
 * Holds the application Context statically. init stores it and creates an UmfSdk directory under
 * the files dir; getInstance returns null before init.
 */
package com.evrera.pay.code;

import android.content.Context;

import java.io.File;

/**
 * @Title:UmfContext
 * @Description:移动支付上下文
 */
public class UmfContext {
	private static Context appContext;

	public static Context getInstance() {
		return appContext;
	}

	public static void init(Context appContext) {
		UmfContext.appContext = appContext;

		//创建目录
		File f = new File(getInstance().getFilesDir() + File.separator + SdkConstants.DIR_NAME);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

}
