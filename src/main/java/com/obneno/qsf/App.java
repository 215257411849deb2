/*
 * Application object that keeps itself in a static field and, on request, registers the app with
 * WeChat using the current Constants.WEIXIN_APP_ID.
 */
package com.obneno.qsf;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    private static App instance;

    /**
     * Null until registerToWX runs; each call replaces it with a new instance.
     */
    public static IWXAPI mWxApi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    /**
     * 注册到微信，使用 Constants.WEIXIN_APP_ID 的当前值
     */
    public void registerToWX() {
        // Reads WEIXIN_APP_ID at call time, so the value must be set before this is called.
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
        mWxApi.registerApp(Constants.WEIXIN_APP_ID);
    }
}
