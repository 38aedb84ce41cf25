/*
 * Puts the app into the state a real login leaves and supplies the phone's storage and media store
 * for the profile and photo tests. login() fetches the login and ERP user-info replies over HTTP
 * from the test server and passes them to the app's LoginHelper; store() and person() read the
 * server's data back. Media answers for MediaStore.AUTHORITY once grant() registers it, and
 * photo() writes JPEG files onto the mounted external storage for it to list. The remaining
 * helpers open activities and read views and toasts.
 */
package com.valtavan.erp.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.base.LoginHelper;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.tinker.util.TinkerManager;
import com.zenrorex.redpoint.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/** Helpers of the profile and photo tests: a login as the app saves it, the phone's storage and media store. */
public abstract class ProfileTestBase extends AppTest {

    /** The server's login and ERP user-info replies, kept by the app's own LoginHelper.saveLoginAllData. */
    protected void login(String phone, String password) throws Exception {
        // The login JSON is built by string concatenation, so the phone and password must not
        // contain quotes or backslashes.
        OkHttpClient http = new OkHttpClient();
        String reply = http.newCall(new okhttp3.Request.Builder().url(server.url() + "/info/login")
                .post(new FormBody.Builder().add("params", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").build())
                .build()).execute().body().string();
        PortReturnResult<ModelWrapper.LoginData> login = new Gson().fromJson(reply, new TypeToken<PortReturnResult<ModelWrapper.LoginData>>() {
        }.getType());
        // Uses the session from the login reply; if the login is refused, getData() returns
        // nothing and this line fails with an exception.
        String info = http.newCall(new okhttp3.Request.Builder().url(server.url() + "/valtavan-agent-api/api/mobile/getUserInfor")
                .post(new FormBody.Builder().add("sessionId", login.getData().sessionId).build()).build()).execute().body().string();
        ReturnResult<ModelWrapper.ERPData> erp = new Gson().fromJson(info, new TypeToken<ReturnResult<ModelWrapper.ERPData>>() {
        }.getType());
        // The application's own SharedPreferences cache, so the saved login lands where the app
        // reads it.
        SharedPreferences sp = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
        // A dynamic proxy whose every method returns null; this suits methods returning void or an
        // object, while one returning a primitive would throw when called.
        LoginHelper.LoginListener none = (LoginHelper.LoginListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LoginHelper.LoginListener.class}, (p, m, a) -> null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ERP data is passed only when the user-info reply succeeded, otherwise null.
        new LoginHelper(host, sp, phone, password, null, none).saveLoginAllData(login.getData(), erp.isSucceed() ? erp.getData() : null, null);
    }

    /** The server's store, read through its text (the test's Gson classes are not the server's). */
    protected JsonObject store() throws Exception {
        // Reads the server's public field "store" by reflection and parses its string form into a
        // fresh JsonObject, so changes to the result do not reach the server.
        return JsonParser.parseString(String.valueOf(server.getClass().getField("store").get(server))).getAsJsonObject();
    }

    protected JsonObject person(String id) throws Exception {
        // Returns null when no person has that id.
        return store().getAsJsonObject("persons").getAsJsonObject(id);
    }

    /** The phone's media store: the gallery's pictures, pictures saved to it, and the scan of a camera's output file. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every instance and every test until grant() clears it.
         */
        public static final List<String> photos = new ArrayList<>();
        /**
         * Per instance: maps each URI returned by insert to its cache file; a fresh provider from
         * grant() starts empty.
         */
        private final Map<Uri, File> saved = new HashMap<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Whatever the method name, returns the file URI of the path in arg under
         * Intent.EXTRA_STREAM.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Ignores projection, selection and order and returns one DATA column: the file path for a
         * URI made by insert, or else every path in photos.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : saved.containsKey(uri) ? Collections.singletonList(saved.get(uri).getPath()) : photos) {
                c.addRow(new Object[]{path});
            }
            return c;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The id is computed before the put and the file name's size is read before the put
            // too, so the first insert gives id 1 with media0.jpg and the second id 2 with
            // media1.jpg.
            Uri item = ContentUris.withAppendedId(uri, saved.size() + 1);
            saved.put(item, new File(getContext().getCacheDir(), "media" + saved.size() + ".jpg"));
            return item;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only URIs returned by insert have a file; parseMode turns a mode such as "w" or "rw"
            // into the open flags.
            return ParcelFileDescriptor.open(saved.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        public String getType(Uri uri) {
            // Every URI is reported as a JPEG, whatever it names.
            return "image/jpeg";
        }

        public int delete(Uri uri, String where, String[] args) {
            // Nothing is ever deleted; 0 rows are reported.
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Reports 1 updated row while changing nothing.
            return 1;
        }
    }

    /** Grants the permissions, with the SD card mounted and the media store answering, as on a phone. */
    protected static void grant(String... perms) {
        // Mounts storage, empties the gallery list and registers a new Media, then grants;
        // Robolectric returns denied for permissions never granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Media.photos.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
    }

    /** A picture file as the gallery or camera leaves it on external storage. */
    protected static File photo(String name, int color) throws Exception {
        // A 90 by 120 bitmap filled with a single color, written as JPEG at quality 90; missing
        // parent directories are created first.
        Bitmap b = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and the following lifecycle steps, so the page has
        // sent its first requests.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only the latest toast is returned; earlier ones are not kept here.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
