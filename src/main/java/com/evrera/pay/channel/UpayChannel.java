/*
 * Drives the hosted checkout-page (H5) payment. requestInitPay or requestPay posts the order to
 * the gateway, and doHttpSuccess routes the reply by its protocol tag. handlePayResponse pulls the
 * page URL out of the result and hands it to pay, which pushes a PayPageView showing that URL. The
 * page reports back through handleIntent, which forwards to this channel's own callback when one
 * is set. When the init request fails, either as an HTTP failure or as an unsuccessful response,
 * the caller receives RESULT_ERROR_CODE_INIT with no channel name.
 */
package com.evrera.pay.channel;

import android.content.Intent;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.http.UrlQueryParser;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.UpayPayInfo;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.SdkPrefs;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.view.PayPageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @Title:UpayChannel
 * @Description:收银台H5支付
 */
public class UpayChannel extends BaseChannel implements ChannelCallback, UmfHttpCallback {
    private static final String LOG_TAG = UpayChannel.class.getSimpleName();

    /**
     * Protocol tag for the init request. doHttpSuccess and doHttpFailed compare against it, so it
     * must match the tag passed in requestInitPay.
     */
    private String payProtocol = "Protocol_Pay";

    public UpayChannel(UmfPayActivity act) {
        super(act);
    }

    /**
     * 发起支付
     */
    @Override
    public void pay(PayInfo info) {
        // The cast requires an UpayPayInfo; any other PayInfo throws ClassCastException. The page
        // is pushed before its URL and callback are set.
        UpayPayInfo upayInfo = (UpayPayInfo) info;
        PayPageView payPage = new PayPageView(getActivity());
        getActivity().getPageController().pushPage(payPage);

        payPage.setPayUrl(upayInfo.getUrl());
        payPage.setChannelCallback(this);


    }

    /**
     * 支付前的初始化操作
     */
    @Override
    public void requestInitPay(UmfOrder order) {
        super.requestInitPay(order);

        HttpDialog.getInstance(getActivity()).showProgress(false);

        Map param = new HashMap();
        param.put("merIds", order.merId);
        param.put("merCustId", order.merCustId);
        param.put("tradeNo", order.tradeNo);
        param.put("orderAmount", order.orderAmount);
        param.put("sign", order.sign);
        // Sent under payProtocol, so the reply takes the init branch of doHttpSuccess, where an
        // unsuccessful response ends the flow with an init error.
        UmfHttpManager.request("500006", param, this, payProtocol);
    }

    /**
     * 请求支付信息
     */
    @Override
    public void requestPay(UmfOrder order) {
        super.requestPay(order);

        HttpDialog.getInstance(getActivity()).showProgress(false);

        Map param = new HashMap();
        param.put("tradeNo", order.tradeNo);
        param.put("merCustId", order.merCustId);//	商户端的用户唯一标识
        param.put("pAgreementId", order.pAgreementId);//	协议号
        param.put("merIds", order.merId);
        // The reply takes the Protocol_Upay branch; an unsuccessful response there falls through
        // to the base handler instead of reporting an error here.
        UmfHttpManager.request("500005", param, this, "Protocol_Upay");
    }

    /**
     * 通道的名称
     */
    @Override
    public String getName() {
        return "upay";
    }

    //------------连接HTTP访问接口---------------
    @Override
    public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {

        // Once the activity has finished, the response goes straight to the base class and the
        // progress dialog is not dismissed here.
        if (!getActivity().isFinish()) {

            HttpDialog.getInstance(getActivity()).dismissProgress();
            if ("Protocol_Upay".equals(protocol)) {
                if (response.isSuccess()) {
                    try {
                        handlePayResponse(response);
                        return true;
                    } catch (UnsupportedEncodingException e) {
                        UmfLog.e(LOG_TAG, e.getMessage(), e);
                    }
                }
            } else if (payProtocol.equals(protocol)) {
                // Any exception from handlePayResponse, such as a non-string url, is logged and
                // then reported as an init failure, the same as an unsuccessful response.
                try {
                    if (response.isSuccess()) {
                        handlePayResponse(response);
                        return true;
                    }
                } catch (Exception e) {
                    UmfLog.e(LOG_TAG, e.getMessage(), e);
                }

                // With a null channel name, getChannelCode yields "00", so the caller sees code
                // "000402".
                Intent data = DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null);
                doCallback(data);
                return true;
            }

            //走到这里就是没有处理 返回

        }

        // Reached for an unknown protocol, a finished activity, or a Protocol_Upay reply that was
        // unsuccessful or could not be decoded.
        return super.doHttpSuccess(protocol, request, response);
    }


    /**
     * 处理支付接口返回信息
     */
    private void handlePayResponse(HttpResponse response) throws UnsupportedEncodingException {
        String url = (String) response.getResult().get("url");
        Map param = new HashMap();
        // The url is percent-decoded once as UTF-8 before its query is parsed.
        url = URLDecoder.decode(url, "utf-8");
        UrlQueryParser.parse(param,url,"utf-8");
        // The value is cast to a String array and only its first entry is kept, under
        // upayH5PayRetUrl in SdkPrefs. Nothing is stored when retUrl is absent or empty.
        String[] retUrls = (String[])param.get("retUrl");
        if (retUrls != null && retUrls.length > 0) {
            SdkPrefs.put("upayH5PayRetUrl", retUrls[0]);
        }


        UmfLog.i(LOG_TAG,"=============[Upay支付]==================");
        UmfLog.i(LOG_TAG,"Umpay Url : " + url);

        UpayPayInfo upayPayInfo = new UpayPayInfo();
        upayPayInfo.setUrl(url);

        // Opens the page directly from within the HTTP callback, through this channel's own pay.
        pay(upayPayInfo);
    }

    @Override
    public boolean doHttpFailed(HttpResponse response) {

        // Only failures of the init request become an init error here; failures of any other
        // request go to the base class.
        if (payProtocol.equals(response.getRequest().getProtocol())) {
            HttpDialog.getInstance(getActivity()).dismissProgress();
            Intent data = DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null);
            doCallback(data);
            return true;
        }

        return super.doHttpFailed(response);
    }

    @Override
    public void handleIntent(Intent data) {


        // With no callback set, the intent from the page is dropped.
        if (getChannelCallback() != null) {
            getChannelCallback().handleIntent(data);
        }

    }
}
