/*
 * Process-wide helper that tells whether the device is online and whether HTTP traffic must go
 * through a carrier WAP proxy, and builds that proxy as an HttpHost from the http.proxyHost and
 * http.proxyPort system properties. Check needWapProxy before calling getNewWapProxy, whose host
 * is whatever http.proxyHost holds at that moment.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.apache.http.HttpHost;

/**
 * 网络状态与移动 wap 接入点代理（cmwap/uniwap/ctwap 等需要走运营商代理）
 */
public class WapProxy {
    private static WapProxy instance;
    private final Context mContext;

    private WapProxy(Context context) {
        // Keeps the application context so the singleton does not hold on to its first caller;
        // contexts passed later are ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized WapProxy getInstance(Context context) {
        if (instance == null) instance = new WapProxy(context);
        return instance;
    }

    public boolean isOnline() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是移动网络、接入点名含 "wap" 且系统设了代理主机
     */
    public boolean needWapProxy() {
        NetworkInfo info = activeInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) return false;
        // For mobile networks the extra info is the APN name, which is tested for "wap".
        String apn = info.getExtraInfo();
        // Both must hold: the APN name contains wap and a system proxy host is set.
        return apn != null && apn.toLowerCase().contains("wap") && !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /**
     * 系统代理（http.proxyHost / http.proxyPort，端口缺省 80）
     */
    public HttpHost getNewWapProxy() {
        int port = 80;
        try {
            // A missing property gives the default 80, and a non-numeric one is caught and also
            // leaves 80.
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException ignored) {
        }
        return new HttpHost(System.getProperty("http.proxyHost"), port);
    }

    private NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
