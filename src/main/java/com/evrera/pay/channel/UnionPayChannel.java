package com.evrera.pay.channel;

import android.content.Intent;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.http.HttpDialog;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.model.UnionPayInfo;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.OrderInitializer;
import com.evrera.pay.util.SdkPrefs;
import com.evrera.pay.util.UmfLog;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title:UnionPayChannel
 * @Description:云闪付: 交易流水号交给银联控件, 结果在 onActivityResult 的 pay_result 中
 */
public class UnionPayChannel extends BaseChannel {

	static String logTag = UnionPayChannel.class.getSimpleName();

	/**
	 * 银联控件的环境: 00 生产
	 */
	static final String MODE = "00";

	public UnionPayChannel(UmfPayActivity activity) {
		super(activity);
	}

	/**
	 * 通道的产品号
	 */
	protected String getProductId() {
		return DicConstants.ProductId_UNION;
	}

	/**
	 * 启动银联控件, 返回 0 时已启动
	 */
	protected int startPay(String tn) {
		return UPPayAssistEx.startPay(getActivity(), null, null, tn, MODE);
	}

	@Override
	public void pay(PayInfo info) {
		String tn = ((UnionPayInfo) info).getTn();
		UmfLog.i(logTag, "=============[" + getName() + "] tn : " + tn);
		if (startPay(tn) != 0) {
			doCallback(DicConstants.getIntentForCode(getName(), DicConstants.RESULT_ERROR_CODE_StartApp, null));
		}
	}

	@Override
	public void requestInitPay(UmfOrder order) {
		super.requestInitPay(order);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		OrderInitializer.initOrder(order, getProductId(), this);
	}

	@Override
	public void requestPay(UmfOrder order) {
		super.requestPay(order);
		HttpDialog.getInstance(getActivity()).showProgress(false);
		Map param = new HashMap();
		param.put("productId", getProductId());
		param.put("tradeNo", order.tradeNo);
		param.put("appid", SdkPrefs.getAppId());
		param.put("merIds", order.merId);
		UmfHttpManager.request("500004", param, this, "Protocol_UnionPay");
	}

	@Override
	public String getName() {
		return "unionpay";
	}

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {
		if (!getActivity().isFinish()) {
			HttpDialog.getInstance(getActivity()).dismissProgress();
			if (response.isSuccess() && ("Protocol_UnionPay".equals(protocol) || "500003".equals(protocol))) {
				UnionPayInfo info = new UnionPayInfo();
				info.setTn((String) response.getResult().get("payInfo"));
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

	/**
	 * pay_result: success / fail / cancel; 没有结果时视为用户取消
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String payResult = intent == null ? null : intent.getStringExtra("pay_result");
		String code = DicConstants.RESULT_ERROR_CODE_UserCancel;
		if ("success".equalsIgnoreCase(payResult)) {
			code = DicConstants.RESULT_SUCCESS;
		} else if ("fail".equalsIgnoreCase(payResult)) {
			code = DicConstants.RESULT_FAIL;
		}
		Map data = null;
		if (payResult != null) {
			data = new HashMap();
			data.put("pay_result", payResult);
		}
		doCallback(DicConstants.getIntentForCode(getName(), code, data));
	}
}
