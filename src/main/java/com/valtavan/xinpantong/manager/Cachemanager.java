/*
 * Keeps a most-recent-first list of at most CACHECOUNT items under each SharedPreferences key,
 * stored as Gson JSON. saveObject reads the list, moves or inserts the item at the head, trims it
 * and writes it back. getObjects deserializes whatever is stored into the type the caller
 * supplies.
 */
package com.valtavan.xinpantong.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtavan.xinpantong.util.SharedPrefUtil;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 类描述：用来支持sharePre 保存一个或多个时间对应一个key
 */
public class Cachemanager {
    public static final int CACHECOUNT = 5;
    public static final Gson GSON = new Gson();

    /**
     * 保存
     * 
     * @param type
     *            type 类型
     * @param t
     *            数据实体
     * @param key
     *            key
     * @param <T>
     *            泛型
     */
    public static <T> void saveObject(Context context, T t, Type type, String key) {
        // The type argument must describe the stored LinkedList, not a single element. A missing
        // key yields "", which Gson parses to null, so a new list is started.
        String tString = SharedPrefUtil.get(context, key, "");
        @SuppressWarnings("unchecked")
        LinkedList<T> ll = null;
        try {
            ll = GSON.fromJson(tString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Malformed JSON is printed and also treated as "no list", so it is overwritten rather
        // than merged.
        if (ll != null) {
            // 已经存在
            if (ll.contains(t)) {
                // 已在首位则无需处理
                if (ll.indexOf(t) == 0) {
                    return;
                }
                // 如果是已存在要把重复的删除
                ll.remove(t);
            }
            // 超过5个
            if (ll.size() >= CACHECOUNT) {
                ll.removeLast();
            }
        } else {
            ll = new LinkedList<T>();
        }
        ll.addFirst(t);
        String gsonString = GSON.toJson(ll);
        SharedPrefUtil.put(context, key, gsonString);
    }

    /**
     * 获取type
     * 
     * @param t
     *            t
     * @param <T>
     *            泛型
     * @return
     */
    public static <T> Type getType(T t) {
        // Returns only the runtime class, with generic arguments erased, so it cannot describe a
        // LinkedList<T> for saveObject.
        return t.getClass();
    }

    /**
     * 获取
     * 
     * @param type
     *            type
     * @param key
     *            key
     * @param <T>
     *            泛型
     * @return
     */
    public static <T> T getObjects(Context context, Type type, String key) {
        String tString = SharedPrefUtil.get(context, key, "");
        T ts = null;
        try {
            // Null is returned when the key is absent or its JSON does not parse into the given
            // type.
            ts = GSON.fromJson(tString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 清除key或对应的value
     * 
     * @param key
     *            键
     * @return boolean
     */
    public static boolean clearCache(Context context, String key) {
        return SharedPrefUtil.remove(context, key);
    }
}
