// Stand-in server paths for the new-house screens: a building's photo album (and its photos), the broker's
// private customers (paged, with a keyword search), and the newest loan rates of the calculator.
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

import javax.imageio.ImageIO;

public class NewHouseRoutes {
    static final int PAGE_SIZE = 15;

    static void register(final StandInServer s) {
        s.route("/garden/photos", r -> {
            if (s.user(r) == null) {
                return obj("status", "E0009", "message", "登录已失效，请重新登录");
            }
            JsonObject garden = s.store.getAsJsonObject("gardens").getAsJsonObject(r.get("gardenId"));
            if (garden == null) {
                return obj("status", "E0004", "message", "楼盘不存在");
            }
            JsonArray categories = new JsonArray();
            for (JsonElement c : garden.getAsJsonArray("albums")) {
                JsonArray urls = new JsonArray();
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("photos")) {
                    urls.add(obj("url", s.url() + "/garden/photo?id=" + id.getAsString() + "&size={size}", "index", urls.size()));
                }
                categories.add(obj("type", str(c.getAsJsonObject(), "type"), "typeStr", str(c.getAsJsonObject(), "typeStr"),
                        "count", urls.size(), "urls", urls));
            }
            return obj("status", "C0000", "message", "成功", "result", categories);
        });
        s.route("/garden/photo", r -> {
            String[] size = r.get("size").split("x");
            BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Math.abs(r.get("id").hashCode()) & 0x7f7f7f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            g.setFont(g.getFont().deriveFont(48f));
            g.drawString(r.get("id"), 40, image.getHeight() / 2);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        s.route("/customer/private/list", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return obj("status", "E0009", "message", "登录已失效，请重新登录");
            }
            JsonArray all = s.store.getAsJsonObject("privateCustomers").getAsJsonArray(str(u, "phone"));
            String keyword = r.get("keyword");
            JsonArray matched = new JsonArray();
            for (JsonElement c : all == null ? new JsonArray() : all) {
                JsonObject o = c.getAsJsonObject();
                if (keyword == null || str(o, "customerName").contains(keyword) || str(o, "phone").contains(keyword)) {
                    matched.add(o);
                }
            }
            int page = Integer.parseInt(r.get("page"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < matched.size() && i < page * PAGE_SIZE; i++) {
                items.add(matched.get(i));
            }
            return obj("status", "C0000", "message", "成功", "result", obj("items", items));
        });
        s.route("/valtavan-agent-api/api/mobile/housingLoan/getNewest", r -> {
            JsonObject rate = s.store.getAsJsonObject("loanRate");
            return obj("code", "1000", "msg", "成功", "data", rate, "result", rate);
        });
    }
}
