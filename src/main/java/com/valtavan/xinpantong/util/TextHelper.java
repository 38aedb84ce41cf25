/*
 * String helpers for blank checks, price display and null-to-empty replacement.
 */
package com.valtavan.xinpantong.util;

import android.text.TextUtils;

public class TextHelper {

    /** null、空串或只有空白 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 价格取整后加单位，如 ("12000.0", "元/㎡") 得 "12000元/㎡"；空、0 或非数字为 "价格待定"
     */
    public static String formatPriceForInt(String price, String unit) {
        try {
            // Rounds half up: "12000.4" gives 12000, while "0.4" gives 0 and falls back to the
            // pending text. Null or non-numeric input throws and falls back too.
            long value = Math.round(Double.parseDouble(price));
            if (value > 0) return value + (unit == null ? "" : unit);
        } catch (Exception ignored) {
        }
        return "价格待定";
    }

    public static String replaceNullTOEmpty(String str) {
        // Turns null or "" into ""; whitespace is kept, unlike isEmpty.
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
