/*
 * Central lookup tables for the payment SDK: result codes and their messages, the channel
 * registry, and bank logo file names. getIntentForCode builds the result intent that channels pass
 * to doCallback. It prefixes the result code with the channel's code, and the isResult checks
 * strip a two-character prefix again before comparing. Lookups by name or by product id scan the
 * registry values and return whatever ChannelModel.createChannelModel gives for the match.
 */
package com.evrera.pay.code;

import android.content.Intent;

import com.evrera.pay.channel.AlipayChannel;
import com.evrera.pay.channel.SamsungChannel;
import com.evrera.pay.channel.UnionPayChannel;
import com.evrera.pay.channel.UpayChannel;
import com.evrera.pay.channel.WechatChannel;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.util.MyJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DicConstants {

	// 成功
	public final static String RESULT_SUCCESS = "0000";
	// 失败
	public final static String RESULT_FAIL = "0400";
	// 取消
	public final static String RESULT_CANCEL = "0300";
	// 传入参数错误
	public final static String RESULT_ERROR_CODE_PARAM = "0401";
	// 初始化错误
	public final static String RESULT_ERROR_CODE_INIT = "0402";
	// 没有可用支付通道
	public final static String RESULT_ERROR_CODE_ChannelEmpty = "0403";
	// 启动支付失败
	public final static String RESULT_ERROR_CODE_StartApp = "0406";
	// 用户取消
	public final static String RESULT_ERROR_CODE_UserCancel = "0416";
	// 未知功能码
	public final static String RESULT_unknown = "0999";

	/**
	 * RESULT_CANCEL and RESULT_unknown have no entry, so getResultMsgForCode returns null for them
	 * and the intent's msg extra is null.
	 */
	public static Map resultCodeDic = new HashMap();
	static {
		resultCodeDic.put(RESULT_SUCCESS, "支付完成");

		// 支付回调状态
		resultCodeDic.put(RESULT_FAIL, "支付失败");
		resultCodeDic.put(RESULT_ERROR_CODE_PARAM, "参数无效");
		resultCodeDic.put(RESULT_ERROR_CODE_INIT, "查单失败");
		resultCodeDic.put(RESULT_ERROR_CODE_ChannelEmpty, "无可用支付通道");
		resultCodeDic.put(RESULT_ERROR_CODE_StartApp, "启动支付方式失败");
		resultCodeDic.put(RESULT_ERROR_CODE_UserCancel, "用户取消");


    }

	/**
	 * Product ids are matched by createChannelModelFromProductId; the Upay and WeChat channels
	 * also send theirs to the gateway.
	 */
	public static String ProductId_Upay = "upay";
    public static String ProductId_WECHAT = "WEIXIN_PAY_ANDROID";
	public static String ProductId_UNION = "UNION_PAY_ANDROID";
	public static String ProductId_SAMSUNG = "SAMSUNG_PAY";
	public static String ProductId_Alipay = "ALIPAY_PAY_ANDROID";

	/**
	 * Registry keyed by channel name, matching what each channel's getName returns, such as "upay"
	 * and "wx".
	 */
	public static Map channelModelDic = new HashMap();
	static {

		channelModelDic.put("upay", new ChannelModel("upay", "01", "收银台", ProductId_Upay, UpayChannel.class.getName(), null, null));

		channelModelDic.put("wx", new ChannelModel("wx", "02", "微信支付", ProductId_WECHAT, WechatChannel.class.getName(), "com.tencent.mm.opensdk.openapi.WXAPIFactory", "com.tencent.mm"));

		channelModelDic.put("samsung", new ChannelModel("samsung", "03", "三星支付", ProductId_SAMSUNG, SamsungChannel.class.getName(), "com.unionpay.UPPayAssistEx", null));
		
		channelModelDic.put("alipay", new ChannelModel("alipay", "04", "支付宝支付", ProductId_Alipay, AlipayChannel.class.getName(), null, null));

		channelModelDic.put("unionpay", new ChannelModel("unionpay", "05", "云闪付支付", ProductId_UNION, UnionPayChannel.class.getName(), "com.unionpay.UPPayAssistEx", null));

    }

	public static ChannelModel createChannelModelFromName(String channelName) {
		// Scans the values instead of looking up the key. A null or unknown name matches nothing,
		// and null is returned.
		for (Iterator iterator = channelModelDic.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ChannelModel cm = (ChannelModel) entry.getValue();
			if (cm.getName().equals(channelName)) {
				return ChannelModel.createChannelModel(cm);
			}
		}

		return null;
	}
	
	public static ChannelModel createChannelModelFromProductId(String productId) {
		for (Iterator iterator = channelModelDic.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ChannelModel cm = (ChannelModel) entry.getValue();
			// Every registered product id is distinct, so at most one model matches; a null or
			// unknown id returns null.
			if (cm.getProductId().equals(productId)) {
				return ChannelModel.createChannelModel(cm);
			}
		}
		
		return null;
	}

    public static String getBankAccTypeStr(String type) {
		// Only "0" counts as a debit card; anything else, including null, is reported as a credit
		// card.
		if ("0".equals(type)) {
			return "储蓄卡";
		} else {
			return "信用卡";
		}

	}

    public static String getChannelCode(String channelName) {
        // 未找到匹配的通道时返回 "00"
        ChannelModel cm = null;
        // A null name never matches because equals(null) is false, so channel-less intents from
        // getIntentForCode get the "00" prefix.
        for (Iterator iterator = channelModelDic.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ChannelModel candidate = (ChannelModel) entry.getValue();
            if (candidate.getName().equals(channelName)) {
                cm = candidate;
                break;
            }
        }

        if (cm != null) {
            return cm.getCode();
        } else {
            return "00";
        }
    }

	public static boolean isResultOk(String prefixCode) {
		// Drops the first two characters, the channel prefix, before comparing; for example,
		// "000000" becomes "0000" and passes. Null throws NullPointerException, and a string
		// shorter than two characters throws StringIndexOutOfBoundsException.
		return RESULT_SUCCESS.equals(prefixCode.subSequence(2, prefixCode.length()).toString());
	}

	public static boolean isResultFinish(String prefixCode) {
		return true;
	}

	public static boolean isResultCancel(String prefixCode) {
		// Uses the same prefix stripping as isResultOk.
		return RESULT_CANCEL.equals(prefixCode.subSequence(2, prefixCode.length()).toString());
	}

	public static boolean isResultFail(String prefixCode) {
		return RESULT_FAIL.equals(prefixCode.subSequence(2, prefixCode.length()).toString());
	}

    public static String getResultMsgForCode(String code) {
        return (String)resultCodeDic.get(code);
    }

    /**
     * The code extra is the channel prefix followed by the raw code. For example, a null channel
     * with RESULT_ERROR_CODE_INIT gives "000402". The msg extra is looked up by the raw,
     * unprefixed code.
     */
    public static Intent getIntentForCode(String channelName, String code, Map channelData) {
        Intent intent = new Intent();

        intent.putExtra("channel", channelName);
        intent.putExtra("code", getChannelCode(channelName)+code);
        intent.putExtra("msg", DicConstants.getResultMsgForCode(code));

        // channel_data is added as JSON only when a map is passed; an empty string is used when
        // the conversion returns null.
        if (channelData != null) {
            String channelDataStr = MyJson.mapToString(channelData);
            if (channelDataStr == null) {
                channelDataStr = "";
            }
            intent.putExtra("channel_data", channelDataStr);
        }

        return intent;
    }

	public static Map bankImgDic = new HashMap();
	static {

		bankImgDic.put("B001", "umf_logo_bank_rl_b001.png");
		bankImgDic.put("B002", "umf_logo_bank_rl_b002.png");
		bankImgDic.put("B004", "umf_logo_bank_rl_b004.png");
		bankImgDic.put("B014", "umf_logo_bank_rl_b014.png");
		bankImgDic.put("B010", "umf_logo_bank_rl_b010.png");
		bankImgDic.put("B009", "umf_logo_bank_rl_b009.png");
		bankImgDic.put("B003", "umf_logo_bank_rl_b003.png");
		bankImgDic.put("B015", "umf_logo_bank_rl_b015.png");
		bankImgDic.put("B005", "umf_logo_bank_rl_b005.png");
		bankImgDic.put("B006", "umf_logo_bank_rl_b006.png");
		bankImgDic.put("B041", "umf_logo_bank_rl_b041.png");
		bankImgDic.put("B012", "umf_logo_bank_rl_b012.png");
		bankImgDic.put("B008", "umf_logo_bank_rl_b008.png");
		bankImgDic.put("B011", "umf_logo_bank_rl_b011.png");
		bankImgDic.put("B007", "umf_logo_bank_rl_b007.png");
	}

	/**
	 * Any code not listed, including null, gets the generic logo file name.
	 */
	public static String getBankImg(String bankCode) {

        if (bankImgDic.containsKey(bankCode)) {
			return (String) bankImgDic.get(bankCode);
		} else {
			return "umf_logo_bank_rl_other.png";
		}
	}
}
