package com.evrera.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrera.pay.code.SdkConstants;
import com.evrera.pay.http.HttpRequest;
import com.evrera.pay.http.HttpResponse;
import com.evrera.pay.http.UmfHttpCallback;
import com.evrera.pay.http.UmfHttpManager;
import com.evrera.pay.http.UrlQueryParser;
import com.evrera.pay.model.ChannelModel;
import com.evrera.pay.util.ChannelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpAndUtilTest extends PayTestSupport {

    /** Records which callback methods ran; the filters answer as told. */
    static class Recorder implements UmfHttpCallback {
        final List<String> calls = new ArrayList<>();
        final boolean stopRequest;
        final boolean stopResponse;

        Recorder(boolean stopRequest, boolean stopResponse) {
            this.stopRequest = stopRequest;
            this.stopResponse = stopResponse;
        }

        public boolean doHttpSuccess(String protocol, HttpRequest request, HttpResponse response) {
            calls.add("success " + protocol + " " + response.isSuccess());
            return true;
        }

        public boolean doHttpFailed(HttpResponse response) {
            calls.add("failed " + response.getRequest().getProtocol());
            return true;
        }

        public boolean httpCallPreFilter(HttpRequest request) {
            calls.add("pre");
            return stopRequest;
        }

        public boolean httpCallAfterFilter(HttpResponse response) {
            calls.add("after");
            return stopResponse;
        }
    }

    private static List<String> call(String url, Recorder recorder, int calls) throws Exception {
        SdkConstants.SERVER_URL = url;
        Map params = new HashMap();
        params.put("merIds", "M1001");
        UmfHttpManager.request("500000", params, recorder, "tag");
        waitFor(() -> recorder.calls.size() >= calls);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.calls;
    }

    @Test
    public void filtersStopRequestsOrAnswersAndFailuresGoToDoHttpFailed() throws Exception {
        assertEquals(List.of("pre", "after", "success tag false"), call(gateway.url(), new Recorder(false, false), 3));
        assertEquals(List.of("pre"), call(gateway.url(), new Recorder(true, false), 1));
        assertEquals(List.of("pre", "after"), call(gateway.url(), new Recorder(false, true), 2));
        assertEquals(List.of("pre", "after", "failed tag"), call(gateway.url().replace("/gateway", "/none"), new Recorder(false, false), 3));
    }

    @Test
    public void productIdsBecomeChannelsInOrderSkippingUnknownOnes() {
        List<String> names = new ArrayList<>();
        for (Object channel : ChannelUtil.getChannelsFromProductId("SAMSUNG_PAY,nothing,upay")) {
            names.add(((ChannelModel) channel).getName());
        }
        assertEquals(List.of("samsung", "upay"), names);
        assertTrue(ChannelUtil.getChannelsFromProductId(null).isEmpty());
    }

    @Test
    public void queryValuesAreDecodedAndRepeatedKeysKept() throws Exception {
        Map map = new HashMap();
        UrlQueryParser.parse(map, "http://h/p?a=1&retUrl=http%3A%2F%2Fh%2Fr%3Ft%3D1&a=2#top", "utf-8");
        assertArrayEquals(new String[] {"1", "2"}, (String[]) map.get("a"));
        assertArrayEquals(new String[] {"http://h/r?t=1"}, (String[]) map.get("retUrl"));
    }
}
