/*
 * Shows an H5 payment page in a WebView with JavaScript on. Each navigation is checked against the
 * return URL stored under "upayH5PayRetUrl". A match reports success for "upay" to the channel
 * callback instead of loading that URL.
 */
package com.evrera.pay.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.sdk.UmfPayActivity;
import com.evrera.pay.util.SdkPrefs;

/**
 * @Title:PayPageView
 * @Description:H5支付页面, 跳转到保存的 retUrl 时支付完成
 */
public class PayPageView extends BasePage {
	private WebView webView;
	private ChannelCallback channelCallback;

	public PayPageView(UmfPayActivity activity) {
		super(activity);
	}

	@Override
	public View createContentView() {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Read on every navigation, so a value saved after the page opened still counts;
				// if nothing is stored, nothing matches.
				String retUrl = SdkPrefs.get("upayH5PayRetUrl");
				// A prefix match, so a return URL carrying extra query parameters still counts as
				// reaching it.
				if (retUrl != null && url.startsWith(retUrl)) {
					if (channelCallback != null) {
						channelCallback.handleIntent(DicConstants.getIntentForCode("upay", DicConstants.RESULT_SUCCESS, null));
					}
					// Returning true stops the WebView loading the return URL, even when no
					// callback is set and no result is reported.
					return true;
				}
				// Any other URL loads normally in this WebView.
				return false;
			}
		});
		return webView;
	}

	public void setPayUrl(String url) {
		// webView is set only in createContentView, so the page must be pushed before a URL is
		// given.
		webView.loadUrl(url);
	}

	public void setChannelCallback(ChannelCallback channelCallback) {
		this.channelCallback = channelCallback;
	}
}
