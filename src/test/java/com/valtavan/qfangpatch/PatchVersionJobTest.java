/*
 * Checks how the patch client records and reports a hot patch, and how the version file keyed by
 * app version behaves. The first test records patch "2.1" through PatchManger and reads it back
 * from TinkerManager, the About screen and the login screen. The second test drives VersionUtils
 * directly: what is stored for one app version, what a different app version clears, and how
 * needUpdate compares version strings. An @After hook resets the recorded patch to empty strings,
 * because PatchManger.get() keeps the same client across tests.
 */
package com.valtavan.qfangpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.erp.activity.AboutActivity;
import com.valtavan.qfangpatch.utils.VersionUtils;
import com.valtavan.tinker.util.TinkerManager;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PatchVersionJobTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The patch client lives as long as the process; leave it without a patch for the other tests. */
    @After
    public void noPatch() {
        // Empty version and md5 is the state the first assertions of
        // aboutAndLoginShowThePatchTheClientRecorded expect to find.
        PatchManger.get().updateTinkerVersion("", "");
    }

    @Test
    public void aboutAndLoginShowThePatchTheClientRecorded() throws Exception {
        PatchManger patches = PatchManger.get();
        // With no patch recorded, About shows only the app version.
        assertEquals("1.0.1", patches.getAppVersion());
        assertEquals("1.0.1 for Android", text(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.tvVersion));

        patches.updateTinkerVersion("2.1", "9e107d9d372bb6826bd81d3542a419d6");
        assertEquals("2.1", TinkerManager.getCurrentPatchVersion());
        // The patch is shown with its dots removed: "2.1" becomes "21", which is added after the
        // app version on About and after a "V"-prefixed version on the login screen.
        assertEquals("1.0.1 21 for Android", text(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.tvVersion));
        assertEquals("V1.0.1 21", text(Robolectric.buildActivity(LoginActivityV4.class).setup().get(), R.id.tv_version));
    }

    @Test
    public void versionFileRules() throws Exception {
        VersionUtils stored = new VersionUtils(app, "1.0.1");
        stored.updateVersionProperty("1.0.1", "2.1", "md5");
        // A fresh VersionUtils for the same app version reads the values back from the file, not
        // from the instance that wrote them.
        assertEquals("read back from the file", "2.1", new VersionUtils(app, "1.0.1").getPatchVersion());
        assertEquals("md5", new VersionUtils(app, "1.0.1").getPatchMd5());
        // Opening with app version 1.0.2 clears the stored patch, so the next open with 1.0.1 also
        // reads an empty version.
        assertEquals("a new app version forgets the patch", "", new VersionUtils(app, "1.0.2").getPatchVersion());
        assertEquals("", new VersionUtils(app, "1.0.1").getPatchVersion());

        VersionUtils none = new VersionUtils(app, "1.0.1");
        // With no patch stored, any non-empty version counts as newer, while an empty one never
        // does.
        assertTrue(none.needUpdate("1"));
        assertFalse(none.needUpdate(""));
        none.updateVersionProperty("1.0.1", "2.9", "md5");
        // Parts are compared as numbers: 10 > 9, so "2.10" is newer than "2.9".
        assertTrue("numbers, not letters", none.needUpdate("2.10"));
        // Equal leading parts plus an extra part ("2.9.1" against "2.9") counts as newer. A
        // shorter version ("2") or one equal to or lower than "2.9" does not.
        assertTrue(none.needUpdate("2.9.1"));
        assertFalse(none.needUpdate("2.9"));
        assertFalse(none.needUpdate("2.8.9"));
        assertFalse(none.needUpdate("2"));
    }
}
