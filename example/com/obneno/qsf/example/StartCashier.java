package com.obneno.qsf.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import gateway.GatewayStub;

/**
 * The start example: plays the host's part. It starts the gateway stand-in on a free local port,
 * points the SDK at it, starts UmfPayActivity with an order taken from -D properties (merId,
 * custId, tradeNo, amount in fen, sign, optionally channel), prints what the screen shows and
 * writes target/cashier.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCashier {

    @Test
    public void start() throws Exception {
        GatewayStub gateway = GatewayStub.start();
        SdkConstants.SERVER_URL = gateway.url();

        UmfRequest request = new UmfRequest();
        request.setMerId(System.getProperty("merId"));
        request.setMerCustId(System.getProperty("custId"));
        request.setTradeNo(System.getProperty("tradeNo"));
        request.setOrderAmount(System.getProperty("amount"));
        request.setSign(System.getProperty("sign"));
        request.setAppId(System.getProperty("appId"));
        request.setChannel(System.getProperty("channel"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmfPayActivity.class).putExtra("data", request);
        UmfPayActivity activity = Robolectric.buildActivity(UmfPayActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !activity.isFinishing()
                && !shown(root.findViewWithTag("tag_list_view1")) && !shown(root.findViewWithTag("tag_result_text"));) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            System.out.println("cashier ended: resultCode=" + shadowOf(activity).getResultCode() + " code="
                    + (result == null ? null : result.getStringExtra("code")) + " msg="
                    + (result == null ? null : result.getStringExtra("msg")));
        } else {
            System.out.println("screen shows:");
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/cashier.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/cashier.png");
        }
        gateway.stop();
    }

    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
