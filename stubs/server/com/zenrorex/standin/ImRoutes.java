// Stand-in server paths for IM chat besides the relay: quick replies, the chat report and the customer block.
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ImRoutes {

    static void register(final StandInServer s) {
        s.route("/quickReply/pagination", r -> {
            int page = Integer.parseInt(r.get("page")), size = Integer.parseInt(r.get("pageSize"));
            JsonArray all = new JsonArray(), items = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("quickReplies")) {
                if (str(e.getAsJsonObject(), "entityType").equals(r.get("entityType"))) {
                    all.add(e);
                }
            }
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                items.add(all.get(i));
            }
            return obj("status", "C0000", "message", "成功", "result", obj("currentPage", page, "pageSize", size,
                    "recordCount", all.size(), "pageCount", (all.size() + size - 1) / size, "items", items));
        });
        s.route("/chat/receive", r -> {
            if (r.get("fromUserId") == null || r.get("toUserId") == null) {
                return obj("code", "2001", "msg", "参数错误");
            }
            JsonObject record = new JsonObject();
            for (String key : new String[]{"fromUserId", "toUserId", "sendDate", "chatType", "openId", "customerTel", "customerPhoto", "source"}) {
                record.addProperty(key, r.get(key));
            }
            s.store.getAsJsonArray("chatRecords").add(record);
            return obj("code", "1000", "msg", "成功");
        });
        s.route(LoginRoutes.MOBILE + "qchat/block", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("code", "4000", "msg", "登录已失效，请重新登录");
            }
            s.store.getAsJsonArray("qchatBlocks").add(obj("brokerId", str(u, "brokerId"), "rcUserId", r.get("rcUserId"), "userId", r.get("userId")));
            return obj("code", "1000", "msg", "屏蔽成功");
        });
    }
}
