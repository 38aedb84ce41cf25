/*
 * Drives the app's self-update flow end to end against the test server: the splash screen's update
 * dialog, DownloadService's download and the installer intent it ends with, plus a forced update
 * offered for an apk that is already stored. The helper methods at the top are public static, so
 * other tests can set the network type, drain started activities and check an installer intent.
 * The shadow class records notifications in a static list that tests clear before each download.
 * The @Before method resets shared state, FileProvider's static cache and the guide prefs, so the
 * splash screen goes straight to its update check.
 */
package com.valtavan.autoupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.app.base.WelcomeActivity;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;
import com.zenrorex.standin.UpdateRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Uses the AppTest base for its server field and waitFor polling.
 */
public class SelfUpdateJobTest extends AppTest {

    /** Keeps every notification posted, so a test sees the progress of a download that ends by cancelling it. */
    @Implements(NotificationManager.class)
    public static class Notifications extends ShadowNotificationManager {
        /**
         * Static and shared by every test that runs with this shadow, so a test must clear it
         * before the download it inspects.
         */
        public static final List<Notification> posted = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // Records the notification before passing it on, so the list still has it after the
            // service cancels it.
            posted.add(notification);
            super.notify(tag, id, notification);
        }
    }

    /**
     * The application of the current test, used for cache paths, shadows and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the directories of the first app it served; each test's app has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map of roots per authority; it is cleared
        // through reflection because it outlives the application it was built for.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // an earlier start's guide was seen, as its button leaves the prefs
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putBoolean("firstInstall", false).putBoolean("isShow_guide_1.0.1", true).commit();
    }

    /**
     * Makes the connectivity shadow report a connected active network of the given
     * ConnectivityManager type, for code that checks the network before downloading.
     */
    public static void network(Context context, int type) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The last activity started by anyone since the last call, or null. */
    public static Intent lastStarted(Application app) {
        Intent last = null;
        // Drains the shadow's queue of started activities; each call consumes what it reads, so a
        // second call returns null until something else starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /**
     * An installer start must view the apk's MIME type through a content URI of the app's file
     * provider and grant read access to it.
     */
    public static void assertInstallerGets(Intent installer, File apk) {
        assertNotNull("the installer was not started", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.zenrorex.redpoint.fileprovider", installer.getData().getAuthority());
        // Only the file name is compared, because the URI path is mapped from the cache directory
        // by the provider's roots.
        assertTrue(installer.getData().getPath().endsWith("/" + apk.getName()));
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private File apk(String version) {
        // The apk for a version sits in the image loader's cache directory under the name
        // UpdateHelper builds from that version.
        return new File(StorageUtils.getCacheDirectory(app), UpdateHelper.getUpgradeApkName(version));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = Notifications.class)
    public void splashOffersTheUpdateAndTheDownloadGoesToTheInstaller() throws Exception {
        // The server announces version 1.0.2, code 102, with this change text, which the dialog
        // must show as it is.
        UpdateRoutes.release(server, "1.0.2", 102, "1.修复已知问题\n2.优化房源列表");
        // Granted so the download may write the apk.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.修复已知问题\n2.优化房源列表", text(dialog, R.id.tvMessage));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvLeft).getVisibility());
        // A non-forced update shows the decline button and hides the forced-update tip.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvTip).getVisibility());

        // Accepting closes the splash screen and hands the Update to DownloadService.
        dialog.findViewById(R.id.tvRight).performClick();
        assertTrue(splash.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // A download the user asked for is not limited to Wi-Fi; the default true makes a missing
        // extra fail the check.
        assertFalse(start.getBooleanExtra("forceWIFI", true));
        assertEquals(server.url() + "/download/app.apk", ((Update) start.getSerializableExtra("updateOBJ")).downloadLink);

        Notifications.posted.clear();
        // onHandleIntent is called directly, so the download runs to the end on the test thread
        // before the asserts.
        Robolectric.buildService(DownloadService.class, start).create().get().onHandleIntent(start);
        File apk = apk("1.0.2");
        // 262144 bytes, 256 KiB, is what the server serves for app.apk, and its body begins with
        // the app name and version line.
        assertEquals(262144, apk.length());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("lx_redpoint 1.0.2\n"));
        // No .tmp file may be left next to the apk once the download has finished.
        assertFalse(new File(apk.getPath() + ".tmp").exists());
        // The stored size is what hasLocalApk later compares with the file's length.
        assertEquals(262144, UpdateHelper.getLastDownloadSize("1.0.2"));
        assertInstallerGets(lastStarted(app), apk);
        // the progress notification went up to 100 % and was taken away at the end
        int last = -1;
        for (Notification n : Notifications.posted) {
            int progress = n.extras.getInt(Notification.EXTRA_PROGRESS);
            // Progress must rise strictly; a repeated value such as two posts at 50 fails here.
            assertTrue(progress > last);
            assertEquals("正在下载：" + progress + "%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("红点", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            last = progress;
        }
        assertEquals(100, last);
        // The notification manager has nothing left, so the service removed the progress
        // notification after posting 100.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void declinedUpdateGoesOnToTheLauncher() throws Exception {
        UpdateRoutes.release(server, "1.0.2", 102, "1.修复已知问题\n2.优化房源列表");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The left button declines the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the launcher", () -> {
            // Each poll advances the main looper's clock by a second, so delayed posts on it run
            // until the launcher is started.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        assertEquals(PKTLaucherActivity.class.getName(), next[0].getComponent().getClassName());
        // Declining starts no download.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aStoredCompleteApkIsInstalledAndAForcedUpdateCannotBeDeclined() throws Exception {
        File apk = apk("1.0.2");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[4096]);
        }
        // A saved size of 4095 against a 4096-byte file marks a partial download, so hasLocalApk
        // must be false.
        UpdateHelper.saveDownloadSize("1.0.2", 4095);
        assertFalse("an interrupted download is no stored apk", UpdateHelper.hasLocalApk(app, "1.0.2"));
        UpdateHelper.saveDownloadSize("1.0.2", 4096);
        assertTrue(UpdateHelper.hasLocalApk(app, "1.0.2"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Update update = new Update();
        update.clientVersion = "1.0.2";
        // Status 2 with the forced flag of show gives the dialog with no decline button.
        update.status = 2;
        update.updateContent = "重要更新";
        final List<String> heard = new ArrayList<>();
        ValtaVanCustomUpdateDialog.show(activity, update, true, new ValtaVanCustomUpdateDialog.UpdateListener() {
            public void onUpdate(Update u) { heard.add("onUpdate"); }
            public void cancel() { heard.add("cancel"); }
            public void noUpdate() { heard.add("noUpdate"); }
            public void onError() { heard.add("onError"); }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvLeft).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvTip).getVisibility());
        assertEquals("立即安装", text(dialog, R.id.tvRight));
        // Back and outside taps cannot dismiss a forced update dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tvRight).performClick();
        assertInstallerGets(lastStarted(app), apk);
        assertTrue(activity.isFinishing());
        // Installing a stored apk calls none of the listener's methods.
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void downloadRulesAndErrors() throws Exception {
        Update update = new Update();
        update.clientVersion = "1.0.2";
        Intent start = new Intent(app, DownloadService.class).putExtra("updateOBJ", update);
        // One service instance handles all three intents; the same intent is refilled with
        // putExtra between them.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();

        // a link that serves nothing: no file, no installer
        update.downloadLink = server.url() + "/download/missing.apk";
        // The server has nothing at this link, so no apk file is written and no installer starts.
        service.onHandleIntent(start.putExtra("updateOBJ", update));
        assertFalse(apk("1.0.2").exists());
        assertNull(lastStarted(app));

        // Wi-Fi only (the alarm's silent download) on a mobile network: stopped, nothing installed
        update.downloadLink = server.url() + "/download/app.apk";
        network(app, ConnectivityManager.TYPE_MOBILE);
        // forceWIFI true with a mobile network set just before stops the service before it writes
        // the file.
        service.onHandleIntent(start.putExtra("updateOBJ", update).putExtra("forceWIFI", true));
        assertFalse(apk("1.0.2").exists());
        assertNull(lastStarted(app));

        // a complete apk of the served size is installed as it is, without downloading it again
        File apk = apk("1.0.2");
        // 262144 zero bytes: same size as the served apk but different content, so an unchanged
        // file proves nothing was downloaded.
        byte[] earlier = new byte[262144];
        Files.write(apk.toPath(), earlier);
        service.onHandleIntent(start.putExtra("forceWIFI", false));
        assertTrue(Arrays.equals(earlier, Files.readAllBytes(apk.toPath())));
        assertInstallerGets(lastStarted(app), apk);
        // The stored apk is installed without posting any progress notification.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
