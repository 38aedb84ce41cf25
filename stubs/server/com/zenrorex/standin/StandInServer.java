// Stand-in for the app's back end, which can't be had: serves the paths the jobs call on a loopback port,
// answering from an in-memory store loaded from the data files in stubs/server/data. It is also the IM relay.
package com.zenrorex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    /** A request as the routes see it: path, query and form parameters (a "params" JSON form field is unpacked too). */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;

        public String get(String key) {
            return params.get(key);
        }
    }

    public interface Route {
        /** Returns a JSON tree, a String of JSON or of an HTML page ("<" first), byte[] for an image, or null for 404. */
        Object handle(Request request) throws Exception;
    }

    private static StandInServer shared;

    public final ImRelay im = new ImRelay();
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    public JsonObject store;

    /** The one server of this JVM, started on first use on a free loopback port. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
            shared.start();
        }
        return shared;
    }

    public void start() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        im.register(http);
        http.start();
        LoginRoutes.register(this);
        ErpRoutes.register(this);
        NewHouseRoutes.register(this);
        ImRoutes.register(this);
        SettingRoutes.register(this);
        ProfileRoutes.register(this); // after ErpRoutes: it chains the shared "query" path
        UpdateRoutes.register(this);
    }

    public void stop() {
        http.stop(0);
    }

    /** host:port, which the login replies hand out where the app expects a host. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String url() {
        return "http://" + host();
    }

    /** Loads the store again from its data files (each adds its top-level keys) and forgets sessions and calls. */
    public synchronized void reset() throws IOException {
        store = new JsonObject();
        File[] files = new File(System.getProperty("standin.data", "stubs/server/data")).listFiles();
        for (File data : files) {
            if (data.getName().endsWith(".json")) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    store.add(e.getKey(), e.getValue());
                }
            }
        }
        sessions.clear();
        calls.clear();
        im.reset();
        for (JsonElement user : store.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            im.addToken(u.get("imToken").getAsString(), u.get("rongyunUserId").getAsString());
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route of a path, or null; a part that shares a path hands on to it. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    public synchronized void closeSession(String id) {
        sessions.remove(id);
    }

    /** The user of the request's session (sessionId or appSid), or null when it has none or it ended. */
    public synchronized JsonObject user(Request request) {
        String id = request.get("sessionId") != null ? request.get("sessionId") : request.get("appSid");
        return id == null ? null : sessions.get(id);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        String params = request.params.get("params");
        if (params != null && params.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(params).getAsJsonObject().entrySet()) {
                request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        calls.add(request.path);
        Route route = routes.get(request.path);
        int status = 200;
        byte[] reply;
        String contentType = "application/json; charset=utf-8";
        if (route == null) {
            status = 404;
            reply = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Object out = route.handle(request);
                if (out == null) {
                    status = 404;
                    reply = "{}".getBytes(StandardCharsets.UTF_8);
                } else if (out instanceof byte[]) {
                    reply = (byte[]) out;
                    contentType = "image/png";
                } else {
                    contentType = out instanceof String && ((String) out).startsWith("<") ? "text/html; charset=utf-8" : contentType;
                    reply = (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
