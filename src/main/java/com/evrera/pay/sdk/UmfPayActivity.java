/*
 * Entry activity of the payment SDK. It reads the UmfRequest from the "data" extra, saves its
 * appId and asks ChannelFactory for the named channel. With a channel it pays directly and ends
 * with that channel's result. Without one it shows CashierPage on a PageController stack. Back
 * presses and activity results go first to the direct channel or the top page.
 */
package com.evrera.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrera.pay.channel.BaseChannel;
import com.evrera.pay.channel.ChannelCallback;
import com.evrera.pay.channel.ChannelFactory;
import com.evrera.pay.code.DicConstants;
import com.evrera.pay.code.UmfContext;
import com.evrera.pay.model.UmfOrder;
import com.evrera.pay.plugin.CashierPage;
import com.evrera.pay.util.SdkPrefs;
import com.evrera.pay.view.BasePage;
import com.evrera.pay.view.PageController;

/**
 * @Title:UmfPayActivity
 * @Description:支付入口, Intent 的 "data" 为 UmfRequest; 指定通道时直接支付, 否则打开收银台
 */
public class UmfPayActivity extends Activity {
	private PageController pageController;
	private BaseChannel directChannel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before SdkPrefs.put and the pages, because SdkPrefs reaches its preferences
		// through UmfContext.getInstance().
		UmfContext.init(getApplicationContext());
		// Creating the controller replaces the activity's content view with the page container, so
		// it comes before any page is pushed.
		pageController = new PageController(this);

		UmfRequest request = (UmfRequest) getIntent().getSerializableExtra("data");
		if (request != null) {
			// Saved before any channel runs, because OrderInitializer and other readers take it
			// back through SdkPrefs.getAppId.
			SdkPrefs.put("appId", request.getAppId());
			directChannel = ChannelFactory.createChannel(this, request.getChannel());
		}
		// If no request arrived or ChannelFactory gave no channel, the cashier page is shown
		// instead of a direct payment.
		if (directChannel == null) {
			pageController.pushPage(new CashierPage(this));
			return;
		}
		directChannel.setChannelCallback(new ChannelCallback() {
			@Override
			public void handleIntent(Intent data) {
				// A successful launch of the "alipay" channel is the only result that keeps the
				// activity open; the check reads the "channel" and "code" extras of the channel's
				// intent.
				if ("alipay".equals(data.getStringExtra("channel")) && DicConstants.isResultOk(data.getStringExtra("code"))) {
					// 已拉起支付宝: 与收银台一样显示确认面板, 取消时回到收银台的列表
					CashierPage page = new CashierPage(UmfPayActivity.this);
					// pushPage builds the page's view and calls onHostContentView, so the page is
					// on screen before showConfirmPanel runs.
					pageController.pushPage(page);
					CashierPage.showConfirmPanel(page, true);
					return;
				}
				// Any other result ends the activity with the channel's intent as data, RESULT_OK
				// when DicConstants.isResultOk accepts its code and RESULT_CANCELED otherwise.
				setResult(DicConstants.isResultOk(data.getStringExtra("code")) ? RESULT_OK : RESULT_CANCELED, data);
				finish();
			}
		});
		// Reached only with a non-null request, because directChannel is set only inside the
		// request check.
		directChannel.requestInitPay(UmfOrder.createOrder(request));
	}

	public PageController getPageController() {
		return pageController;
	}

	public boolean isFinish() {
		return isFinishing();
	}

	@Override
	public void onBackPressed() {
		BasePage page = pageController.getTopPage();
		// The top page may consume the back press; if it does not, or there is no page, the top
		// page is popped, and popping the last page finishes the activity.
		if (page == null || !page.onHostBackPressed()) {
			pageController.popPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (directChannel != null) {
			// Both the direct channel and the top page receive the same result; neither call stops
			// the other.
			directChannel.onActivityResult(requestCode, resultCode, data);
		}
		BasePage page = pageController.getTopPage();
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}
}
