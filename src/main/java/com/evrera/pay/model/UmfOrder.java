package com.evrera.pay.model;

import android.text.TextUtils;

import com.evrera.pay.sdk.UmfRequest;

/**
 * @Title:UmfOrder
 * @Description:支付订单
 */
public class UmfOrder {
	public String merId;
	public String merCustId;
	public String tradeNo;
	public String orderAmount;
	public String sign;
	/**
	 * 选中的银行卡协议号, 新卡时为空
	 */
	public String pAgreementId;

	public static UmfOrder createOrder(UmfRequest request) {
		UmfOrder order = new UmfOrder();
		order.merId = request.getMerId();
		order.merCustId = request.getMerCustId();
		order.tradeNo = request.getTradeNo();
		order.orderAmount = request.getOrderAmount();
		order.sign = request.getSign();
		return order;
	}

	/**
	 * 查单所需的五个字段都不为空
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(merId) && !TextUtils.isEmpty(merCustId) && !TextUtils.isEmpty(tradeNo)
				&& !TextUtils.isEmpty(orderAmount) && !TextUtils.isEmpty(sign);
	}
}
