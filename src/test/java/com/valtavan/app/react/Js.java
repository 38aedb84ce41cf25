package com.valtavan.app.react;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.base.LoginHelper;
import com.valtavan.constant.PortUrls;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;

import org.robolectric.Robolectric;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Test helpers: a real new-house login, the native modules JS reaches, what reached JS, and the platform's calendar provider. */
public class Js {

    /**
     * The new-house user's login: loginV4's two real calls, saved as LoginHelper saves them.
     */
    public static ModelWrapper.LoginAllData loginNewHouseUser() throws Exception {
        String phone = "13800000001", password = "xpt123456";
        // The login form sends an empty appSid; the broker-info call below passes the new session
        // id in that field instead.
        JsonObject login = post(PortUrls.LOGIN, "userName", phone, "password", password, "source", "APP", "appSid", "");
        JsonObject result = login.getAsJsonObject("result");
        ModelWrapper.LoginData data = new ModelWrapper.LoginData();
        data.sessionId = result.get("sessionId").getAsString();
        data.productPermissionList = new ArrayList<>();
        // Only the single permission object the login result carries becomes the product
        // permission list.
        data.productPermissionList.add(new Gson().fromJson(result.get("permission"), ModelWrapper.Permission.class));
        JsonObject info = post(UrlConstant.GET_BROKER_INFO, "source", "APP", "appSid", data.sessionId);
        ModelWrapper.XPTUserData broker = new Gson().fromJson(info.getAsJsonObject("result").get("broker"), ModelWrapper.XPTUserData.class);
        // companyType is set to xptUserData before saving, and the city comes from the broker's
        // area pinyin.
        broker.companyType = "xptUserData";
        data.city = broker.area.fullPinyin;
        // A throwaway activity supplies the context and the prefs file the save writes to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = host.getSharedPreferences("prefs", 0);
        PortUtil.saveUserPswd(prefs, phone, password);
        // The raw broker-info reply is saved too, so the info detail can later be read back
        // through PortUtil.
        PortUtil.saveInfoDetailInfo(prefs, info.toString());
        new LoginHelper(host, prefs, phone, password, null, null).saveLoginAllData(data, null, broker);
        // Returns what PortUtil reads back after the save rather than the data built here.
        return PortUtil.getLoginAllData();
    }

    /**
     * form alternates keys and values, e.g. ("source", "APP", "appSid", id) gives two fields; an
     * odd count throws on the last key. The reply body is parsed as a JSON object.
     */
    static JsonObject post(String url, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** The system's answer to the activity's permission request in flight, delivered as the platform delivers it. */
    public static void answer(Activity activity, int requestCode, String[] permissions, int result) throws Exception {
        // Every requested permission gets the same result code.
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        // The extras carry the names and results under the platform's keys for a permission
        // request result, which the activity's dispatch reads.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection and
        // opened with setAccessible.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, requestCode, data);
    }

    public static ReactContext context(ReactNativeHost host) {
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        // Fails with a message when the host has not yet built its React context, instead of a
        // later null pointer.
        assertNotNull("no React context yet", context);
        return context;
    }

    public static QFReactHelperModule helper(ReactNativeHost host) {
        return context(host).getNativeModule(QFReactHelperModule.class);
    }

    /** Events sent to JS through RNEventListener's context, oldest first. */
    public static List<Map.Entry<String, Object>> events() {
        return RNEventListener.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmittedEvents();
    }

    public static List<Object> eventData(String name) {
        List<Object> data = new ArrayList<>();
        // Keeps the values of events with that name in emission order.
        for (Map.Entry<String, Object> e : events()) if (name.equals(e.getKey())) data.add(e.getValue());
        return data;
    }

    /** The platform calendar provider as the app uses it; like the platform it wants READ_CALENDAR to query and WRITE_CALENDAR to write. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Public so tests can seed rows and read them directly, without the permission checks the
         * provider methods apply.
         */
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, new for each provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY, name TEXT)");
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                    + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventStatus INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER)");
            return true;
        }

        private void need(String permission) {
            // Checks the caller or this process, and fails the way the platform's provider does
            // when the permission is missing.
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: requires " + permission);
            }
        }

        private String where(Uri uri, String selection) {
            // A URI with an id segment, such as events/5, selects that row as _id=5 and ignores
            // the passed selection; otherwise the selection is used as given.
            return uri.getPathSegments().size() > 1 ? "_id=" + ContentUris.parseId(uri) : selection;
        }

        private String table(Uri uri) {
            // The first path segment names the table, e.g. events or reminders.
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            need("android.permission.READ_CALENDAR");
            return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            need("android.permission.WRITE_CALENDAR");
            long id = db.insert(table(uri), null, values);
            // SQLite's insert returns -1 on failure, which becomes a null URI; otherwise the new
            // row's id is appended to the given URI.
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            need("android.permission.WRITE_CALENDAR");
            return db.delete(table(uri), where(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
