/*
 * Delegates the network availability check to the shared NetworkUtils.
 */
package com.valtavan.xinpantong.util;

import android.content.Context;

import com.valtavan.common.util.NetworkUtils;

public class NetUtils {

    /** 当前是否有可用网络 */
    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
