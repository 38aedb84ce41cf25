/*
 * Joins the top candidate word of each segment in a dictation result JSON into one string, e.g.
 * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives 你好.
 */
package com.valtavan.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果 JSON
 */
public class IflytekJsonParser {

    /**
     * 把 ws 数组里每个词的首选候选词 (cw[0].w) 依次拼接；格式不对返回已拼出的部分
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Empty cw arrays are skipped and optString gives "" for a missing w, so only a
                // missing ws or cw throws and ends the loop with what was built.
                if (items.length() > 0) ret.append(items.getJSONObject(0).optString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
