// Stand-in server paths for start and login: both login forms, logout, broker and ERP user info,
// the update check, and the forgotten-password captcha, SMS code and new password.
package com.zenrorex.standin;

import static com.zenrorex.standin.StandInServer.obj;
import static com.zenrorex.standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class LoginRoutes {
    static final String MOBILE = "/valtavan-agent-api/api/mobile/";

    /** phone → the captcha text last drawn for it, and the SMS code last sent to it (a test reads them as a user reads the screen or phone). */
    public static final Map<String, String> captchas = new HashMap<>();
    public static final Map<String, String> smsCodes = new HashMap<>();
    private static final Random random = new Random();

    static void register(final StandInServer s) {
        s.route("/info/login", r -> {
            JsonObject user = s.userByPhone(r.get("userName") != null ? r.get("userName") : r.get("phone"));
            boolean ok = user != null && str(user, "password").equals(r.get("password"));
            if (r.get("userName") != null) {
                if (!ok) {
                    return obj("status", "E0001", "message", "用户名或密码错误");
                }
                return obj("status", "C0000", "message", "登录成功", "result",
                        obj("sessionId", s.openSession(user), "permission", newHousePermission(user)));
            }
            if (!ok) {
                return obj("code", "2001", "msg", "用户名或密码错误");
            }
            JsonObject data = obj("sessionId", s.openSession(user), "productPermissionList", user.get("products"),
                    "QFPortHost", s.host(), "city", str(user, "areaPinyin"), "companyId", str(user, "companyId"),
                    "qchatAccount", obj("rcToken", str(user, "imToken"), "rcUserId", str(user, "rongyunUserId")));
            if (has(user, "QFP001")) {
                data.addProperty("ERPHost", s.host());
            }
            return obj("code", "1000", "msg", "登录成功", "data", data);
        });
        s.route("/info/logout", r -> {
            s.closeSession(r.get("sessionId") != null ? r.get("sessionId") : r.get("appSid"));
            return obj("status", "C0000", "code", "1000", "msg", "已退出");
        });
        s.route("/broker/info", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("status", "E0009", "message", "登录已失效，请重新登录");
            }
            JsonObject broker = obj("id", str(u, "brokerId"), "name", str(u, "name"), "userName", str(u, "phone"),
                    "txtCompanyName", str(u, "companyName"), "txtStoreName", str(u, "storeName"),
                    "companyType", str(u, "companyType"), "imToken", str(u, "imToken"),
                    "rongyunUserId", str(u, "rongyunUserId"), "brokerPosition", "DEFAULT_EMPLOYEE",
                    "areaId", str(u, "areaId"), "brokerIcon", obj("url", s.url() + "/img/" + str(u, "personId") + ".png"),
                    "area", obj("id", str(u, "areaId"), "name", str(u, "areaName"), "fullPinyin", str(u, "areaPinyin")));
            return obj("status", "C0000", "message", "成功", "result", obj("broker", broker));
        });
        s.route(MOBILE + "getUserInfor", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("code", "4000", "msg", "登录已失效，请重新登录");
            }
            if (!has(u, "QFP001")) {
                return obj("code", "2003", "msg", "没有ERP权限");
            }
            JsonObject erp = obj("name", str(u, "name"), "personId", str(u, "personId"),
                    "cell", str(u, "phone"), "department", str(u, "department"), "bizType", str(u, "bizType"),
                    "orgId", str(u, "orgId"), "cityMode", "TEST", "pinGuanPhone", str(u, "pinGuanPhone"),
                    "photoUrl", s.url() + "/img/" + str(u, "personId") + ".png");
            // An account bound to one device may not log in from another: the app offers to call the supervisor.
            if (u.has("boundImei") && !str(u, "boundImei").equals(r.get("imeiCode"))) {
                return obj("code", "8000", "msg", "该账号已绑定其他设备，请联系管理人员", "data", erp);
            }
            return obj("code", "1000", "msg", "成功", "data", erp);
        });
        s.route("/cms-service/clientVersion/checkAppVer", r -> {
            JsonObject app = s.store.getAsJsonObject("app");
            int latest = app.get("latestNum").getAsInt();
            boolean newer = latest > Integer.parseInt(r.get("clientVersionNum"));
            JsonObject update = obj("clientVersion", str(app, "latest"), "clientVersionNum", latest,
                    "updateContent", str(app, "content"), "status", newer ? (app.get("force").getAsInt() == 1 ? 2 : 1) : 0,
                    "isForceUpdate", app.get("force").getAsInt(), "downloadLink", s.url() + "/download/app.apk");
            return obj("code", "1000", "msg", "成功", "data", update, "result", update);
        });
        s.route(MOBILE + "verify/image", r -> {
            String code = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(r.get("phone"), code);
            BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 48);
            g.setColor(Color.DARK_GRAY);
            g.setFont(g.getFont().deriveFont(28f));
            g.drawString(code, 24, 36);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        s.route(MOBILE + "verify/sendValidateCode", r -> {
            String phone = r.get("phone");
            if (s.userByPhone(phone) == null) {
                return obj("code", "2004", "msg", "该手机号未注册");
            }
            if (r.get("code") == null || !r.get("code").equals(captchas.get(phone))) {
                return obj("code", "2002", "msg", "图形验证码错误");
            }
            captchas.remove(phone);
            smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return obj("code", "1000", "msg", "发送成功", "data", "ok");
        });
        s.route(MOBILE + "unified/updatePassword", r -> {
            String phone = r.get("phone");
            JsonObject user = s.userByPhone(phone);
            if (user == null || r.get("verificationCode") == null || !r.get("verificationCode").equals(smsCodes.get(phone))) {
                return obj("code", "2005", "msg", "短信验证码错误");
            }
            smsCodes.remove(phone);
            user.addProperty("password", r.get("password"));
            return obj("code", "1000", "msg", "修改成功", "data", obj("host", s.host()));
        });
    }

    static boolean has(JsonObject user, String product) {
        for (JsonElement p : user.getAsJsonArray("products")) {
            if (product.equals(str(p.getAsJsonObject(), "productId"))) {
                return true;
            }
        }
        return false;
    }

    /** The new-house service's login names one product: the new-house one when the user has it. */
    private static JsonElement newHousePermission(JsonObject user) {
        JsonArray products = user.getAsJsonArray("products");
        for (JsonElement p : products) {
            if ("QFP002".equals(str(p.getAsJsonObject(), "productId"))) {
                return p;
            }
        }
        return products.get(0);
    }
}
