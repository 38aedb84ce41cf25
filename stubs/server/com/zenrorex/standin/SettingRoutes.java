// Stand-in server paths for the settings screens: unbinding the push id at logout (port users) and saving feedback.
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonObject;

public class SettingRoutes {
    static final String MOBILE = "/valtavan-agent-api/api/mobile/";

    static void register(final StandInServer s) {
        s.route(MOBILE + "unified/logout", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("code", "4000", "msg", "登录已失效，请重新登录");
            }
            s.store.getAsJsonObject("pushBindings").remove(str(u, "personId"));
            return obj("code", "1000", "msg", "推送已注销", "data", "ok");
        });
        s.route(MOBILE + "feedBack/addFeedBack", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("code", "4000", "msg", "登录已失效，请重新登录");
            }
            String text = r.get("description");
            if (text == null || text.length() < 4 || text.length() > 200) {
                return obj("code", "2006", "msg", "反馈内容须为4到200个字");
            }
            s.store.getAsJsonArray("feedbacks").add(obj("personId", str(u, "personId"), "description", text,
                    "appVersion", r.get("appVersion"), "appType", r.get("appType")));
            return obj("code", "1000", "msg", "提交成功", "data", "ok");
        });
    }
}
