package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Intent;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

/**
 * 通道结果: 支付宝已拉起时显示确认面板, 其余结束收银台
 */
final class ChannelPayCallback implements ChannelCallback {
    private CashierPage page;

    ChannelPayCallback(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void handleIntent(Intent intent) {
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String channel = intent.getStringExtra("channel");
        String channelData = intent.getStringExtra("channel_data");
        UmfLog.i(CashierPage.TAG, "[支付结果] Code        :" + code);
        UmfLog.i(CashierPage.TAG, "[支付结果] Msg         :" + msg);
        UmfLog.i(CashierPage.TAG, "[支付结果] channelName :" + channel);
        UmfLog.i(CashierPage.TAG, "[支付结果] channelData :" + channelData);
        if ("alipay".equals(channel) && DicConstants.isResultOk(code)) {
            CashierPage.showConfirmPanel(page, true);
            return;
        }
        if (DicConstants.isResultOk(code)) {
            page.getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            page.getActivity().setResult(Activity.RESULT_CANCELED, intent);
        }
        if (DicConstants.isResultFinish(code))
            page.getActivity().finish();
    }
}
