/*
 * Turns the gateway's comma-separated product ids into channel models, keeping their order.
 */
package com.evrera.pay.util;

import android.text.TextUtils;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;

import java.util.ArrayList;

/**
 * @Title:ChannelUtil
 * @Description:网关返回的产品号列表转为通道
 */
public class ChannelUtil {

	/**
	 * 逗号分隔的产品号按顺序转为通道, 未知的产品号跳过
	 */
	public static ArrayList getChannelsFromProductId(String productIds) {
		ArrayList channels = new ArrayList();
		// Null or empty input gives an empty list rather than null.
		if (TextUtils.isEmpty(productIds)) {
			return channels;
		}
		String[] ids = productIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			// Each id is trimmed before lookup, so "a, b" and "a,b" give the same channels; ids
			// DicConstants does not recognise give null and are skipped.
			ChannelModel cm = DicConstants.createChannelModelFromProductId(ids[i].trim());
			if (cm != null) {
				channels.add(cm);
			}
		}
		return channels;
	}
}
