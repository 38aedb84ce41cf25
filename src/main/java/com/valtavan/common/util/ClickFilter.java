/*
 * Rejects a click that comes within 2 seconds of the last accepted one.
 */
package com.valtavan.common.util;

public class ClickFilter {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so clicks at 0, 1,500 and 2,100 ms give
        // false, true, false.
        if (timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
