/*
 * Handles the confirm panel's cancel button by undoing showConfirmPanel: the confirm panel slides
 * right off the screen and the main channel list slides in from the left, both over 300ms, so the
 * user can pick another way to pay.
 */
package com.evrera.pay.plugin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class ConfirmCancelClickListener implements View.OnClickListener {
    private CashierPage page;

    ConfirmCancelClickListener(CashierPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        Animation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        hideAnimation.setDuration(300L); // 去支付与支付中界面切换
        Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0);
        showAnimation.setDuration(300L);
        page.mainPanel.startAnimation(showAnimation);
        // Visibility changes at once; the animations only play over the switch.
        page.mainPanel.setVisibility(View.VISIBLE);
        page.confirmPanel.startAnimation(hideAnimation);
        page.confirmPanel.setVisibility(View.GONE);
    }
}
