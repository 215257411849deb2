/*
 * Pays through the WeChat open SDK. requestInitPay hands the order to OrderInitializer, and
 * requestPay asks the gateway for payment parameters. A successful reply is parsed by
 * handleWechatResponse into a WechatPayInfo, which pay turns into a PayReq sent to WeChat. pay
 * also installs the static resultHandler, through which a WechatResultHandler later reports the
 * WeChat response via doCallback. A failed send, and a failed response tagged "500003", are
 * reported to the caller as result intents built by DicConstants.
 */
package com.evrera.pay.channel;

import android.content.Intent;
import android.os.Handler;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.WechatPayInfo;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.OrderInitializer;
import com.evrera.pay.util.SdkPrefs;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.Map;

public class WechatChannel extends BaseChannel implements UmfHttpCallback {

    /**
     * Package-visible so WechatResultHandler logs under the same tag.
     */
    static String logTag = WechatChannel.class.getSimpleName();

    /**
     * Shared static slot holding the handler for the payment in progress. pay replaces it on each
     * call, and WechatResultHandler clears it after reporting a result.
     */
    public static Handler resultHandler;

	public WechatChannel(UmfPayActivity activity) {
		super(activity);
	}

	/**
	 * 发起支付
	 */
	@Override
	public void pay(PayInfo info) {

        // The handler is installed before the request is sent. The cast that follows requires a
        // WechatPayInfo.
        resultHandler = new WechatResultHandler(this);
        WechatPayInfo wechatPayInfo = (WechatPayInfo)info;

        //保存微信appId
        SdkPrefs.put("WXAPI", wechatPayInfo.getAppId());

        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), null);
		wxapi.registerApp(wechatPayInfo.getAppId());

        PayReq req = new PayReq();
        req.appId = wechatPayInfo.getAppId();
        req.partnerId = wechatPayInfo.getPartnerId();
        req.prepayId = wechatPayInfo.getPrepayId();
        req.packageValue = wechatPayInfo.getPackageValue();
        req.nonceStr = wechatPayInfo.getNonceStr();
        req.timeStamp = wechatPayInfo.getTimeStamp();
        req.sign = wechatPayInfo.getSign();

        UmfLog.i(logTag,"=============[微信支付] start==================");
        UmfLog.i(logTag,"[微信支付] 支付要素：" + info.toString());

        boolean sendSuccess = wxapi.sendReq(req);
        UmfLog.i(logTag,"[微信支付] 启动结果："+sendSuccess);

        // When sendReq returns false, a RESULT_FAIL intent for this channel is sent at once, with
        // an empty errCode and errStr "sendReq false".
        if (!sendSuccess) {
            Map data = new HashMap();
            data.put("errCode", "");
            data.put("errStr", "sendReq false");
            Intent intent = DicConstants.getIntentForCode(getName(), DicConstants.RESULT_FAIL, data);
            doCallback(intent);
        }



	}

	/**
	 * 支付前的初始化操作
	 */
	@Override
	public void requestInitPay(UmfOrder order) {
		HttpDialog.getInstance(getActivity()).showProgress(false);
        // Passes this channel as the HTTP callback, so the reply comes back through doHttpSuccess.
        OrderInitializer.initOrder(order, DicConstants.ProductId_WECHAT, this);
    }

	/**
	 * 请求支付信息
	 */
	@Override
	public void requestPay(UmfOrder order) {
		HttpDialog.getInstance(getActivity()).showProgress(false);

        Map param = new HashMap();
        param.put("productId", DicConstants.ProductId_WECHAT);
        param.put("tradeNo", order.tradeNo);
        param.put("appid", SdkPrefs.getAppId());
        param.put("merIds", order.merId);
        // Tagged Protocol_Wechat; an unsuccessful reply under that tag falls through to the base
        // handler rather than reporting an error here.
        UmfHttpManager.request("500004", param, this, "Protocol_Wechat");
    }

	/**
	 * 通道的名称
	 */
	@Override
	public String getName() {
		return "wx";
	}

	//------------连接HTTP访问接口---------------

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {

		// Once the activity has finished, the response skips both the dialog dismissal and the
		// handling below.
		if (!getActivity().isFinish()) {

			HttpDialog.getInstance(getActivity()).dismissProgress();

			if ("Protocol_Wechat".equals(protocol)) {
				if (response.isSuccess()) {
					handleWechatResponse(response);
					return true;
				}
			} else if ("500003".equals(protocol)) {
                // Replies tagged "500003" are parsed the same way. An unsuccessful one, or any
                // exception while parsing, ends the flow with an init error, code "000402", since
                // no channel name is given.
                try {
                    if (response.isSuccess()) {
                        handleWechatResponse(response);
                        return true;
                    }
                } catch (Exception e) {
					UmfLog.e(logTag, e.getMessage(), e);
                }

                Intent data = DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null);
                doCallback(data);
                return true;
            }

        }

		// Reached for an unknown tag, a finished activity, or an unsuccessful Protocol_Wechat
		// reply.
		return super.doHttpSuccess(protocol, request, response);
	}


	/**
	 * Reads the result field payInfo as a JSON string and copies its fields into a WechatPayInfo;
	 * the JSON key package maps to packageValue, and paySign maps to sign. A non-string value
	 * under any of these keys throws ClassCastException.
	 */
	private void handleWechatResponse(HttpResponse response) {


        String payInfo = (String)response.getResult().get("payInfo");
        Map map = MyJson.jsonToMap(payInfo);

        WechatPayInfo wechatPayInfo = new WechatPayInfo();
        wechatPayInfo.setAppId((String) map.get("appId"));
        wechatPayInfo.setNonceStr((String)map.get("nonceStr"));
        wechatPayInfo.setPackageValue((String)map.get("package"));
        wechatPayInfo.setPartnerId((String)map.get("partnerId"));
        wechatPayInfo.setPrepayId((String)map.get("prepayId"));
        wechatPayInfo.setSign((String)map.get("paySign"));
        wechatPayInfo.setTimeStamp((String)map.get("timeStamp"));

        pay(wechatPayInfo);
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
        // Only failures of requests tagged "500003" are reported here; a Protocol_Wechat failure
        // goes to the base class.
        if ("500003".equals(response.getRequest().getProtocol())) {
            HttpDialog.getInstance(getActivity()).dismissProgress();
            Intent data = DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null);
            doCallback(data);
            return true;
        }
        return super.doHttpFailed(response);
    }


    /**
     * Adds only a log line to the base behaviour.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UmfLog.i(logTag,"WechatChannel onActivityResult");
    }
}
