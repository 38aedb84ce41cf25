/*
 * Static helpers for push messages: a bind flag kept in the private "prefs" shared preferences,
 * and the navigation done when a notification is opened. goToTarget parses the extras JSON and
 * either opens the web activity with its URL or falls back to the launch screen. Both paths add
 * FLAG_ACTIVITY_NEW_TASK so they can start from a non-activity context such as a receiver.
 */
package com.valtavan.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送绑定状态与通知点击后的跳转
 */
public class PushUtils {
    /** 厂商推送注册结果的存储键（BaseServiceUtil） */
    public static final String REGISTER_ID = "push_register_id";
    public static final String MOBILE_TYPE = "push_mobile_type";
    public static final String PUSH_CHANNEL = "push_channel";

    /**
     * The same preferences file that BaseServiceUtil reads and writes, so the bind flag sits
     * beside the other keys stored there.
     */
    private static final String PREFS = "prefs";
    private static final String KEY_BIND = "push_bind";

    /** 百度推送是否已绑定 */
    public static boolean hasBind(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_BIND, false);
    }

    public static void setBind(Context context, boolean bind) {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // hasBind sees the new value right away.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BIND, bind).apply();
    }

    /**
     * 用网页页面打开推送里的链接（从通知进入，返回时回到启动页）
     */
    public static void gotoWebDetail(Context context, String url, Class<? extends Activity> webActivity) {
        Intent intent = new Intent(context, webActivity);
        intent.putExtra(Extras.STRING_KEY, url);
        // The URL travels under STRING_KEY and the flag under BOOLEAN_KEY; the target activity has
        // to read these same keys.
        intent.putExtra(Extras.BOOLEAN_KEY, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开应用启动页（来自通知） */
    public static void gotoLancher(Context context) {
        Map<String, Serializable> params = new HashMap<>();
        // Tells the launch screen through the ENUM_KEY extra that it was reached from a
        // notification.
        params.put(Extras.ENUM_KEY, WhatToMainEnum.FromNotification);
        Intent intent = SystemUtil.getLaunchIntent(context, params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 按推送附加数据跳转：带 URL（且不是红包消息）打开网页，否则打开启动页
     */
    public static void goToTarget(Context context, String extras) {
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                // optString returns an empty string for a missing key, so an absent URL or ACTION
                // counts as empty instead of throwing.
                String url = json.optString("URL");
                String action = json.optString("ACTION");
                // Example: {"URL":"x","ACTION":"REDPACKACTION"} falls through to the launch
                // screen, while the same URL with any other ACTION, or none, opens the web page.
                if (!TextUtils.isEmpty(url) && !BaiduYunPushActionType.REDPACKACTION.name().equals(action)) {
                    gotoWebDetail(context, url, CommonWebActivity.class);
                    return;
                }
            } catch (Exception e) {
                // Malformed JSON is logged and then handled like extras without a URL, ending at
                // the launch screen.
                e.printStackTrace();
            }
        }
        gotoLancher(context);
    }
}
