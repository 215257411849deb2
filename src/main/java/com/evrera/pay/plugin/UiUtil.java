/*
 * Supplies the cashier's fixed theme color and turns amount strings into two-decimal display text.
 */
package com.evrera.pay.plugin;

import java.math.BigDecimal;

final class UiUtil {

    static int getThemeColor() {
        return 0xFF1E88E5;
    }

    /**
     * 金额格式化为两位小数, isFen 为 true 时传入的单位是分
     */
    static String formatAmount(String amount, boolean isFen) {
        // A non-numeric amount throws NumberFormatException; for example "1234" with isFen true
        // becomes 12.34, and "5" with isFen false becomes "5.00".
        BigDecimal value = new BigDecimal(amount);
        if (isFen) {
            value = value.movePointLeft(2);
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
