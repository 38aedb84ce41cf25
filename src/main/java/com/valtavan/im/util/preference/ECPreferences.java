/*
 * Seeds the "prefs" SharedPreferences file with defaults: message notifications on and the
 * chat-window-in-front flag off.
 */
package com.valtavan.im.util.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavan.im.util.CCPAppManager;

/**
 * IM 相关的偏好设置（"prefs"）
 */
public class ECPreferences {
    /** 是否接收消息通知，默认接收 */
    public static final String KEY_PUSH = "push";
    /** 聊天窗口是否在前台 */
    public static final String KEY_CHAT_WINDOW = "chat_widow";

    /**
     * 写入尚未设置的默认值
     */
    public static void loadDefaults() {
        SharedPreferences sp = CCPAppManager.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only absent keys are written, so values already stored are kept; apply commits
        // asynchronously.
        if (!sp.contains(KEY_PUSH)) {
            editor.putBoolean(KEY_PUSH, true);
        }
        if (!sp.contains(KEY_CHAT_WINDOW)) {
            editor.putBoolean(KEY_CHAT_WINDOW, false);
        }
        editor.apply();
    }
}
