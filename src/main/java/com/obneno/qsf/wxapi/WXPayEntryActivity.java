/*
 * The WeChat SDK starts this activity to deliver a payment result. onCreate builds an IWXAPI with
 * the app id stored under "WXAPI" and passes the launching intent to handleIntent, which calls
 * onResp. onResp posts the response to WechatChannel.resultHandler and closes the activity.
 */
package com.obneno.qsf.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.evrera.pay.channel.WechatChannel;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.SdkPrefs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的入口, 把结果交给 WechatChannel.resultHandler
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before SdkPrefs.get, which reaches the preferences through UmfContext.
        UmfContext.init(getApplicationContext());
        // The id comes from SdkPrefs, so a payment must have stored "WXAPI" first; otherwise it is
        // null.
        IWXAPI api = WXAPIFactory.createWXAPI(this, SdkPrefs.get("WXAPI"));
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // When no handler is set, the response is dropped but the activity still finishes.
        if (WechatChannel.resultHandler != null) {
            Message msg = Message.obtain();
            // Only obj is set, so the receiving handler tells messages apart by the BaseResp it
            // carries.
            msg.obj = resp;
            WechatChannel.resultHandler.sendMessage(msg);
        }
        // Finishing here removes this screen as soon as the result has been passed on.
        finish();
    }
}
