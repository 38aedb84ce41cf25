/*
 * Tests the settings screen as React Native opens it: openFromReactNative resumes a
 * ReactApplicationContext on a plain activity, calls the bridge's gotoSetting and builds
 * SettingActivityNew from the intent that call starts. The context is kept in rn, so a test can
 * read the events the screen emits to JavaScript. Logins are set with SavedLogin.as, and results
 * are checked through the test server's call log and store, shared preferences, toasts, dialogs
 * and the intents and services the screens start. Permission prompts are answered by granting
 * through the shadow application and calling onRequestPermissionsResult directly.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.app.activity.QrCodeActivity;
import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.app.base.SavedLogin;
import com.valtavan.app.react.QFReactHelperModule;
import com.valtavan.autoupdate.DownloadService;
import com.valtavan.autoupdate.Update;
import com.valtavan.common.util.FileUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.qfangpatch.PatchManger;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.constant.PrefeConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SettingJobTest extends AppTest {
    /**
     * The push-unbinding logout path on the test server; only a login carrying a port id should
     * call it, and before /info/logout.
     */
    static final String JPUSH_LOGOUT = "/valtavan-agent-api/api/mobile/unified/logout";
    /**
     * Set by each openFromReactNative call, so it always refers to the context of the most
     * recently opened settings screen.
     */
    private ReactApplicationContext rn;

    /** RN's gotoSetting from the screen that hosts React Native, then the settings screen it starts. */
    private SettingActivityNew openFromReactNative() {
        Activity rnScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // The context is built on the application and resumed on rnScreen, so the bridge starts
        // the settings screen from rnScreen.
        rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        rn.onHostResume(rnScreen);
        new QFReactHelperModule(rn).gotoSetting();
        Intent open = nextStarted(rnScreen);
        assertEquals(SettingActivityNew.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivityNew.class, open).setup().get();
    }

    static Intent waitForNext(Activity from) throws Exception {
        // A lambda cannot assign a local variable, so the intent it finds is kept in this
        // one-element array and returned after the wait.
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(from)) != null);
        return next[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) throws Exception {
        // Compares only the latest toast, so a different later toast hides an earlier match.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndReturnsToLoginWithThePasswordCleared() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        assertEquals("设置", text(settings, R.id.tvTopTitle));
        // The session is kept before logging out so the server can be asked afterwards whether it
        // was closed.
        String session = settings.sessionId;
        settings.findViewById(R.id.btnExit).performClick();
        Intent next = waitForNext(settings);
        assertEquals(PKTLaucherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.calls.contains("/info/logout"));
        // A login made without a port id sends no push unbinding.
        assertFalse(server.calls.contains(JPUSH_LOGOUT));
        assertFalse(SavedLogin.sessionOpen(server, session));
        SharedPreferences prefs = settings.getSharedPreferences("prefs", 0);
        // The password is removed while the phone number stays, so the login screen can show it.
        assertNull(prefs.getString("pwd", null));
        assertEquals("13800000001", prefs.getString("uname", null));
        // The launcher built from the logout's intent goes on to LoginActivityV4.
        PKTLaucherActivity launcher = Robolectric.buildActivity(PKTLaucherActivity.class, next).setup().get();
        assertEquals(LoginActivityV4.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void aPortUserUnbindsThePushIdBeforeTheLogout() throws Exception {
        // The third argument gives this login a port id, so logging out must first unbind its push
        // id.
        SavedLogin.as("13800000003", "both123456", "QFP003");
        SettingActivityNew settings = openFromReactNative();
        settings.findViewById(R.id.btnExit).performClick();
        assertEquals(PKTLaucherActivity.class.getName(), waitForNext(settings).getComponent().getClassName());
        int unbind = server.calls.indexOf(JPUSH_LOGOUT);
        // indexOf returns -1 for a missing call, so this needs the unbind present and placed
        // before /info/logout.
        assertTrue(unbind >= 0 && unbind < server.calls.indexOf("/info/logout"));
        JsonObject bindings = SavedLogin.store(server).getAsJsonObject("pushBindings");
        // Only this user's binding is removed; user 2001's stays.
        assertFalse(bindings.has("2003"));
        assertTrue(bindings.has("2001"));
    }

    @Test
    public void withoutAUsableLoginTheScreenClosesAndAsksForALoginAgain() {
        // Only create() runs and no login was saved; the screen finishes at once and starts the
        // launcher with needManualLogin set to true.
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class).create().get();
        assertTrue(settings.isFinishing());
        Intent next = nextStarted(settings);
        assertEquals(PKTLaucherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needManualLogin", false));
    }

    @Test
    public void aboutShowsTheVersionAndThePatchVersionWithoutItsDots() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        settings.findViewById(R.id.llAbout).performClick();
        Intent about = nextStarted(settings);
        // Without a patch the text shows only the app version.
        assertEquals("1.0.1 for Android", text(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.tvVersion));
        try {
            // Patch version "1.2" appears as "12"; the finally block resets the version to empty
            // so later tests see no patch.
            PatchManger.get().updateTinkerVersion("1.2", "md5");
            assertEquals("1.0.1 12 for Android", text(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.tvVersion));
        } finally {
            PatchManger.get().updateTinkerVersion("", "");
        }
    }

    @Test
    public void clearingTheCacheEmptiesTheImageAndNewHouseCachesAndShowsTheNewSize() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        // The image loader is set up once a process; the first test's application set it up on its own cache, so it
        // is set up again on this one's, as a new process would.
        ImageLoader.getInstance().destroy();
        // Runs the application's setup again, which sets up the image loader on this test's cache.
        TinkerManager.getTinkerApplicationLike().onCreate();
        // 20 × 1024 = 20480 bytes of zeros under a URL key, which makes the shown cache size at
        // least 20 KB.
        ImageLoader.getInstance().getDiskCache().save("http://img.example/a.png", new ByteArrayInputStream(new byte[20 * 1024]), null);
        File image = ImageLoader.getInstance().getDiskCache().get("http://img.example/a.png");
        assertTrue(image.exists());
        Context app = RuntimeEnvironment.getApplication();
        // A saved new-house list, which clearing the cache must also empty.
        SharedPrefUtil.put(app, PrefeConstant.LOUPANS, "[{\"id\":\"g1\"}]");
        SettingActivityNew settings = openFromReactNative();
        String before = text(settings, R.id.tv_setting_cache_size);
        // Before clearing, the size is shown with a "KB" suffix; after clearing the expected text
        // is "0K".
        assertTrue(before, before.endsWith("KB") && Double.parseDouble(before.replace("KB", "")) >= 20);
        settings.findViewById(R.id.ll_setting_clear_cache).performClick();
        // Checked right after the click, so the clearing must finish before the click returns.
        assertFalse(image.exists());
        assertEquals("", SharedPrefUtil.get(app, PrefeConstant.LOUPANS, ""));
        assertEquals("0K", text(settings, R.id.tv_setting_cache_size));
    }

    @Test
    public void checkUpdateOffersANewerVersionAndDownloadsItOnceStorageIsAllowed() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        View update = settings.findViewById(R.id.llUpdate);
        update.performClick();
        // The server's stored version is not newer yet, so the check only reports that the app is
        // current.
        waitForToast("当前已是最新版本!");

        // Raising the server's latest version to 1.0.2 and its number to 102, above the installed
        // 1.0.1, makes the next check offer it with the stored release notes.
        SavedLogin.setInStore(server, "app", "latestNum", 102);
        SavedLogin.setInStore(server, "app", "latest", "1.0.2");
        SavedLogin.setInStore(server, "app", "content", "修复已知问题");
        update.performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // Confirming the dialog asks for storage permission with request code 127, and no download
        // service starts before it is granted.
        dialog.findViewById(R.id.tvRight).performClick();
        assertEquals(127, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(settings).getNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission and delivers the result itself, after which the download
        // service should start.
        settings.onRequestPermissionsResult(127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The offer travels under "updateOBJ" as a Serializable Update holding the version number
        // and the test server's download link.
        Update offered = (Update) download.getSerializableExtra("updateOBJ");
        assertEquals(102, offered.clientVersionNum);
        assertEquals(server.url() + "/download/app.apk", offered.downloadLink);
        waitForToast("正在更新，请稍等...");
    }

    @Test
    public void checkUpdateIsRefusedWhileADownloadRunsAndReportsAFailedCheck() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(settings, DownloadService.class);
        ActivityManager am = (ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE);
        // Reports DownloadService as running, so the check is refused with a toast and checkAppVer
        // is never called.
        shadowOf(am).setServices(Collections.singletonList(running));
        settings.findViewById(R.id.llUpdate).performClick();
        assertEquals("当前正在升级，请稍后!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("/cms-service/clientVersion/checkAppVer"));

        shadowOf(am).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        // Pointing the check at a path the server does not serve makes it fail, which must end in
        // the error toast.
        ERPUrls.UPDATE_APP = server.url() + "/cms-service/clientVersion/absent";
        settings.findViewById(R.id.llUpdate).performClick();
        waitForToast("更新出错了，请稍后再试...");
    }

    @Test
    public void theSwitchesStoreTheirStateAndTheCommissionOneTellsReactNative() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        SharedPreferences prefs = settings.getSharedPreferences("prefs", 0);
        ToggleButton push = (ToggleButton) settings.findViewById(R.id.tBtnPush);
        // The getBoolean defaults are the opposite of each expected value, so a missing key also
        // fails the assertions.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(prefs.getBoolean("push", true));
        push.performClick();
        assertTrue(prefs.getBoolean("push", false));

        ToggleButton commission = (ToggleButton) settings.findViewById(R.id.tBtnXPTCommision);
        assertTrue(commission.isChecked());
        commission.performClick();
        assertFalse(prefs.getBoolean("XPTCommision", true));
        // The newest emitted event must be configchange, with commissionRate false after the
        // switch and reward still true.
        List<Map.Entry<String, Object>> events = rn.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmittedEvents();
        Map.Entry<String, Object> last = events.get(events.size() - 1);
        assertEquals("configchange", last.getKey());
        assertFalse(((ReadableMap) last.getValue()).getBoolean("commissionRate"));
        assertTrue(((ReadableMap) last.getValue()).getBoolean("reward"));

        SavedLogin.as("13800000002", "erp123456");
        // A second openFromReactNative replaces rn; for this ERP-only login the commission row is
        // hidden.
        SettingActivityNew erpOnly = openFromReactNative();
        assertEquals(View.GONE, erpOnly.findViewById(R.id.ll_XPTCommision).getVisibility());
    }

    @Test
    public void theAgreementsOpenTheirPagesInTheWebView() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        settings.findViewById(R.id.llUserAgreement).performClick();
        Activity user = Robolectric.buildActivity(UserAgreementActivity.class, nextStarted(settings)).setup().get();
        assertEquals("用户协议", text(user, R.id.tvTopTitle));
        // Each agreement page shows its title and loads the URL held in its activity's
        // SERVICE_AGREEMENT constant.
        assertEquals(UserAgreementActivity.SERVICE_AGREEMENT, shadowOf((WebView) user.findViewById(R.id.webView)).getLastLoadedUrl());
        settings.findViewById(R.id.llPrivacyAgreement).performClick();
        Activity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class, nextStarted(settings)).setup().get();
        assertEquals("隐私协议", text(privacy, R.id.tvTopTitle));
        assertEquals(PrivacyAgreementActivity.SERVICE_AGREEMENT, shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrCodeIsSavedAsAPictureOnceStorageIsAllowed() throws Exception {
        SavedLogin.as("13800000001", "xpt123456");
        SettingActivityNew settings = openFromReactNative();
        settings.findViewById(R.id.llScanQRCode).performClick();
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, nextStarted(settings)).setup().get();
        // Runs the work the QR screen posted before its title is read.
        ShadowLooper.idleMainLooper();
        assertEquals("经纪人平台二维码", text(qr, R.id.tvTopTitle));
        qr.findViewById(R.id.btnSaveImg).performClick();
        // Saving first asks for storage permission with request code 127; the file is written only
        // after the grant below.
        assertEquals(127, shadowOf(qr).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.onRequestPermissionsResult(127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        String dir = FileUtil.getAppTempSDPath(qr);
        File saved = new File(dir, "qrcode.jpg");
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        // True once any ACTION_MEDIA_SCANNER_SCAN_FILE broadcast names the saved file's path;
        // every broadcast sent so far is checked.
        boolean scanned = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && saved.getPath().equals(sent.getData().getPath());
        }
        assertTrue(scanned);
        // The toast names the directory the QR code was saved in.
        assertEquals("保存二维码在目录:" + dir, ShadowToast.getTextOfLatestToast());
    }
}
