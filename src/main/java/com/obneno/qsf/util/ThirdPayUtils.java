/*
 * Starts payments through the Alipay SDK. One aliPay signs order parameters on the client with
 * RSA2, and the other takes a ready order string. Both run payV2 on a new thread and post its
 * result map to mHandler with what = 1. mHandler wraps the map in a PayResult. On status "9000" it
 * posts the string event "pay_success" on the default EventBus and shows a success toast; any
 * other status shows a failure toast.
 */
package com.obneno.qsf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obneno.qsf.App;
import com.obneno.qsf.util.alipay.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThirdPayUtils {

    //支付宝
    /**
     * 支付宝支付业务示例
     */
    public static void aliPay(Activity context, String aliPartner, String aliSeller, String aliNotifyUrl, String aliPayTitle, String totalAmount, String aliAppId, String aliPrivateKey) {
        // Without an app id or private key nothing is signed or sent, and the dialog's button only
        // closes it.
        if (TextUtils.isEmpty(aliAppId) || TextUtils.isEmpty(aliPrivateKey)) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return;
        }

        // 订单参数在客户端加签
        boolean rsa2 = true;
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap(aliAppId, rsa2, aliPartner,
                aliSeller, aliNotifyUrl, aliPayTitle, totalAmount);

        String sign = OrderInfoUtil.getSign(params, aliPrivateKey, rsa2);
        // The order string is the output of buildOrderParam, then "&", then the signature that
        // getSign computed over the same params map.
        final String orderInfo = OrderInfoUtil.buildOrderParam(params) + "&" + sign;


        final Runnable payRunnable = new Runnable() {

            // Runs off the calling thread. The result map travels in msg.obj, and case 1 of the
            // handler reads it back.
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same flow for an order string the caller has already built, which is passed to payV2
     * unchanged.
     */
    public static void aliPay(Activity context, String orderInfo) {


        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread where this class is first
     * initialized. handleMessage, with its toasts and event post, runs on that thread, so that
     * thread must have a Looper.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success; every other status, including null, takes the
                    // failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post("pay_success");//通知刷新页面
                        Toast.makeText(App.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        Toast.makeText(App.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
