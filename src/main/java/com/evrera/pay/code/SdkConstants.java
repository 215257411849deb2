/*
 * Global SDK settings held in mutable static fields; SERVER_URL stays null until something assigns
 * it.
 */
package com.evrera.pay.code;

import com.evrera.pay.SdkFlags;

/**
 * @Title:SdkConstants
 * @Description:移动端常量
 */
public final class SdkConstants {
	/**
	 * debug模式
	 */
	public static final boolean isDebug = SdkFlags.debug;
	
	public static String SERVER_ENV = "0001";

	public static String CLIENT_TYPE = "0002";

	/**
	 * 支付网关地址, 由宿主在启动收银台前设置
	 */
	public static String SERVER_URL;

	public static String DIR_NAME = "UmfSdk";

}
