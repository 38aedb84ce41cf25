/*
 * A cookie store that keeps nothing: saving discards the cookies, and every load returns an empty
 * list.
 */
package com.lzy.okhttputils.cookie.store;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 不让保存cookie 的管理类
 */
public class NoCookieStore implements CookieStore {


    @Override
    public void saveCookies(HttpUrl url, List<Cookie> cookie) {

    }

    @Override
    public List<Cookie> loadCookies(HttpUrl url) {
        return Collections.emptyList();
    }

    @Override
    public List<Cookie> getAllCookie() {
        return Collections.emptyList();
    }

    @Override
    public boolean removeCookie(HttpUrl url, Cookie cookie) {
        // Each removal method reports false because the store never holds a cookie to remove.
        return false;
    }

    @Override
    public boolean removeCookies(HttpUrl url) {
        return false;
    }

    @Override
    public boolean removeAllCookie() {
        return false;
    }
}
