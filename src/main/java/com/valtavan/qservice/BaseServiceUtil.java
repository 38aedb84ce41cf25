/*
 * Static reads and writes on the application's private "prefs" preferences, reached through the
 * application held by QFTinkerApplicationContext, not through a Context argument. While that
 * application is still null, every write is skipped and isO2OReleaseHouseEnabled returns false.
 * The join-switch JSON is stored as a raw string and parsed with Gson on each check.
 */
package com.valtavan.qservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

/**
 * 不依赖界面的共享存储（应用的 "prefs" 文件），供推送接收器、服务等使用
 */
public class BaseServiceUtil {
    private static final String KEY_JOIN_SWITCH = "join_switch";

    public static void save(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    /** 保存系统开关（ModelWrapper.JoinSwitch 的 JSON） */
    public static void saveJoinSwitch(String json) {
        save(KEY_JOIN_SWITCH, json);
    }

    /** 系统开关里是否打开了新版一对多发布（newO2OSwitch） */
    public static boolean isO2OReleaseHouseEnabled() {
        SharedPreferences sp = sp();
        String json = sp == null ? null : sp.getString(KEY_JOIN_SWITCH, null);
        // A missing value, invalid JSON (caught below) and a JSON null all read as false.
        if (json == null) return false;
        try {
            ModelWrapper.JoinSwitch joinSwitch = new Gson().fromJson(json, ModelWrapper.JoinSwitch.class);
            return joinSwitch != null && joinSwitch.newO2OSwitch;
        } catch (Exception e) {
            return false;
        }
    }

    private static SharedPreferences sp() {
        Context app = QFTinkerApplicationContext.application;
        return app == null ? null : app.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
