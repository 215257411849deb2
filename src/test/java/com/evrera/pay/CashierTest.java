/*
 * Robolectric tests of the cashier screen started through UmfPayActivity against the inherited
 * test gateway. They check the rows of the main list, the submit button, the preset cancel result
 * and the codes for a missing request or field, a refused or unreachable gateway and a merchant
 * with no channels. They also check navigation to the card panel and back. The helpers find views
 * by tag and check the finished activity's result code and its "code" extra.
 */
package com.evrera.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.sdk.UmfRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashierTest extends PayTestSupport {

    private UmfPayActivity open(UmfRequest request) throws Exception {
        // Waits for either outcome: the activity finishing, as in the error cases, or the main
        // list being shown; isFinishing is checked first, so a finished activity never reaches the
        // view lookup.
        final UmfPayActivity activity = start(request);
        waitFor(() -> activity.isFinishing()
                || activity.getWindow().getDecorView().findViewWithTag("tag_list_view1").isShown());
        return activity;
    }

    private static ListView list(Activity activity, String tag) {
        return (ListView) activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void assertResult(Activity activity, int resultCode, String code) {
        ShadowActivity shadow = shadowOf(activity);
        // Every expected result also needs the activity to be finishing, not just a result set
        // earlier.
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadow.getResultCode());
        assertEquals(code, shadow.getResultIntent().getStringExtra("code"));
    }

    @Test
    public void opensWithOrderChannelsCardsAndAmount() throws Exception {
        // The amount "1234" is in fen, so the button reads 12.34元, and the first card is marked
        // selected with ✓.
        UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
        List<String> rows = rows(list(activity, "tag_list_view1"));
        assertEquals(Arrays.asList("工商银行 储蓄卡 (1234) ✓", "农业银行 信用卡 (5678)", "更多银行卡", "微信支付",
                "支付宝支付", "更多支付方式"), rows);
        Button submit = (Button) list(activity, "tag_list_view1").getRootView().findViewWithTag("tag_submit1");
        assertEquals("去支付 12.34元", submit.getText().toString());
        assertTrue(submit.isEnabled());
        // While the cashier is still open, its result intent already carries "000300", the result
        // a plain close returns.
        assertEquals("000300", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void customerWithoutCardsIsOfferedToAddOne() throws Exception {
        UmfPayActivity activity = open(request("M1001", "C02", "1", null));
        assertEquals("添加银行卡", rows(list(activity, "tag_list_view1")).get(0));
    }

    @Test
    public void missingRequestOrFieldEndsWith0401() throws Exception {
        // Result code 1 is Activity.RESULT_FIRST_USER; a missing request and a blank merCustId
        // both end with "0401".
        assertResult(start(null), 1, "0401");
        UmfRequest request = request("M1001", "C01", "1234", null);
        request.setMerCustId("");
        assertResult(start(request), 1, "0401");
    }

    @Test
    public void refusingOrMissingGatewayEndsWith0402() throws Exception {
        UmfRequest request = request("M1001", "C01", "1234", null);
        // The test gateway refuses sign "0", so the cashier ends with "0402" after opening.
        request.setSign("0");
        assertResult(open(request), 1, "0402");

        String url = gateway.url();
        // With the gateway stopped, its old address no longer answers, so the request fails and
        // the cashier ends with "0402".
        gateway.stop();
        try {
            UmfPayActivity activity = start(request("M1001", "C01", "1234", null));
            SdkConstants.SERVER_URL = url;
            waitFor(activity::isFinishing);
            assertResult(activity, 1, "0402");
        } finally {
            // A fresh gateway is started even if the assertions fail, so later tests still have
            // one.
            gateway = gateway.start();
        }
    }

    @Test
    public void merchantWithoutChannelsEndsWith0403() throws Exception {
        // Merchant M2002 has no channels at the test gateway, which ends the cashier with "0403".
        assertResult(open(request("M2002", "C01", "1234", null)), 1, "0403");
    }

    @Test
    public void morePayMethodsListsEveryChannel() throws Exception {
        UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
        ListView list = list(activity, "tag_list_view1");
        // Row 5 is 更多支付方式; clicking it replaces that row with every remaining channel, here 云闪付支付
        // and 三星支付.
        list.getAdapter().getView(5, null, list).performClick();
        assertEquals(Arrays.asList("工商银行 储蓄卡 (1234) ✓", "农业银行 信用卡 (5678)", "更多银行卡", "微信支付",
                "支付宝支付", "云闪付支付", "三星支付"), rows(list));
    }

    @Test
    public void moreCardsOpensCardPanelAndBackReturns() throws Exception {
        UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
        ListView main = list(activity, "tag_list_view1");
        ListView cards = list(activity, "tag_list_view2");
        // Row 2 is 更多银行卡; it opens a second list showing all three cards plus an add-card row.
        main.getAdapter().getView(2, null, main).performClick();
        assertTrue(cards.isShown());
        assertEquals(Arrays.asList("工商银行 储蓄卡 (1234) ✓", "农业银行 信用卡 (5678)", "中国银行 储蓄卡 (9012)",
                "添加银行卡"), rows(cards));

        // Back closes the card panel by hiding its container and keeps the activity open, rather
        // than popping the page.
        activity.onBackPressed();
        assertTrue(main.isShown());
        assertEquals(View.GONE, ((View) cards.getParent()).getVisibility());

        // The card panel's toolbar also returns to the main list without finishing the activity.
        main.getAdapter().getView(2, null, main).performClick();
        ((View) cards.getParent()).findViewWithTag("tag_toolbar").performClick();
        assertTrue(main.isShown());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void closeEndsWithPresetCancel() throws Exception {
        // The main panel's toolbar closes the cashier, which ends with RESULT_CANCELED and the
        // preset "000300".
        UmfPayActivity activity = open(request("M1001", "C01", "1234", null));
        ((View) list(activity, "tag_list_view1").getParent()).findViewWithTag("tag_toolbar").performClick();
        assertResult(activity, Activity.RESULT_CANCELED, "000300");
    }
}
