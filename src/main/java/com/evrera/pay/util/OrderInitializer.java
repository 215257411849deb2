/*
 * Starts a direct payment by sending order request "500003" for one product. The order's fields,
 * the product id and the stored appId are passed, and the outcome is reported to the caller's
 * callback.
 */
package com.evrera.pay.util;

import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.model.UmfOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title:OrderInitializer
 * @Description:直接支付时先查单并取得指定产品的支付要素 (500003)
 */
public class OrderInitializer {

	public static void initOrder(UmfOrder order, String productId, UmfHttpCallback callback) {
		Map param = new HashMap();
		// The key names, including "merIds" and "appid", are what the gateway reads, so they are
		// kept exactly as written.
		param.put("merIds", order.merId);
		param.put("merCustId", order.merCustId);
		param.put("tradeNo", order.tradeNo);
		param.put("orderAmount", order.orderAmount);
		param.put("sign", order.sign);
		param.put("productId", productId);
		// Null if UmfPayActivity never saved an appId, because SdkPrefs.get returns null for a
		// missing key.
		param.put("appid", SdkPrefs.getAppId());
		UmfHttpManager.request("500003", param, callback, "500003");
	}
}
