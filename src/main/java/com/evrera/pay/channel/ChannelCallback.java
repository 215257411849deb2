package com.evrera.pay.channel;

import android.content.Intent;

/**
 * @Title:ChannelCallback
 * @Description:通道把结果 Intent (channel, code, msg, channel_data) 交给调用方
 */
public interface ChannelCallback {

	void handleIntent(Intent data);
}
