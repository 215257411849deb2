package com.evrera.pay.channel;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.unionpay.UPPayAssistEx;

/**
 * @Title:SamsungChannel
 * @Description:三星支付, 经银联控件 startSEPay
 */
public class SamsungChannel extends UnionPayChannel {

	/**
	 * 银联控件的手机厂商支付类型: 三星
	 */
	static final String SE_TYPE = "02";

	public SamsungChannel(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	protected String getProductId() {
		return DicConstants.ProductId_SAMSUNG;
	}

	@Override
	protected int startPay(String tn) {
		return UPPayAssistEx.startSEPay(getActivity(), null, null, tn, MODE, SE_TYPE);
	}

	@Override
	public String getName() {
		return "samsung";
	}
}
