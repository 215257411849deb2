/*
 * Builds an Alipay app-pay request. buildOrderParamMap fills the fixed parameters and a JSON
 * biz_content. buildOrderParam gives the URL-encoded query string, and getSign signs the same
 * pairs without encoding. Both walk the keys in the same sorted order, so the signed text matches
 * the sent parameters except for URL encoding.
 */
package com.obneno.qsf.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝 App 支付的订单参数：组装、排序拼接、RSA/RSA2 加签
 */
public class OrderInfoUtil {

    /**
     * 组装 alipay.trade.app.pay 的请求参数
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String partner, String seller,
                                                         String notifyUrl, String title, String totalAmount) {
        // A HashMap is enough because both output methods sort the keys before use.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // Each call makes a new out_trade_no inside biz_content, so two maps built from the same
        // arguments differ.
        params.put("biz_content", buildBizContent(partner, seller, title, totalAmount));
        params.put("notify_url", notifyUrl);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // Must agree with the rsa2 flag later given to getSign, or the declared sign_type will not
        // match the algorithm used.
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Device local time; Locale.CHINA only fixes the digits and layout of the formatted text.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * 按 key 排序，拼成 key=URL编码(value)，以 & 连接
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> pairs = new ArrayList<>();
        // Keys sort by String order: app_id, biz_content, charset, method, notify_url, sign_type,
        // timestamp, version.
        for (String key : sortedKeys(map)) {
            // Form encoding turns the timestamp's space into "+" and each ":" into "%3A".
            pairs.add(key + "=" + urlEncode(map.get(key)));
        }
        return join(pairs);
    }

    /**
     * 对按 key 排序、未编码的 key=value 串加签，返回 sign=URL编码(Base64签名)
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> pairs = new ArrayList<>();
        for (String key : sortedKeys(map)) {
            // Values stay unencoded here; a null value would be signed as the text "null".
            pairs.add(key + "=" + map.get(key));
        }
        String content = join(pairs);
        try {
            // rsaKey is a Base64 PKCS#8 private key; text that is not valid Base64 throws
            // IllegalArgumentException from Base64.decode.
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            // RSA2 signs with SHA-256 and RSA with SHA-1.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line, so no line breaks reach the encoded
            // parameter.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // URL encoding turns the Base64 characters "+", "/" and "=" into percent escapes.
            return "sign=" + urlEncode(sign);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Key and algorithm failures become an unchecked IllegalArgumentException, so callers
            // are not forced to catch checked exceptions.
            throw new IllegalArgumentException("sign failed", e);
        }
    }

    private static String buildBizContent(String partner, String seller, String title, String totalAmount) {
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("out_trade_no", getOutTradeNo());
            bizContent.put("total_amount", totalAmount);
            bizContent.put("subject", title);
            // The product code is fixed; only the trade number, amount, subject and the two ids
            // vary.
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("partner_id", partner);
            bizContent.put("seller_id", seller);
        } catch (JSONException e) {
            // put throws only for non-finite numbers or null keys, neither of which arises with
            // these string values.
            throw new IllegalArgumentException(e);
        }
        return bizContent.toString();
    }

    /**
     * 商户订单号：时间加随机数
     */
    private static String getOutTradeNo() {
        // Ten digits, month through second, with no year.
        String time = new SimpleDateFormat("MMddHHmmss", Locale.CHINA).format(new Date());
        // nextInt(90000) + 10000 always gives five digits, 10000 to 99999, so the trade number is
        // 15 characters long.
        return time + (new Random().nextInt(90000) + 10000);
    }

    private static List<String> sortedKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        return keys;
    }

    private static String join(List<String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            // The separator goes only between pairs, so the result has no leading or trailing "&".
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(pair);
        }
        return sb.toString();
    }

    private static String urlEncode(String value) {
        try {
            // Form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform, so the raw value is returned
            // only if that ever fails.
            return value;
        }
    }
}
