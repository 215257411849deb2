package com.evrera.pay;

/**
 * 编译开关
 */
public final class SdkFlags {
	/**
	 * debug模式: UmfLog 只在此时输出
	 */
	public static final boolean debug = true;
}
