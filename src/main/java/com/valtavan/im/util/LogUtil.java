/*
 * Thin wrappers over android.util.Log for the IM module; the one-argument forms log under the
 * shared TAG, while d and i with a tag take any tag, such as one from getLogUtilsTag.
 */
package com.valtavan.im.util;

import android.util.Log;

/**
 * IM 模块日志
 */
public class LogUtil {
    public static final String TAG = "ValtaVan.IM";

    /**
     * Appends the simple class name, so a class named Foo gets the tag "ValtaVan.IM.Foo".
     */
    public static String getLogUtilsTag(Class<?> clazz) {
        return TAG + "." + clazz.getSimpleName();
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
