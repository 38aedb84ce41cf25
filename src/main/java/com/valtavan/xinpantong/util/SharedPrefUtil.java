/*
 * Reads and writes typed values in one private preferences file. get chooses the typed getter from
 * the runtime type of the default, and edit chooses the typed setter from the runtime type of the
 * value. A key should therefore be read with a default of the type it was written with. put writes
 * in the background; commit and remove write synchronously and report success.
 */
package com.valtavan.xinpantong.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新房模块的键值存储，全部存于同一个 SharedPreferences 文件
 */
public class SharedPrefUtil {
    public static final String FILE_NAME = "xpt_share_data";

    /**
     * 按默认值的类型读取；没有该键或类型不符时返回默认值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultObject instanceof Integer) return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
            if (defaultObject instanceof Boolean) return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
            if (defaultObject instanceof Float) return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
            if (defaultObject instanceof Long) return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
            // Any other default, null included, is read as a string; a non-null default is passed
            // in as its toString text.
            return (T) sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        } catch (ClassCastException e) {
            // Reached when the stored type differs, for example an Integer default for a key saved
            // as a string.
            return defaultObject;
        }
    }

    /** 异步写入 */
    public static void put(Context context, String key, Object object) {
        // apply returns at once and writes to disk later.
        edit(context, key, object).apply();
    }

    /** 同步写入，返回是否成功 */
    public static boolean commit(Context context, String key, Object object) {
        return edit(context, key, object).commit();
    }

    public static boolean remove(Context context, String key) {
        return sp(context).edit().remove(key).commit();
    }

    private static SharedPreferences.Editor edit(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key, and any type not listed is stored as its toString text;
        // for example, a Double 1.5 becomes "1.5".
        if (object instanceof Integer) editor.putInt(key, (Integer) object);
        else if (object instanceof Boolean) editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Float) editor.putFloat(key, (Float) object);
        else if (object instanceof Long) editor.putLong(key, (Long) object);
        else if (object == null) editor.remove(key);
        else editor.putString(key, object.toString());
        return editor;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
