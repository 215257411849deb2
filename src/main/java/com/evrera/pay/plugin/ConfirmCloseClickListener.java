/*
 * Closes the confirm panel as a user cancel on the "upay" channel: it builds the result intent for
 * the user-cancel code, logs its four extras and sets it as the activity result. onHostBackPressed
 * calls it too, passing a null view, which is never read.
 */
package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrera.pay.code.DicConstants;
import com.evrera.pay.util.UmfLog;

final class ConfirmCloseClickListener  implements View.OnClickListener {
    private CashierPage page;

    ConfirmCloseClickListener(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = DicConstants.getIntentForCode("upay", DicConstants.RESULT_ERROR_CODE_UserCancel, null);
        String code = intent.getStringExtra("code");
        String msg = intent.getStringExtra("msg");
        String channel = intent.getStringExtra("channel");
        String channelData = intent.getStringExtra("channel_data");
        UmfLog.i(CashierPage.TAG, "[支付结果] Code        :" + code);
        UmfLog.i(CashierPage.TAG, "[支付结果] Msg         :" + msg);
        UmfLog.i(CashierPage.TAG, "[支付结果] channelName :" + channel);
        UmfLog.i(CashierPage.TAG, "[支付结果] channelData :" + channelData);
        // RESULT_OK is used only if isResultOk accepts the code; otherwise RESULT_CANCELED carries
        // the same intent.
        if (DicConstants.isResultOk(code)) {
            page.getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            page.getActivity().setResult(Activity.RESULT_CANCELED, intent);
        }
        // The activity closes only when isResultFinish accepts the code; otherwise it stays open
        // with the result already set.
        if (DicConstants.isResultFinish(code))
            page.getActivity().finish();
    }
}
