package com.evrera.pay.channel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.AlipayPayInfo;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.OrderInitializer;
import com.evrera.pay.util.SdkPrefs;
import com.evrera.pay.util.UmfLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title:AlipayChannel
 * @Description:支付宝支付: 用网关返回的地址拉起支付宝客户端, 拉起成功回调 0000
 */
public class AlipayChannel extends BaseChannel {

	static String logTag = AlipayChannel.class.getSimpleName();

	public AlipayChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public void pay(PayInfo info) {
		AlipayPayInfo alipayInfo = (AlipayPayInfo) info;
		UmfLog.i(logTag, "=============[支付宝支付]==================");
		UmfLog.i(logTag, "Alipay Url : " + alipayInfo.getUrl());
		String code = DicConstants.RESULT_SUCCESS;
		try {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alipayInfo.getUrl())));
		} catch (ActivityNotFoundException e) {
			UmfLog.e(logTag, e.getMessage(), e);
			code = DicConstants.RESULT_ERROR_CODE_StartApp;
		}
		doCallback(DicConstants.getIntentForCode(getName(), code, null));
	}

	@Override
	public void requestInitPay(UmfOrder order) {
		super.requestInitPay(order);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		OrderInitializer.initOrder(order, DicConstants.ProductId_Alipay, this);
	}

	@Override
	public void requestPay(UmfOrder order) {
		super.requestPay(order);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		Map param = new HashMap();
		param.put("productId", DicConstants.ProductId_Alipay);
		param.put("tradeNo", order.tradeNo);
		param.put("appid", SdkPrefs.getAppId());
		param.put("merIds", order.merId);
		UmfHttpManager.request("500004", param, this, "Protocol_Alipay");
	}

	@Override
	public String getName() {
		return "alipay";
	}

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {
		if (!getActivity().isFinish()) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			if (response.isSuccess() && ("Protocol_Alipay".equals(protocol) || "500003".equals(protocol))) {
				AlipayPayInfo info = new AlipayPayInfo();
				info.setUrl((String) response.getResult().get("payInfo"));
				pay(info);
				return true;
			} else if ("500003".equals(protocol)) {
				doCallback(DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null));
				return true;
			}
		}
		return super.doHttpSuccess(protocol, request, response);
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		if ("500003".equals(response.getRequest().getProtocol())) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			doCallback(DicConstants.getIntentForCode(null, DicConstants.RESULT_ERROR_CODE_INIT, null));
			return true;
		}
		return super.doHttpFailed(response);
	}
}
