/*
 * Answers two network questions, whether any active network is connected and whether it is Wi-Fi.
 * Both methods share one static ConnectivityManager, which is fetched from the first context
 * passed in and reused afterward. A missing manager or missing active network makes either method
 * return false instead of failing.
 */
package com.valtavan.qfangpatch.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类说明：判断网络状态的工具类
 */

public final class NetStatusUtil {

    /**
     * Cached on first use by whichever method runs first; every later call reuses it regardless of
     * the context passed.
     */
    private static ConnectivityManager connectivityManager = null;

    private NetStatusUtil() {
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return true：已连接 false：未连接
     */
    public static boolean isConnected(Context context) {

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            try {
                // With no active network, getActiveNetworkInfo returns null; the resulting
                // exception is caught and reported as not connected.
                return networkInfo.isConnected();
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 在网络良好的情况下，判断是否是wifi
     *
     * @return true：wifi false：非wifi（注意这里不判断3G、4G）
     */
    public static boolean isWifi(Context context) {

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            // Checks only the network type, not whether it is actually connected.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return false;
            }
        }

    }
}
