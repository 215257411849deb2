package com.evrera.pay.values;

/**
 * @Title:ColorValues
 * @Description:收银台颜色
 */
public class ColorValues {
	/**
	 * 分割线
	 */
	public static int div_line = 0xFFE0E0E0;
	/**
	 * 按钮不可用时的底色
	 */
	public static int Enabled_Color = 0xFFBDBDBD;
}
