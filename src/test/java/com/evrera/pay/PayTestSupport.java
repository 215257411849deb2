package com.evrera.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import gateway.GatewayStub;

/** Starts the gateway stand-in and the cashier as the host app does. */
public abstract class PayTestSupport {
    protected static GatewayStub gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayStub.start();
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    protected static UmfRequest request(String merId, String custId, String amount, String channel) throws Exception {
        String tradeNo = "T" + System.nanoTime();
        String key = merId.equals("M1001") ? "k1001" : "k2002";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((merId + tradeNo + amount + key).getBytes("utf-8"));
        UmfRequest request = new UmfRequest();
        request.setMerId(merId);
        request.setMerCustId(custId);
        request.setTradeNo(tradeNo);
        request.setOrderAmount(amount);
        request.setSign(String.format("%064x", new BigInteger(1, digest)));
        request.setAppId("wxhost0001");
        request.setChannel(channel);
        return request;
    }

    protected UmfPayActivity start(UmfRequest request) {
        SdkConstants.SERVER_URL = gateway.url();
        Intent intent = new Intent(android.app.Application.class.cast(
                org.robolectric.RuntimeEnvironment.getApplication()), UmfPayActivity.class).putExtra("data", request);
        ActivityController<UmfPayActivity> controller = Robolectric.buildActivity(UmfPayActivity.class, intent);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (the gateway answers on another thread). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Texts of the rows the list shows. */
    protected static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    protected static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(child);
                }
            }
        }
        return text.toString();
    }
}
