/*
 * Keeps the logged-in user's profile and saved login credentials behind one lazily created shared
 * instance. The profile is cached in memory and mirrored to shared preferences as a Gson JSON
 * string under one key. The username and password digest are stored under their own keys.
 */
package com.valtavan.xinpantong.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtavan.xinpantong.pojo.UserInfo;
import com.valtavan.xinpantong.util.SharedPrefUtil;

import okio.ByteString;

/**
 * 类描述：用户管理，主要是用户的基本信息以及登录的账号密码
 */
public class UserManager {

    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";

    private static UserManager userManager = null;

    /**
     * Null until first read or set. Once loaded it is not re-read from storage, so writes must go
     * through setUserInfo to keep memory and storage in step.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo(Context ctx) {

        // 内存中没有则从存储中获取
        if (userInfo == null) {
            userInfo = getUserInfoFrompre(ctx);
        }
        return userInfo;
    }

    public void setUserInfo(Context ctx, UserInfo userInfo) {
        this.userInfo = userInfo;
        saveToPre(ctx, userInfo);
    }

    private UserInfo getUserInfoFrompre(Context ctx) {
        // A JSON syntax error is printed and yields null, so getUserInfo tries loading again on
        // its next call.
        String userInfoJsonString = SharedPrefUtil.get(ctx, "userinfojsonstring", "");
        UserInfo userInfo = null;
        try {
            userInfo = new Gson().fromJson(userInfoJsonString, UserInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    private void saveToPre(Context ctx, UserInfo userInfo) {
        String userInfoJsonString = new Gson().toJson(userInfo);
        SharedPrefUtil.put(ctx, "userinfojsonstring", userInfoJsonString);
    }

    public synchronized static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /** Keeps a SHA-256 digest of the password, never the password itself. */
    public void saveUserNameAndPassword(Context context, String username, String password) {
        SharedPrefUtil.put(context, USERNAME_KEY, username);
        // Stores 64 lowercase hex characters hashed from the UTF-8 bytes; a null password is
        // passed on as null.
        SharedPrefUtil.put(context, PASSWORD_KEY, password == null ? null : ByteString.encodeUtf8(password).sha256().hex());
    }

    public String getUserName(Context context) {
        return SharedPrefUtil.get(context, USERNAME_KEY, "");
    }

    /**
     * Returns the stored hex digest, not a plain password, when the value was saved through
     * saveUserNameAndPassword.
     */
    public String getPassword(Context context) {
        return SharedPrefUtil
                .get(context, PASSWORD_KEY, "");
    }

    public void clearPassword(Context context) {
        SharedPrefUtil.remove(context, PASSWORD_KEY);
    }

    // 所有字符串都非空时返回true
    public boolean isEmpty(String... strs) {
        // Stops at the first null or empty argument, so ("a", "") gives false; with no arguments
        // the loop is skipped and the result is true.
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

}
