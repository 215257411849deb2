package com.evrera.pay.channel;

import android.content.Intent;

import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.model.PayInfo;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.sdk.UmfPayActivity;

/**
 * @Title:BaseChannel
 * @Description:支付通道基类; 网关应答默认不处理
 */
public abstract class BaseChannel implements UmfHttpCallback {
	private UmfPayActivity activity;
	private ChannelCallback channelCallback;
	protected UmfOrder order;

	public BaseChannel(UmfPayActivity activity) {
		this.activity = activity;
	}

	public UmfPayActivity getActivity() {
		return activity;
	}

	public ChannelCallback getChannelCallback() {
		return channelCallback;
	}

	public void setChannelCallback(ChannelCallback channelCallback) {
		this.channelCallback = channelCallback;
	}

	/**
	 * 把结果交给通道回调
	 */
	public void doCallback(Intent intent) {
		if (channelCallback != null) {
			channelCallback.handleIntent(intent);
		}
	}

	/**
	 * 发起支付
	 */
	public abstract void pay(PayInfo info);

	/**
	 * 通道的名称
	 */
	public abstract String getName();

	/**
	 * 支付前的初始化操作
	 */
	public void requestInitPay(UmfOrder order) {
		this.order = order;
	}

	/**
	 * 请求支付信息
	 */
	public void requestPay(UmfOrder order) {
		this.order = order;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {
		return false;
	}

	@Override
	public boolean doHttpFailed(HttpResponse response) {
		return false;
	}

	@Override
	public boolean httpCallPreFilter(HttpRequest request) {
		return false;
	}

	@Override
	public boolean httpCallAfterFilter(HttpResponse response) {
		return false;
	}
}
