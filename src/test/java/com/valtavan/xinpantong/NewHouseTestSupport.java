/*
 * Shared helpers for the new-house screen tests. logIn posts the phone form synchronously and
 * stores the reply's data object in the "prefs" shared preferences. showPage runs the React bridge
 * module from a freshly set-up host activity and returns the start it recorded. field and find
 * reach private fields and nested views. DeviceProviders serves fixed contact and call-log rows
 * through content providers. Call logIn and DeviceProviders.install before opening a screen,
 * because both affect only reads made after them.
 */
package com.valtavan.xinpantong;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.react.QFReactHelperModule;
import com.valtavan.xinpantong.constant.UrlConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the new-house screen tests: a logged-in state, the React Native page call that opens a screen, lookups. */
public class NewHouseTestSupport {
    /** Logs in with the phone form at the stand-in server and saves its login data under "login_data", as LoginHelper does. */
    public static JsonObject logIn(String phone, String password) throws Exception {
        // Runs on the test thread and blocks until the reply arrives. Phone and password are
        // spliced unescaped into the JSON params string, so neither may contain a quote or a
        // backslash.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(UrlConstant.URL_PREFIX + "/info/login")
                .post(new FormBody.Builder().add("params", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").build())
                .build()).execute().body().string();
        // Only the reply's "data" object is kept. If a reply has no such member, data is null and
        // the next statement throws before anything is stored.
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        // commit, unlike apply, finishes the write before returning, so a screen opened right
        // after this call already sees the login data.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("login_data", data.toString()).commit();
        return data;
    }

    /** Calls QFReactHelperModule.showPage from a React host activity, as JS does, and returns what the host started. */
    public static ShadowActivity.IntentForResult showPage(String page, WritableNativeMap map) {
        // A plain activity taken through setup serves as the current activity that the module
        // starts screens from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // onHostResume makes host the React context's current activity. Without it, the module has
        // no activity to start the page from.
        react.onHostResume(host);
        new QFReactHelperModule(react).showPage(page, map);
        // Pops the start made with a request code. Its intent and requestCode show which screen
        // and code the module chose. The result is null if the module started nothing for a
        // result.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        // Also pops the same start from the plain started-activity queue, so a later
        // getNextStartedActivity in a test does not return this page again.
        Shadows.shadowOf(host).getNextStartedActivity();
        return started;
    }

    /**
     * Reads a field by name, looking in the object's own class first and then in each superclass,
     * so fields declared in a base class are found too. When a subclass hides a name, the
     * subclass's field wins. The cast is unchecked, so a wrong T fails only where the caller uses
     * the value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain, up to and including Object, declares the name.
        throw new NoSuchFieldException(name);
    }

    /** The first view of the given class in the tree, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and pre-order: root is tested before its children, and
        // children are visited left to right. The outermost, earliest match is therefore returned.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's contacts (name, number, pinyin sort key) and call log (number, cached name, type, date), served in the platform's order. */
    public static class DeviceProviders extends ContentProvider {
        /**
         * Rows below store their values in this column order, and query maps each projection name
         * back to its position here.
         */
        static final String[] PHONE_COLUMNS = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};
        static final String[] CALL_COLUMNS = {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        /**
         * These lists are static because Robolectric creates the provider instances itself, so
         * every instance reads the same rows. install clears and refills them, so rows from an
         * earlier test do not carry over.
         */
        static final List<Object[]> contacts = new ArrayList<>();
        static final List<Object[]> calls = new ArrayList<>();

        /** Registers both providers with the phone of the new-house tests: four contacts and four calls. */
        public static void install() {
            contacts.clear();
            contacts.addAll(Arrays.asList(new Object[]{"王小明", "138 0013 8000", "wang 王 xiao 小 ming 明"},
                    new Object[]{"陈大文", "139-1234-5678", "chen 陈 da 大 wen 文"},
                    new Object[]{"林小雨", "137 9999 0000", "lin 林 xiao 小 yu 雨"}, new Object[]{"Amy", "+8613500000000", "Amy"}));
            calls.clear();
            calls.addAll(Arrays.asList(new Object[]{"13800138000", "王小明", 1, 1000L}, new Object[]{"+8613912345678", "陈大文", 2, 3000L},
                    new Object[]{"13912345678", "陈大文", 1, 2000L}, new Object[]{"10086", null, 1, 4000L}));
            // One class is registered under both authorities, and query tells the two apart by the
            // URI's authority.
            Robolectric.setupContentProvider(DeviceProviders.class, ContactsContract.AUTHORITY);
            Robolectric.setupContentProvider(DeviceProviders.class, CallLog.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any authority other than the call log's is served as contacts.
            boolean log = CallLog.AUTHORITY.equals(uri.getAuthority());
            List<String> columns = Arrays.asList(log ? CALL_COLUMNS : PHONE_COLUMNS);
            // Sorting a copy leaves the shared lists in install's order. selection, its arguments
            // and sortOrder are ignored, so every row is returned.
            List<Object[]> rows = new ArrayList<>(log ? calls : contacts);
            if (log) {
                // The call log is sorted newest first by date. For example, dates 1000, 3000,
                // 2000, 4000 come back as 4000, 3000, 2000, 1000.
                rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
            } else {
                // Contacts are sorted ascending by sort key, ignoring case. Keys starting with A,
                // c, l and w therefore come out in that order.
                rows.sort((a, b) -> ((String) a[2]).compareToIgnoreCase((String) b[2]));
            }
            // Output columns follow the caller's projection, so the projection must be non-null.
            // Each name in it must be one of this provider's columns; otherwise indexOf gives -1
            // and the row lookup throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    out[i] = row[columns.indexOf(projection[i])];
                }
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: insert, delete and update change nothing and report nothing
         * done.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
