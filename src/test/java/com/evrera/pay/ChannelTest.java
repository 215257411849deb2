/*
 * Robolectric tests that pay through each channel, from the cashier or from a request naming the
 * channel, then check the result code, the "code" extra and, where set, the JSON in
 * "channel_data". WeChat is simulated by installing a fake package and sending its answer to
 * WXPayEntryActivity. Alipay is simulated by registering an activity for the "alipays" scheme.
 * UnionPay is simulated by feeding activity results back. Helpers click main-list rows by text
 * prefix, read the page on top of the stack and wait for a WebView to load a URL.
 */
package com.evrera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.util.MyJson;
import com.obneno.qsf.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends PayTestSupport {

    private UmfPayActivity open(UmfRequest request) throws Exception {
        // Unlike the cashier tests, it waits only for the list, so it suits only requests that
        // open successfully.
        UmfPayActivity activity = start(request);
        waitFor(() -> view(activity, "tag_list_view1").isShown());
        return activity;
    }

    private static View view(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Clicks the main list's row that starts with the text. */
    private static ListView click(Activity activity, String row) {
        ListView list = (ListView) view(activity, "tag_list_view1");
        // Rows are matched by prefix in order; if none matches, rows(list).get throws
        // IndexOutOfBoundsException.
        int index = 0;
        while (!rows(list).get(index).startsWith(row)) {
            index++;
        }
        list.getAdapter().getView(index, null, list).performClick();
        return list;
    }

    /** Selects the row, then clicks the submit button of the visible panel. */
    private static void pay(Activity activity, String row) {
        ((View) click(activity, row).getParent()).findViewWithTag("tag_submit1").performClick();
    }

    /** The page on top of the activity's page stack. */
    private static View topPage(Activity activity) {
        // Child 0 of the content frame is PageController's container, and its last child is the
        // top page's view.
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return pages.getChildAt(pages.getChildCount() - 1);
    }

    private static Intent assertResult(Activity activity, int resultCode, String code) {
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("code"));
        // Returned so tests can go on to read "channel_data".
        return shadowOf(activity).getResultIntent();
    }

    private static Map channelData(Intent result) {
        // The extra holds JSON text; MyJson gives null when it is missing or not a JSON object.
        return MyJson.jsonToMap(result.getStringExtra("channel_data"));
    }

    /** The panel whose toolbar title is 支付宝支付. */
    private static View confirmPanel(Activity activity) {
        // The panel is reached from its result text two levels up, so this depends on that
        // nesting.
        return (View) view(activity, "tag_result_text").getParent().getParent();
    }

    private static String loadedUrl(Activity activity) throws Exception {
        // Done when the top page is a WebView that has been given a URL.
        waitFor(() -> topPage(activity) instanceof WebView && shadowOf((WebView) topPage(activity)).getLastLoadedUrl() != null);
        return shadowOf((WebView) topPage(activity)).getLastLoadedUrl();
    }

    @Test
    public void upayCardOpensH5PageWhoseRetUrlEndsWithSuccess() throws Exception {
        UmfRequest request = request("M1001", "C01", "1234", null);
        UmfPayActivity activity = open(request);
        // The first card row is paid through "upay", so an H5 page opens whose URL carries the
        // trade number and the card's pAgreementId P0001.
        pay(activity, "工商银行");
        Uri url = Uri.parse(loadedUrl(activity));
        assertEquals(request.getTradeNo(), url.getQueryParameter("tradeNo"));
        assertEquals("P0001", url.getQueryParameter("pAgreementId"));

        // Back pops only the WebView page, leaving the cashier list showing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(topPage(activity) instanceof WebView);
        assertTrue(view(activity, "tag_list_view1").isShown());

        pay(activity, "工商银行");
        Uri again = Uri.parse(loadedUrl(activity));
        WebView page = (WebView) topPage(activity);
        // The pay URL itself is not the return URL, so the WebView loads it and the activity stays
        // open.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, again.toString()));
        assertFalse(activity.isFinishing());
        // The pay URL's retUrl parameter matches the stored return-URL prefix, so loading it is
        // intercepted and the cashier ends with RESULT_OK and "010000".
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, again.getQueryParameter("retUrl")));
        assertResult(activity, Activity.RESULT_OK, "010000");
    }

    @Test
    public void wechatNotInstalledEndsWithSendReqFalse() throws Exception {
        UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
        // No WeChat package is installed under Robolectric, so the request cannot be sent, and the
        // result is "020400" with errStr "sendReq false".
        pay(activity, "微信支付");
        waitFor(activity::isFinishing);
        Intent result = assertResult(activity, Activity.RESULT_CANCELED, "020400");
        assertEquals(Map.of("errCode", "", "errStr", "sendReq false"), channelData(result));
    }

    @Test
    public void wechatInstalledGetsRequestAndItsAnswerEndsTheCashier() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // The pay-entry metadata is part of what the SDK looks for before sending a payment
        // request to the package.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        // WeChat as the SDK checks it: its signing certificate is the hex string constant in WXApiImplComm
        String sdkClass = new String(IWXAPI.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), "ISO-8859-1");
        // Takes the first run of hex text matching the pattern from the SDK class file and
        // installs it as the fake package's signature.
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+").matcher(sdkClass);
        assertTrue(certificate.find());
        wechat.signatures = new Signature[] {new Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        // Answer 0 ends with RESULT_OK and "020000"; -2 ends with RESULT_CANCELED and "020416".
        for (int errCode : new int[] {0, -2}) {
            UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
            pay(activity, "微信支付");
            // Sending the request starts an activity; the test waits until Robolectric has
            // recorded it and checks that it targets the WeChat package.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
            answerFromWechat(errCode);
            assertResult(activity, errCode == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, errCode == 0 ? "020000" : "020416");
        }
    }

    /** WeChat's answer as it reaches the app's WXPayEntryActivity. */
    private static void answerFromWechat(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle puts the response fields into the extras that WXPayEntryActivity's handleIntent
        // reads back.
        resp.toBundle(extras);
        String content = "weixin://pay", wechatPackage = "com.tencent.mm";
        // the WeChat SDK's checksum: hex MD5 of characters 1..8 of content + sdkVersion + package + "mMcShCsTr"
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                (content + Build.SDK_INT + wechatPackage + "mMcShCsTr").substring(1, 9).getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", wechatPackage)
                .putExtra("_mmessage_checksum", String.format("%032x", new BigInteger(1, md5)).getBytes());
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // The response reaches WechatChannel through a posted Message, so the main looper is idled
        // before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayConfirmPanelFinishesCancelsAndCloses() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an activity nobody handles throws, so the first Alipay
        // attempt fails with "040406".
        shadowOf(application).checkActivities(true);
        UmfPayActivity failed = open(request("M1001", "C01", "1234", null));
        pay(failed, "支付宝支付");
        waitFor(failed::isFinishing);
        assertResult(failed, Activity.RESULT_CANCELED, "040406");

        ComponentName alipay = new ComponentName("alipay.client", "alipay.client.Pay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(alipay);
        // An activity handling VIEW for the "alipays" scheme now exists, so the next attempt can
        // launch it.
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(alipay, filter);

        UmfRequest request = request("M1001", "C01", "1234", null);
        UmfPayActivity activity = open(request);
        // The panel already exists, hidden, before paying, so it is fetched first and later
        // checked with isShown.
        View confirm = confirmPanel(activity);
        pay(activity, "支付宝支付");
        waitFor(confirm::isShown);
        assertTrue(texts(confirm).startsWith("支付宝支付 "));
        Uri started = shadowOf(application).getNextStartedActivity().getData();
        assertEquals("alipays", started.getScheme());
        assertEquals(request.getTradeNo(), started.getQueryParameter("tradeNo"));
        // tag_submit2 hides the panel and returns to the list; paying again and pressing
        // tag_submit1 ends with RESULT_OK and "040000".
        confirm.findViewWithTag("tag_submit2").performClick();
        assertFalse(confirm.isShown());
        assertTrue(view(activity, "tag_list_view1").isShown());
        pay(activity, "支付宝支付");
        waitFor(confirm::isShown);
        confirm.findViewWithTag("tag_submit1").performClick();
        assertResult(activity, Activity.RESULT_OK, "040000");

        UmfPayActivity closed = open(request("M1001", "C01", "1234", null));
        pay(closed, "支付宝支付");
        waitFor(confirmPanel(closed)::isShown);
        // Back while the confirm panel is shown ends the cashier with RESULT_CANCELED and
        // "010416".
        closed.onBackPressed();
        assertResult(closed, Activity.RESULT_CANCELED, "010416");
    }

    /** Pays with a channel behind 更多支付方式 and returns the intent that started the UnionPay screen. */
    private Intent startUnionPay(UmfPayActivity activity, String channel) throws Exception {
        // Both UnionPay channels sit behind 更多支付方式, so that row is expanded first.
        click(activity, "更多支付方式");
        pay(activity, channel);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The returned intent is the key receiveResult needs to send a result back to the same
        // request.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void unionPayAnswersSuccessOrCancelAndSamsungStartsWithSeType() throws Exception {
        UmfPayActivity paid = open(request("M1001", "C01", "1234", null));
        // A "pay_result" of "success" ends with RESULT_OK and "050000", and the extra is passed on
        // in channel_data.
        shadowOf(paid).receiveResult(startUnionPay(paid, "云闪付支付"), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(Map.of("pay_result", "success"), channelData(assertResult(paid, Activity.RESULT_OK, "050000")));

        UmfPayActivity cancelled = open(request("M1001", "C01", "1234", null));
        shadowOf(cancelled).receiveResult(startUnionPay(cancelled, "云闪付支付"), Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        // A "pay_result" of "cancel" ends with RESULT_CANCELED and "050416".
        assertResult(cancelled, Activity.RESULT_CANCELED, "050416");

        Intent samsung = startUnionPay(open(request("M1001", "C01", "1234", null)), "三星支付");
        assertFalse(samsung.getStringExtra("tn").isEmpty());
        // The Samsung row starts the same screen with a non-empty "tn" and seType "02".
        assertEquals("02", samsung.getStringExtra("seType"));
    }

    @Test
    public void directPayInitsTheNamedChannelOrEndsWith000402() throws Exception {
        // A request naming "wx" pays without showing the cashier and fails as in the cashier, with
        // "020400".
        UmfPayActivity wechat = start(request("M1001", "C01", "1234", "wx"));
        waitFor(wechat::isFinishing);
        assertEquals("sendReq false", channelData(assertResult(wechat, Activity.RESULT_CANCELED, "020400")).get("errStr"));

        UmfRequest request = request("M1001", "C01", "1234", "upay");
        Uri url = Uri.parse(loadedUrl(start(request)));
        assertEquals(request.getTradeNo(), url.getQueryParameter("tradeNo"));
        // A direct upay payment chooses no card, so the URL has the trade number but no
        // pAgreementId.
        assertNull(url.getQueryParameter("pAgreementId"));

        // direct Alipay: the client opened, the confirm panel shows over the loaded cashier list
        for (String button : new String[] {"tag_submit1", "tag_submit2"}) {
            UmfPayActivity alipay = start(request("M1001", "C01", "1234", "alipay"));
            // With Alipay opened directly, the cashier list and the confirm panel are built;
            // tag_submit1 ends with "040000" and tag_submit2 shows the list and leaves the
            // activity open.
            waitFor(() -> view(alipay, "tag_list_view1") != null && ((ListView) view(alipay, "tag_list_view1")).getAdapter() != null);
            assertTrue(confirmPanel(alipay).isShown());
            assertFalse(view(alipay, "tag_list_view1").isShown());
            confirmPanel(alipay).findViewWithTag(button).performClick();
            if (button.equals("tag_submit1")) {
                assertResult(alipay, Activity.RESULT_OK, "040000");
            } else {
                assertFalse(alipay.isFinishing());
                assertTrue(view(alipay, "tag_list_view1").isShown());
            }
        }

        for (String channel : new String[] {"upay", "wx"}) {
            UmfRequest refused = request("M1001", "C01", "1234", channel);
            refused.setSign("0");
            UmfPayActivity activity = start(refused);
            waitFor(activity::isFinishing);
            // A refused sign on a direct channel ends with "000402", not the cashier's "0402".
            assertResult(activity, Activity.RESULT_CANCELED, "000402");
        }
    }
}
