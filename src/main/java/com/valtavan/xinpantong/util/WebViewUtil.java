/*
 * Copies the logged-in user's region and session id into the WebView cookie store for the
 * new-house URL prefix, so pages loaded there carry the login.
 */
package com.valtavan.xinpantong.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;

/**
 * 新房网页的 Cookie
 */
public class WebViewUtil {

    /**
     * 把登录的城市编码 region 和会话 sid 写入新房服务地址的 Cookie；未登录时不写
     */
    public static void synCookies(Context context) {
        ModelWrapper.LoginAllData data = PortUtil.getLoginAllData();
        if (data == null) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setCookie takes one name=value pair per call, so the two values need two calls.
        cookieManager.setCookie(UrlConstant.URL_PREFIX, "region=" + data.region);
        cookieManager.setCookie(UrlConstant.URL_PREFIX, "sid=" + data.sessionId);
        // Writes the cookies to persistent storage now rather than later.
        cookieManager.flush();
    }
}
