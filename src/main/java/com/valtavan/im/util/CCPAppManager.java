/*
 * Keeps one process-wide Context for the IM code; getContext() returns null until setContext() has
 * run.
 */
package com.valtavan.im.util;

import android.content.Context;

import com.zenrorex.redpoint.BuildConfig;

/**
 * IM 模块使用的应用级上下文，应用启动时设置
 */
public class CCPAppManager {
    private static Context sContext;

    public static void setContext(Context context) {
        // Storing the application context instead of the given one means the static field never
        // holds an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 应用的 versionCode，同时是 IM 数据库的版本号
     */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
