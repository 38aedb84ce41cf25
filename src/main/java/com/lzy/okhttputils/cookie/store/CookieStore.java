/*
 * Contract for storing okhttp cookies per url, loading them for a url, listing them all, and
 * removing one, a url's set or all cookies.
 */
package com.lzy.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 的管理接口
 */
public interface CookieStore {
    void saveCookies(HttpUrl url, List<Cookie> cookie);

    List<Cookie> loadCookies(HttpUrl url);

    List<Cookie> getAllCookie();

    boolean removeCookie(HttpUrl url, Cookie cookie);

    boolean removeCookies(HttpUrl url);

    boolean removeAllCookie();
}
