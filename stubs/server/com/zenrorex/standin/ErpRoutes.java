// Stand-in server paths for the ERP main screen, home tab and messages: ads (with their pages), home icons, config and alert,
// new-house access, punish bill payment and appeal, notification counts/lists/read, to-do, plan messages (with their pages), web login.
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class ErpRoutes {
    static final String MOBILE = "/valtavan-agent-api/api/mobile/";

    interface UserRoute {
        Object handle(JsonObject user) throws Exception;
    }

    static void register(final StandInServer s) {
        s.route(MOBILE + "ad/getNewAd", r -> {
            List<String> products = Arrays.asList(r.get("permission") == null ? new String[0] : r.get("permission").split(","));
            JsonObject model = new JsonObject();
            for (JsonObject ad : list(s, "ads")) {
                boolean forUser = false;
                for (JsonElement p : ad.getAsJsonArray("products")) {
                    forUser |= products.contains(p.getAsString());
                }
                if (!forUser) {
                    continue;
                }
                String position = str(ad, "position");
                if (!model.has(position)) {
                    model.add(position, obj("DEF", new JsonArray()));
                }
                model.getAsJsonObject(position).getAsJsonArray("DEF").add(obj("ID", str(ad, "ID"), "TITLE", str(ad, "TITLE"),
                        "DESC", str(ad, "DESC"), "CITIES", str(ad, "CITIES"), "canShare", ad.get("canShare"),
                        "URL", s.url() + "/ad/page?id=" + str(ad, "ID"), "PICURL", s.url() + "/ad/img?id=" + str(ad, "ID")));
            }
            return ok(model);
        });
        s.route("/ad/img", r -> image(find(s, "ads", "ID", r.get("id")), 720, 320));
        s.route("/ad/page", r -> page(find(s, "ads", "ID", r.get("id")), "TITLE", "DESC"));
        s.route("/view/appviewdetail", r -> page(find(s, "planMessages", "itemId", r.get("id")), "title", "content"));
        s.route(MOBILE + "/icon/getIcons", r -> withUser(s, r, u -> {
            JsonArray icons = new JsonArray();
            for (JsonObject icon : list(s, "mainIcons")) {
                if (str(icon, "mobileSystem").equalsIgnoreCase(r.get("mobileSystem"))) {
                    icons.add(obj("type", str(icon, "type"), "typeDesc", str(icon, "typeDesc"),
                            "url", s.url() + "/icon/img?type=" + str(icon, "type") + "&system=" + str(icon, "mobileSystem")));
                }
            }
            return ok(icons);
        }));
        s.route("/icon/img", r -> {
            for (JsonObject icon : list(s, "mainIcons")) {
                if (str(icon, "type").equals(r.get("type")) && str(icon, "mobileSystem").equals(r.get("system"))) {
                    return image(icon, 96, 96);
                }
            }
            return null;
        });
        s.route(MOBILE + "config/getConfig", r -> withUser(s, r, u -> {
            JsonElement switchs = s.store.getAsJsonObject("erpConfigs").get(str(u, "companyId"));
            return ok(obj("switchs", switchs == null ? new JsonObject() : switchs));
        }));
        s.route(MOBILE + "myInfo/getInfo", r -> withUser(s, r, u -> {
            boolean reserva = false, redDot = false;
            for (JsonObject n : mine(s, "erpNotifications", u)) {
                if (!n.get("read").getAsBoolean()) {
                    reserva |= "APPOINTMENT".equals(str(n, "category"));
                    redDot |= "CUSTOMER".equals(str(n, "category"));
                }
            }
            JsonArray bills = new JsonArray();
            for (JsonObject bill : mine(s, "punishBills", u)) {
                if ("UN_PAYMENT".equals(str(bill, "freezeState")) && !bill.has("appealDesc")) {
                    bills.add(bill);
                }
            }
            return ok(obj("isExistsReserva", reserva, "redDotRemind", redDot, "punlishBills", bills));
        }));
        s.route(MOBILE + "accessNewHouse", r -> withUser(s, r, u -> {
            s.store.getAsJsonArray("newHouseAccess").add(obj("personId", str(u, "personId"), "time", System.currentTimeMillis()));
            return ok(null);
        }));
        s.route(MOBILE + "complaint/payPunishBill", r -> withUser(s, r, u -> {
            JsonObject bill = find(s, "punishBills", "punishBillId", r.get("punishBillId"));
            if (bill == null || !str(bill, "personId").equals(str(u, "personId"))) {
                return obj("code", "2001", "msg", "罚单不存在");
            }
            JsonArray payments = s.store.getAsJsonArray("payments");
            String id = "P" + (payments.size() + 1);
            payments.add(obj("rpbillPaymentId", id, "punishBillId", str(bill, "punishBillId"), "status", "WAITING"));
            String query = "partner=\"2088000000000000\"&out_trade_no=\"" + id + "\"&subject=\"" + str(bill, "rewardPunishReason")
                    + "\"&total_fee=\"" + bill.get("rewardPunishMoney").getAsString() + "\"";
            return ok(obj("rpbillPaymentId", id, "queryString", query, "alipayUrl", s.url() + "/alipay/notify"));
        }));
        s.route(MOBILE + "complaint/saveAppealBill", r -> withUser(s, r, u -> {
            JsonObject bill = find(s, "punishBills", "billId", r.get("billId"));
            if (bill == null || !str(bill, "personId").equals(str(u, "personId"))) {
                return obj("code", "2001", "msg", "罚单不存在");
            }
            bill.addProperty("appealDesc", r.get("appealDesc"));
            bill.addProperty("amercementStateName", "已申诉");
            return ok(new JsonObject());
        }));
        s.route(MOBILE + "MobileNotify/getMobileNotifyCounts", r -> withUser(s, r, u -> {
            JsonArray counts = new JsonArray();
            for (String type : new String[]{"APPOINTMENT", "CUSTOMER", "HOUSE", "DAILYHOUSEREPORT"}) {
                List<JsonObject> items = ofType(s, u, type);
                if (items.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (JsonObject n : items) {
                    unread += n.get("read").getAsBoolean() ? 0 : 1;
                }
                JsonObject last = items.get(0);
                counts.add(obj("id", type, "mType", type, "unReadNum", unread,
                        "dateCreated", str(last, "createTime"), "recentMessage", str(last, "msg")));
            }
            return ok(counts);
        }));
        s.route(MOBILE + "MobileNotify/getMobileNotifys", r -> withUser(s, r, u -> {
            List<JsonObject> items = ofType(s, u, r.get("mType"));
            int size = Integer.parseInt(r.get("pageSize")), from = (Integer.parseInt(r.get("currentPage")) - 1) * size;
            List<JsonObject> page = new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
            Collections.reverse(page);
            JsonArray out = new JsonArray();
            for (JsonObject n : page) {
                JsonObject msg = n.deepCopy();
                msg.remove("personId");
                msg.remove("read");
                msg.remove("category");
                out.add(msg);
            }
            return ok(out);
        }));
        s.route(MOBILE + "MobileNotify/readMobileNotifys", r -> withUser(s, r, u -> {
            for (JsonObject n : ofType(s, u, r.get("mType"))) {
                n.addProperty("read", true);
            }
            return ok("ok");
        }));
        s.route(MOBILE + "query", r -> withUser(s, r, u -> {
            if (!"getApplyMessage".equals(r.get("code"))) {
                return obj("code", "2000", "msg", "未知的查询");
            }
            JsonObject latest = null;
            int count = 0;
            for (JsonObject a : mine(s, "applyMessages", u)) {
                if (!a.get("done").getAsBoolean()) {
                    count++;
                    latest = latest == null || str(a, "applyTime").compareTo(str(latest, "applyTime")) > 0 ? a : latest;
                }
            }
            return ok(latest == null ? obj("messageCount", 0)
                    : obj("title", str(latest, "title"), "applyTime", str(latest, "applyTime"), "messageCount", count));
        }));
        s.route("/planMessage/entry", r -> withXptUser(s, r, u -> {
            List<JsonObject> plans = plans(s, r.get("cityCode"));
            return obj("status", "C0000", "message", "成功", "result", plans.isEmpty() ? null : plans.get(0));
        }));
        s.route("/planMessage/list", r -> withXptUser(s, r, u -> {
            List<JsonObject> plans = plans(s, r.get("cityCode"));
            Collections.reverse(plans);
            return obj("status", "C0000", "message", "成功", "result", StandInServer.arr(plans));
        }));
        s.route("/valtavan-infra/login/qrCode/doLogin", r -> withUser(s, r, u -> {
            JsonObject login = find(s, "webLogins", "token", r.get("token"));
            if (login == null || !"WAITING".equals(str(login, "status"))) {
                return obj("code", "2001", "msg", "二维码已失效");
            }
            login.addProperty("status", "CONFIRMED");
            login.addProperty("personId", str(u, "personId"));
            return ok("ok");
        }));
    }

    /** For tests, whose Gson classes are another class loader's: a store key read and replaced as JSON text. */
    public static String read(StandInServer s, String key) {
        return s.store.get(key).toString();
    }

    public static void write(StandInServer s, String key, String json) {
        s.store.add(key, JsonParser.parseString(json));
    }

    static JsonObject ok(Object data) {
        return obj("code", "1000", "msg", "成功", "data", data);
    }

    static Object withUser(StandInServer s, StandInServer.Request r, UserRoute route) throws Exception {
        JsonObject u = s.user(r);
        if (u == null || !LoginRoutes.has(u, "QFP001")) {
            return obj("code", "4000", "msg", "登录已失效，请重新登录");
        }
        return route.handle(u);
    }

    static Object withXptUser(StandInServer s, StandInServer.Request r, UserRoute route) throws Exception {
        JsonObject u = s.user(r);
        if (u == null || !LoginRoutes.has(u, "QFP002")) {
            return obj("status", "E0009", "message", "登录已失效，请重新登录");
        }
        return route.handle(u);
    }

    static List<JsonObject> list(StandInServer s, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(StandInServer s, String key, String field, String value) {
        for (JsonObject o : list(s, key)) {
            if (value != null && value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> mine(StandInServer s, String key, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(s, key)) {
            if (str(user, "personId").equals(str(o, "personId"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The user's notifications of one category, newest first. */
    static List<JsonObject> ofType(StandInServer s, JsonObject user, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : mine(s, "erpNotifications", user)) {
            if (str(n, "category").equals(category)) {
                out.add(n);
            }
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** The city's plan messages, newest first. */
    static List<JsonObject> plans(StandInServer s, String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list(s, "planMessages")) {
            if (str(p, "cityCode").equals(city)) {
                out.add(p);
            }
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** A plain HTML page of the item: its title and text, or null (404) for none. */
    static String page(JsonObject item, String title, String text) {
        return item == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(item, title)
                + "</title></head><body><h1>" + str(item, title) + "</h1><p>" + str(item, text) + "</p></body></html>";
    }

    /** A picture of the item: its colour, with its ID when it has one. */
    static byte[] image(JsonObject item, int w, int h) throws Exception {
        if (item == null) {
            return null;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(str(item, "color")));
        g.fillRect(0, 0, w, h);
        if (item.has("ID")) {
            g.setColor(Color.WHITE);
            g.setFont(g.getFont().deriveFont(40f));
            g.drawString(str(item, "ID"), 24, h / 2);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
