package com.evrera.pay.channel;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.UmfLog;

/**
 * @Title:ChannelFactory
 * @Description:按 DicConstants 登记的类名创建通道
 */
public class ChannelFactory {

	/**
	 * 未知的通道名称返回 null
	 */
	public static BaseChannel createChannel(UmfPayActivity activity, String channelName) {
		ChannelModel cm = DicConstants.createChannelModelFromName(channelName);
		if (cm == null) {
			return null;
		}
		try {
			return (BaseChannel) Class.forName(cm.getClassName()).getConstructor(UmfPayActivity.class)
					.newInstance(activity);
		} catch (Exception e) {
			UmfLog.e(ChannelFactory.class.getSimpleName(), e.getMessage(), e);
			return null;
		}
	}
}
