package com.evrera.pay.plugin;

import android.view.View;

/**
 * 列表行点击: 更多银行卡, 更多支付方式, 或选中该行
 */
final class AgreementClickListener implements View.OnClickListener {
    private CashierPage page;

    AgreementClickListener(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Object item = view.getTag();
        if ("Flag_More_Card".equals(item)) {
            CashierPage.refreshAgreementList(page);
            CashierPage.showAgreementPanel(page);
        } else if ("Flag_More_Pay".equals(item)) {
            CashierPage.showAllChannels(page, false);
        } else {
            if (page.mainPanel.getVisibility() == View.VISIBLE) {
                page.mainAdapter.setSelected(item);
            } else {
                page.agreementAdapter.setSelected(item);
            }
            page.updateSubmitButton();
        }
    }
}
