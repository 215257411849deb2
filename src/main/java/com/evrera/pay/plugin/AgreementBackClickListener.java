package com.evrera.pay.plugin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 银行卡面板返回主面板
 */
final class AgreementBackClickListener implements View.OnClickListener {
    private CashierPage page;

    AgreementBackClickListener(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Animation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        hideAnimation.setDuration(300L);
        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0);
        showAnimation.setDuration(300L);
        page.mainPanel.startAnimation(showAnimation);
        page.mainPanel.setVisibility(View.VISIBLE);
        page.agreementPanel.startAnimation(hideAnimation);
        page.agreementPanel.setVisibility(View.GONE);
    }
}
