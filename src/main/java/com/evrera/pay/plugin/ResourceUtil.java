/*
 * Loads images from the app's assets through UmfContext and derives a darker pressed-state shade
 * from a color.
 */
package com.evrera.pay.plugin;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.UmfLog;

import java.io.InputStream;

/**
 * 图片取自 assets
 */
final class ResourceUtil {

    static Drawable getDrawable(String name) {
        // Any failure, such as a missing asset, is logged under CashierPage.TAG and gives null, so
        // callers must allow a null drawable.
        try {
            InputStream in = UmfContext.getInstance().getAssets().open(name);
            Drawable drawable = Drawable.createFromStream(in, name);
            in.close();
            return drawable;
        } catch (Exception e) {
            UmfLog.e(CashierPage.TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * 按下状态的颜色: 原色加深
     */
    static int getStateColor(int color) {
        // Alpha is kept and each RGB channel is scaled by 4/5 with integer division; for
        // 0xFF1E88E5 red 30 becomes 24, green 136 becomes 108 and blue 229 becomes 183.
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }
}
