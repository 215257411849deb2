package com.obneno.qsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.obneno.qsf.util.OrderInfoUtil;
import com.obneno.qsf.util.ThirdPayUtils;
import com.obneno.qsf.util.ToastUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aliPayWithoutAppIdOrKeyWarns() {
        ThirdPayUtils.aliPay(activity, "partner", "seller", "https://example.com/notify", "商品", "0.01", "", "");

        assertEquals("需要配置APPID | RSA_PRIVATE", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aliPayReachesPayTaskAndToastsItsAnswer() throws Exception {
        String privateKey = Base64.getEncoder().encodeToString(newKeyPair().getPrivate().getEncoded());
        assertEquals("支付失败", toastAfter(() -> ThirdPayUtils.aliPay(activity, "partner", "seller",
                "https://example.com/notify", "商品", "0.01", "app-id", privateKey)));
        assertEquals("支付失败", toastAfter(() -> ThirdPayUtils.aliPay(activity, "app_id=app-id&sign=x")));
    }

    /** Runs an Alipay pay offline and returns the toast it ends with. */
    private static String toastAfter(Runnable pay) throws Exception {
        ShadowToast.reset();
        // payV2 refuses a call within 3 s of the last; Robolectric's clock starts near 0.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 10_000);
        // Alipay calls its servers: route it to a closed loopback port so it answers offline.
        ProxySelector previous = ProxySelector.getDefault();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closedPort)));
        try {
            pay.run();
            long deadline = System.nanoTime() + 30_000_000_000L;
            while (ShadowToast.getTextOfLatestToast() == null && System.nanoTime() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            ProxySelector.setDefault(previous);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void orderStringCarriesParametersAndVerifiableSignature() throws Exception {
        KeyPair keys = newKeyPair();
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap("app-id", true, "partner", "seller", "https://example.com/notify", "商品", "0.01");

        String order = OrderInfoUtil.buildOrderParam(params);
        String sign = OrderInfoUtil.getSign(params, Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), true);

        Map<String, String> sent = new TreeMap<>();
        for (String pair : order.split("&")) {
            sent.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals(params, sent);
        assertEquals("0.01", new JSONObject(sent.get("biz_content")).getString("total_amount"));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(URLDecoder.decode(order, "UTF-8").getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.getDecoder().decode(URLDecoder.decode(sign.substring("sign=".length()), "UTF-8"))));
    }

    @Test
    public void toastMessageReusesOneToast() {
        ToastUtil.ToastMessage("第一条");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.ToastMessage("第二条");

        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }
}
