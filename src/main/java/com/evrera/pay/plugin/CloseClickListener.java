/*
 * Closes the cashier by finishing the hosting activity; it sets no result itself, so whatever
 * result was set earlier is the one returned.
 */
package com.evrera.pay.plugin;

import android.view.View;

/**
 * 关闭收银台, 结果为进入时预设的 000300
 */
final class CloseClickListener implements View.OnClickListener {
    private CashierPage page;

    CloseClickListener(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.getActivity().finish();
    }
}
