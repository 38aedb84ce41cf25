// Stand-in server paths for self-update and push: the installer file the update reply's downloadLink names,
// and the Baidu push ids an ERP user registers (ERPUrls.bind_valtavan_user_uri).
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class UpdateRoutes {

    /** A release going out: the update check then offers this version (a test's stand-in for the back office). */
    public static synchronized void release(StandInServer s, String version, int num, String content) {
        JsonObject app = s.store.getAsJsonObject("app");
        app.addProperty("latest", version);
        app.addProperty("latestNum", num);
        app.addProperty("content", content);
    }

    /** "yunUserId/yunChannelId" that the person last registered, or null. */
    public static synchronized String pushBinding(StandInServer s, String personId) {
        for (JsonElement b : s.store.getAsJsonArray("baiduPushBindings")) {
            if (personId.equals(str(b.getAsJsonObject(), "personId"))) {
                return str(b.getAsJsonObject(), "yunUserId") + "/" + str(b.getAsJsonObject(), "yunChannelId");
            }
        }
        return null;
    }

    static void register(final StandInServer s) {
        s.route("/download/app.apk", r -> {
            // the installer of the latest version: store "apk".size bytes naming that version
            byte[] name = ("lx_redpoint " + str(s.store.getAsJsonObject("app"), "latest") + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] apk = new byte[s.store.getAsJsonObject("apk").get("size").getAsInt()];
            // The body only repeats the version line up to the stored size, so it is not an
            // installable APK archive, unlike the file a real download link serves.
            for (int i = 0; i < apk.length; i++) {
                apk[i] = name[i % name.length];
            }
            return apk;
        });
        s.route(LoginRoutes.MOBILE + "appInfo/sendYunInfo", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("code", "4000", "msg", "登录已失效，请重新登录");
            }
            if (r.get("yunUserId") == null || r.get("yunChannelId") == null) {
                return obj("code", "2001", "msg", "推送标识不能为空");
            }
            synchronized (UpdateRoutes.class) {
                JsonArray bindings = s.store.getAsJsonArray("baiduPushBindings");
                for (int i = bindings.size() - 1; i >= 0; i--) {
                    JsonElement b = bindings.get(i);
                    if (str(u, "personId").equals(str(b.getAsJsonObject(), "personId"))) {
                        bindings.remove(i);
                    }
                }
                bindings.add(obj("personId", str(u, "personId"), "appType", r.get("appType"),
                        "yunUserId", r.get("yunUserId"), "yunChannelId", r.get("yunChannelId")));
            }
            return obj("code", "1000", "msg", "成功", "data", "ok");
        });
    }
}
