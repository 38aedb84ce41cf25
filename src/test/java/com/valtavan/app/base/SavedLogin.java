package com.valtavan.app.base;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valtavan.constant.PortUrls;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.zenrorex.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A logged-in state for job tests: a real login call to the stand-in server, then what the app's login saves. */
public final class SavedLogin {

    /** Logs in as phone/password; extraProducts add activated products the server's user lacks (e.g. QFP003, port). */
    public static ModelWrapper.LoginData as(String phone, String password, String... extraProducts) throws Exception {
        // The phone and password go into the JSON unescaped, so they must hold no quote or
        // backslash.
        String params = "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}";
        String body = new OkHttpClient().newCall(new Request.Builder().url(PortUrls.LOGIN)
                .post(new FormBody.Builder().add("params", params).build()).build()).execute().body().string();
        PortReturnResult<ModelWrapper.LoginData> reply = new Gson().fromJson(body,
                new TypeToken<PortReturnResult<ModelWrapper.LoginData>>() {
                }.getType());
        // A refused login gives no data; with extra products the add below then throws.
        ModelWrapper.LoginData data = reply.getData();
        for (String product : extraProducts) {
            ModelWrapper.Permission p = new ModelWrapper.Permission();
            p.productId = product;
            p.status = "ACTIVATED";
            // Appended after the server's own permissions, so the server's entries keep their
            // places.
            data.productPermissionList.add(p);
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
        PortUtil.saveUserPswd(prefs, phone, password);
        // With no screen and no listener, only the save path of LoginHelper is used.
        new LoginHelper(null, prefs, phone, password, null, null).saveLoginAllData(data, null, null);
        return data;
    }

    /** A parsed copy of the server's store (the server's Gson classes belong to another class loader). */
    public static JsonObject store(StandInServer server) throws Exception {
        // Printed and parsed again, so the result is a copy: changes to it never reach the server.
        return JsonParser.parseString(String.valueOf(StandInServer.class.getField("store").get(server))).getAsJsonObject();
    }

    /** Sets key to value on the store's object named object, e.g. ("app", "latestNum", 102). */
    public static void setInStore(StandInServer server, String object, String key, Object value) throws Exception {
        Object store = StandInServer.class.getField("store").get(server);
        Object target = store.getClass().getMethod("getAsJsonObject", String.class).invoke(store, object);
        // addProperty has Number and String overloads; any value that is not a Number must be a
        // String or the call fails.
        Class<?> type = value instanceof Number ? Number.class : String.class;
        target.getClass().getMethod("addProperty", String.class, type).invoke(target, key, value);
    }

    /** Whether the server still knows the session. */
    public static boolean sessionOpen(StandInServer server, String sessionId) throws Exception {
        StandInServer.Request request = new StandInServer.Request();
        request.params.put("sessionId", sessionId);
        // The server's user lookup returns null once the session is unknown.
        return StandInServer.class.getMethod("user", StandInServer.Request.class).invoke(server, request) != null;
    }
}
