package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.autoupdate.DownloadService;
import com.valtavan.autoupdate.Update;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

public class StartJobTest extends AppTest {

    @Before
    public void theGuideWasSeenAtAnEarlierStart() {
        // Marks the first install as done and sets the guide flag keyed by 1.0.1, so every test
        // starts from a state past the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putBoolean("firstInstall", false).putBoolean("isShow_guide_1.0.1", true).commit();
    }

    @Test
    public void splashChecksUpdateThenGoesToTheLauncherWhenNobodyIsLoggedIn() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The launcher is only followed once the update check has reached the server.
        waitFor("the update check", () -> server.calls.contains("/cms-service/clientVersion/checkAppVer"));
        Intent login = LoginSteps.launch(next(splash.get()));
        assertNotNull(login);
        assertEquals(LoginActivityV4.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogThatMayBeCancelledUnlessForced() throws Exception {
        // The store's app object is reached through LoginSteps.call because its gson classes
        // belong to the server's class loader; latestNum 102 and latest 1.0.2 describe the version
        // the splash is offered.
        Object app = LoginSteps.call(LoginSteps.call(server, "store"), "getAsJsonObject", "app");
        LoginSteps.call(app, "addProperty", "latestNum", 102);
        LoginSteps.call(app, "addProperty", "latest", "1.0.2");
        LoginSteps.call(app, "addProperty", "content", "修复登录问题");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("修复登录问题", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The left button cancels the optional update, after which the splash goes on to the
        // launcher.
        dialog.findViewById(R.id.tvLeft).performClick();
        assertEquals(PKTLaucherActivity.class.getName(), next(splash).getComponent().getClassName());

        // With force set to 1 the same dialog hides its left button, so the update can't be
        // cancelled.
        LoginSteps.call(app, "addProperty", "force", 1);
        // Storage write access is granted first, as the download path below is run with it held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        dialog = waitForDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvLeft).getVisibility());
        dialog.findViewById(R.id.tvRight).performClick();
        // Confirming starts DownloadService carrying the offered Update and finishes the splash.
        Intent download = Shadows.shadowOf(splash).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("1.0.2", ((Update) download.getSerializableExtra("updateOBJ")).clientVersion);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theCachedStartAdWaitsUntilSkipped() throws Exception {
        String picture = server.url() + "/ad/start.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap is stored as PNG in the image loader's disk cache under the picture's
        // URL, so the ad counts as cached without any download.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageLoader.getInstance().getDiskCache().save(picture, new ByteArrayInputStream(png.toByteArray()), null);
        // The saved ad JSON points at that picture with an empty click URL.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putString(UrlConstant.AD_KEY, "{\"PICURL\":\"" + picture + "\",\"URL\":\"\"}").commit();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View skip = splash.findViewById(R.id.tvStep);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip view gets its click listener only after the update check has answered, so
        // skipping can only work from that point.
        waitFor("the update check's answer", skip::hasOnClickListeners);
        // Two seconds of main looper time pass with no screen started, showing the ad does not
        // move on by itself in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(nextStarted(splash));
        skip.performClick();
        assertEquals(PKTLaucherActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aSavedLoginOpensTheMainScreenItsPermissionSelects() throws Exception {
        // The ERP user's saved login leads to the ERP main screen; logging in next as the
        // new-house user replaces it.
        LoginSteps.logIn("13800000002", "erp123456", false);
        assertEquals(ERPMainActivityV400.class.getName(), mainAfterSplash().getComponent().getClassName());
        LoginSteps.logIn("13800000001", "xpt123456", true);
        Intent main = mainAfterSplash();
        assertEquals(XPTReactFragmentActivity.class.getName(), main.getComponent().getClassName());
        // The new-house main screen gets the broker id inside its map_data bundle.
        assertEquals("3001", main.getBundleExtra("map_data").getString("brokerId"));
    }

    private static Intent mainAfterSplash() throws Exception {
        return LoginSteps.launch(next(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
    }

    /**
     * Polls for the splash's next started screen, advancing the main looper one second on each
     * poll so the splash's delayed work runs, and returns that intent.
     */
    private static Intent next(WelcomeActivity splash) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (next[0] = nextStarted(splash)) != null;
        });
        return next[0];
    }

    private static Dialog waitForDialog() throws Exception {
        // The dialog is read again after the wait because LoginSteps.dialog returns null while no
        // dialog is showing.
        waitFor("the update dialog", () -> LoginSteps.dialog() != null);
        return LoginSteps.dialog();
    }
}
