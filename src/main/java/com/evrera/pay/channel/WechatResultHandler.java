/*
 * Turns a WeChat payment response into a result intent for the owning WechatChannel; the response
 * arrives as a Message whose obj is a BaseResp. After reporting, it clears the static
 * WechatChannel.resultHandler slot. The no-argument Handler constructor binds it to the looper of
 * the thread that creates it.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.Map;

final class WechatResultHandler extends Handler {
	private WechatChannel channel;

	WechatResultHandler(WechatChannel channel) {
        super();
        this.channel = channel;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		BaseResp resp = (BaseResp) msg.obj;

        UmfLog.i(WechatChannel.logTag, "[微信支付] "+"支付结果resultCode ： " + resp.errCode);

		// Starts as RESULT_FAIL, so an error code not listed below, or a response whose type is
		// not a pay command, is reported as a failure.
		String resultCode = DicConstants.RESULT_FAIL;
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				resultCode = DicConstants.RESULT_SUCCESS;
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				resultCode = DicConstants.RESULT_FAIL;
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				resultCode = DicConstants.RESULT_ERROR_CODE_UserCancel;
			}
        }



        Map data = new HashMap();
        data.put("errCode", String.valueOf(resp.errCode));
        data.put("errStr", resp.errStr);

        UmfLog.i(WechatChannel.logTag, "[微信支付] 转义功能码 ： " + resultCode);

        Intent intent = DicConstants.getIntentForCode(channel.getName(), resultCode, data);
        channel.doCallback(intent);

        // After one result the slot stays empty until the next pay call installs a fresh handler.
        WechatChannel.resultHandler = null;
    }
}
