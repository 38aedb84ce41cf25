// Stand-in server paths for the profile, colleague and photo screens: person base info and address-book detail,
// profile edits (sign, contact fields, photos), performances, PORT info and name/ID card/avatar edits, image upload and serving.
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProfileRoutes {
    static final String MOBILE = "/valtavan-agent-api/api/mobile/";
    static final String CENTER = "/app/broker/center/";
    private static int uploadCount;

    static void register(final StandInServer s) {
        Map<String, StandInServer.Route> queries = new HashMap<>();
        queries.put("getPersonBaseInfo", r -> withUser(s, r, u -> {
            JsonObject bean = person(s, r.get("id"), false);
            return bean == null ? obj("code", "2000", "msg", "人员不存在") : obj("code", "1000", "msg", "成功", "data", bean);
        }));
        queries.put("addressBookDetail", r -> withUser(s, r, u -> {
            JsonObject bean = person(s, r.get("id"), true);
            return bean == null ? obj("code", "2000", "msg", "人员不存在") : obj("code", "1000", "msg", "成功", "data", bean);
        }));
        queries.put("queryPersonPerformances", r -> withUser(s, r, u -> {
            JsonArray list = new JsonArray();
            int size = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
            for (JsonElement p : s.store.getAsJsonArray("performances")) {
                if (str(p.getAsJsonObject(), "personId").equals(str(u, "personId")) && list.size() < size) {
                    list.add(p);
                }
            }
            return obj("code", "1000", "msg", "成功", "data", list);
        }));
        queries.put("getBillReportComments", r -> withUser(s, r, u -> {
            JsonObject report = s.store.getAsJsonObject("billReports").getAsJsonObject(String.valueOf(r.get("billReportId")));
            if (report == null) {
                return obj("code", "2000", "msg", "战报不存在");
            }
            JsonArray all = report.getAsJsonArray("comments");
            int size = Integer.parseInt(r.get("pageSize")), page = Integer.parseInt(r.get("currentPage"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                items.add(all.get(all.size() - 1 - i));
            }
            return obj("code", "1000", "msg", "成功", "data", obj("items", items, "currentPage", page,
                    "pageCount", Math.max(1, (all.size() + size - 1) / size)));
        }));
        chain(s, MOBILE + "query", queries);
        s.route(MOBILE + "billReport/saveBillReportComment", r -> withUser(s, r, u -> {
            JsonObject report = s.store.getAsJsonObject("billReports").getAsJsonObject(String.valueOf(r.get("billReportId")));
            if (report == null || r.get("content") == null || r.get("content").trim().isEmpty()) {
                return obj("code", "2000", "msg", report == null ? "战报不存在" : "评论内容不能为空");
            }
            JsonArray comments = report.getAsJsonArray("comments");
            comments.add(obj("id", "c" + (comments.size() + 1), "name", str(u, "name"), "orgName", str(u, "department"),
                    "content", r.get("content"), "date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return obj("code", "1000", "msg", "评论成功", "data", "c" + comments.size());
        }));
        s.route(MOBILE + "friendsChart/getFriendsCharts", r -> withUser(s, r, u -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : s.store.getAsJsonArray("friendsCharts")) {
                list.add(obj("url", imageUrl(s, id.getAsString())));
            }
            return obj("code", "1000", "msg", "成功", "data", list);
        }));
        s.route("/valtavan-agent-api/api/publish/room/checkSensitiveWord", r -> withUser(s, r, u -> {
            JsonArray keys = new JsonArray();
            for (JsonElement word : s.store.getAsJsonArray("sensitiveWords")) {
                if (r.get("sensitiveText") != null && r.get("sensitiveText").contains(word.getAsString())) {
                    keys.add(word);
                }
            }
            return obj("code", "1000", "msg", "成功", "data", obj("keys", keys));
        }));
        s.route(MOBILE + "inSessionPreview/saveLoanCalculation", r -> withUser(s, r, u -> {
            if (r.get("id") == null || r.get("loanAmount") == null) {
                return obj("code", "2000", "msg", "贷款信息不完整");
            }
            JsonObject loan = new JsonObject();
            for (String key : new String[]{"fistPayment", "years", "interestRate", "loanAmount", "firstMonthSupply", "monthlyDiminishing"}) {
                loan.addProperty(key, r.get(key));
            }
            s.store.getAsJsonObject("loans").add(r.get("id"), loan);
            return obj("code", "1000", "msg", "保存成功", "data", true);
        }));
        s.route(MOBILE + "person/editBaseInfo", r -> withUser(s, r, u -> {
            JsonObject p = s.store.getAsJsonObject("persons").getAsJsonObject(str(u, "personId"));
            if (r.get("person") == null || r.get("person").isEmpty()) {
                return obj("code", "2000", "msg", "资料不能为空");
            }
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.get("person")).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
            JsonArray images = p.getAsJsonArray("images");
            if (r.get("deleteImgIds") != null) {
                for (JsonElement d : JsonParser.parseString(r.get("deleteImgIds")).getAsJsonArray()) {
                    images.remove(d.getAsJsonObject().get("id"));
                }
            }
            if (r.get("personImages") != null) {
                for (JsonElement i : JsonParser.parseString(r.get("personImages")).getAsJsonArray()) {
                    JsonObject image = i.getAsJsonObject();
                    String id = keep(s, Base64.getMimeDecoder().decode(str(image, "bytes")));
                    List<JsonElement> order = new ArrayList<>();
                    images.forEach(order::add);
                    order.add(Math.max(0, Math.min(image.get("seq").getAsInt() - 1, order.size())), new JsonPrimitive(id));
                    images = new JsonArray();
                    order.forEach(images::add);
                    p.add("images", images);
                }
            }
            return obj("code", "1000", "msg", "保存成功");
        }));
        s.route(MOBILE + "businessCard/uploadImage", r -> {
            Map<String, byte[]> parts = multipart(r.body);
            r.params.put("sessionId", parts.containsKey("sessionId") ? new String(parts.get("sessionId"), StandardCharsets.UTF_8) : null);
            return withUser(s, r, u -> {
                byte[] file = parts.get("file");
                if (file == null || ImageIO.read(new java.io.ByteArrayInputStream(file)) == null) {
                    return obj("code", "2000", "msg", "图片上传失败");
                }
                return obj("code", "1000", "msg", "上传成功", "data", imageUrl(s, keep(s, file)) + "&size={size}");
            });
        });
        s.route("/profile/image", r -> {
            String id = r.get("id");
            JsonObject uploads = s.store.getAsJsonObject("uploads");
            if (uploads.has(id)) {
                return Base64.getDecoder().decode(str(uploads, id));
            }
            BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(str(s.store.getAsJsonObject("images"), id)));
            g.fillRect(0, 0, 120, 160);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        s.route(CENTER + "editName", r -> withPort(s, r, p -> {
            if (r.get("name") == null || r.get("name").trim().isEmpty()) {
                return obj("code", "2000", "msg", "请输入姓名");
            }
            p.addProperty("name", r.get("name").trim());
            return obj("code", "1000", "msg", "修改成功", "data", r.get("name").trim());
        }));
        s.route(CENTER + "editIDCard", r -> withPort(s, r, p -> {
            String card = r.get("idCard");
            if (card == null || !card.matches("\\d{17}[\\dxX]") || r.get("idCardImageURL") == null || r.get("idCardImageURL").isEmpty()) {
                return obj("code", "2000", "msg", "身份证信息不完整");
            }
            p.addProperty("identityCard", card);
            p.addProperty("identityCardImage", r.get("idCardImageURL"));
            return obj("code", "1000", "msg", "提交成功", "data", card);
        }));
        s.route(CENTER + "editHeadImage", r -> withPort(s, r, p -> {
            String url = r.get("headImageURL");
            String id = url == null || !url.contains("id=") ? null : url.replaceAll(".*[?&]id=([^&]*).*", "$1");
            if (id == null || !s.store.getAsJsonObject("uploads").has(id)) {
                return obj("code", "2000", "msg", "请先上传头像");
            }
            JsonArray images = p.getAsJsonArray("images");
            images.remove(new JsonPrimitive(id));
            JsonArray head = new JsonArray();
            head.add(id);
            head.addAll(images);
            p.add("images", head);
            return obj("code", "1000", "msg", "修改成功", "data", url);
        }));
        // The agent's own port info (AgentInfo2): the person's port data, with what the edit paths changed.
        s.route(CENTER + "getMyInfo", r -> withUser(s, r, u -> {
            JsonObject p = s.store.getAsJsonObject("persons").getAsJsonObject(str(u, "personId"));
            if (p == null || !p.has("port")) {
                return obj("code", "2000", "msg", "未开通端口");
            }
            JsonArray images = p.getAsJsonArray("images");
            JsonObject agent = obj("code", "C0000", "msg", "成功", "personId", str(u, "personId"),
                    "name", p.has("name") ? str(p, "name") : str(u, "name"), "phone", str(u, "phone"), "city", str(p, "city"),
                    "companyName", str(u, "companyName"), "branchName", str(u, "storeName"), "identityCard", str(p, "identityCard"),
                    "identityCardImage", str(p, "identityCardImage"),
                    "headerImage", images.size() == 0 ? null : imageUrl(s, images.get(0).getAsString()),
                    "setMeals", s.store.get("setMeals"), "howToUpgrade", s.url() + "/port/howToUpgrade");
            p.getAsJsonObject("port").entrySet().forEach(e -> agent.add(e.getKey(), e.getValue()));
            return agent;
        }));
        s.route("/port/howToUpgrade", r -> ErpRoutes.page(s.store.getAsJsonObject("howToUpgrade"), "title", "text"));
    }

    interface UserReply {
        Object reply(JsonObject user) throws Exception;
    }

    /** Runs the reply for the session's user (sessionId, or appsessionid of the PORT calls), or answers that the session ended. */
    static Object withUser(StandInServer s, StandInServer.Request r, UserReply reply) throws Exception {
        if (r.get("sessionId") == null && r.get("appsessionid") != null) {
            r.params.put("sessionId", r.get("appsessionid"));
        }
        JsonObject u = s.user(r);
        return u == null ? obj("code", "4000", "msg", "登录已失效，请重新登录") : reply.reply(u);
    }

    static Object withPort(StandInServer s, StandInServer.Request r, UserReply reply) throws Exception {
        return withUser(s, r, u -> reply.reply(s.store.getAsJsonObject("persons").getAsJsonObject(str(u, "personId"))));
    }

    /** The WorkmateBean of a person: base info, plus the contact fields for the address-book detail. */
    static JsonObject person(StandInServer s, String id, boolean detail) {
        JsonObject p = id == null ? null : s.store.getAsJsonObject("persons").getAsJsonObject(id);
        JsonObject user = null;
        for (JsonElement e : s.store.getAsJsonArray("users")) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "personId"))) {
                user = e.getAsJsonObject();
            }
        }
        if (p == null || user == null) {
            return null;
        }
        JsonArray images = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("images")) {
            images.add(obj("id", i.getAsString(), "url", imageUrl(s, i.getAsString())));
        }
        JsonObject bean = obj("id", id, "name", p.has("name") ? str(p, "name") : str(user, "name"), "cell", str(user, "phone"),
                "bizType", str(user, "bizType"), "personImages", images);
        for (String key : detail ? Arrays.asList("city", "orgName", "positionName", "title", "sign", "shortNumber", "msn", "wexin",
                "nativ", "goodAt", "workYear", "sumAmount", "sumBill")
                : Arrays.asList("city", "orgName", "positionName", "title", "sign", "evaluationSwitch", "levelName", "sumAmount", "sumBill")) {
            if (p.has(key)) {
                bean.add(key, p.get(key));
            }
        }
        return bean;
    }

    static String imageUrl(StandInServer s, String id) {
        return s.url() + "/profile/image?id=" + id;
    }

    static synchronized String keep(StandInServer s, byte[] bytes) {
        String id = "u" + (++uploadCount);
        s.store.getAsJsonObject("uploads").addProperty(id, Base64.getEncoder().encodeToString(bytes));
        return id;
    }

    /** Fields of a multipart/form-data body by name (a file part gives its bytes); the first line is the boundary. */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** The query path is shared by several parts: answer the codes given here and hand the others to the route already there. */
    static void chain(StandInServer s, String path, Map<String, StandInServer.Route> byCode) {
        StandInServer.Route before = s.routeOf(path);
        s.route(path, r -> {
            StandInServer.Route mine = byCode.get(r.get("code"));
            if (mine != null) {
                return mine.handle(r);
            }
            return before != null ? before.handle(r) : obj("code", "2000", "msg", "未知的查询");
        });
    }
}
