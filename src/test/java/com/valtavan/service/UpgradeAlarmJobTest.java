/*
 * Covers the timed upgrade check. QFUpgradeBootReceiver schedules a repeating wake-up alarm that
 * fires QFUpgradeReceiver. That receiver asks the server for a newer client version and, when one
 * exists, starts DownloadService for a Wi-Fi-only download; the service saves the apk to the cache
 * and starts the installer. The second test covers the cases that stop early: no newer version, no
 * network, a download already running, and an apk that is already complete, which goes straight to
 * the installer.
 */
package com.valtavan.service;

import static com.valtavan.autoupdate.SelfUpdateJobTest.assertInstallerGets;
import static com.valtavan.autoupdate.SelfUpdateJobTest.lastStarted;
import static com.valtavan.autoupdate.SelfUpdateJobTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valtavan.autoupdate.DownloadService;
import com.valtavan.autoupdate.SelfUpdateJobTest;
import com.valtavan.autoupdate.Update;
import com.valtavan.autoupdate.UpdateHelper;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.standin.UpdateRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class UpgradeAlarmJobTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reuses SelfUpdateJobTest's reset of the file provider's cached roots, so each test
        // resolves the cache directory again.
        new SelfUpdateJobTest().forgetFileProviderRoots();
    }

    /**
     * Counts how many version checks reached the server.
     */
    private int checks() {
        return Collections.frequency(server.calls, "/cms-service/clientVersion/checkAppVer");
    }

    @Test
    public void afterBootTheAlarmChecksAndDownloadsTheUpdateOnWifi() throws Exception {
        // Publishes client version 1.0.2, version code 102, for the check to find.
        UpdateRoutes.release(server, "1.0.2", 102, "优化");
        network(app, ConnectivityManager.TYPE_WIFI);
        new QFUpgradeBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A second boot replaces the first alarm instead of adding another.
        new QFUpgradeBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals("setting it again replaces the alarm", 1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The first run is ten minutes out (600000 ms). This relies on the Robolectric clock not
        // having moved since the receiver ran; after that it repeats every eight hours, 28800000
        // ms.
        assertEquals(SystemClock.elapsedRealtime() + 10 * 60 * 1000, alarm.getTriggerAtMs());
        assertEquals(8 * 60 * 60 * 1000L, alarm.getIntervalMs());

        // The test reads the alarm's saved intent and delivers it by hand, so it never waits for
        // the alarm to fire.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(QFUpgradeReceiver.class.getName(), fired.getComponent().getClassName());
        new QFUpgradeReceiver().onReceive(app, fired);
        final Intent[] start = new Intent[1];
        waitFor("the download", () -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), start[0].getComponent().getClassName());
        // Because the alarm's download is silent, the service gets forceWIFI=true.
        assertTrue("silent downloads are Wi-Fi only", start[0].getBooleanExtra("forceWIFI", false));
        assertEquals("1.0.2", ((Update) start[0].getSerializableExtra("updateOBJ")).clientVersion);

        Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1);
        final Intent[] installer = new Intent[1];
        waitFor("the installer", () -> (installer[0] = lastStarted(app)) != null);
        // The apk is saved as lx_redpoint_<version>.apk in the cache directory.
        File apk = new File(StorageUtils.getCacheDirectory(app), "lx_redpoint_1.0.2.apk");
        // 262144 bytes, 256 KiB, is the size the server sends for this release.
        assertEquals(262144, apk.length());
        assertInstallerGets(installer[0], apk);
    }

    @Test
    public void theAlarmDoesNothingWithoutAnUpdateOrNetworkAndInstallsAStoredApk() throws Exception {
        // Update checks run inline, so each onReceive finishes its request before returning.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        QFUpgradeReceiver receiver = new QFUpgradeReceiver();
        // no newer version
        receiver.onReceive(app, new Intent(app, QFUpgradeReceiver.class));
        // With no release published, the check runs once and starts no download.
        waitFor("the check", () -> checks() == 1);
        assertNull(shadowOf(app).getNextStartedService());

        // offline: not even a check
        UpdateRoutes.release(server, "1.0.2", 102, "优化");
        // With no active network, the receiver skips even the check, so the count stays at 1.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(app, QFUpgradeReceiver.class));
        waitFor("idle", () -> true);
        assertEquals(1, checks());
        assertNull(shadowOf(app).getNextStartedService());

        // a download under way: not even a check
        network(app, ConnectivityManager.TYPE_MOBILE);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadService.class);
        // A running DownloadService reported by ActivityManager also stops the check; the list is
        // emptied afterwards so the next case can proceed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        receiver.onReceive(app, new Intent(app, QFUpgradeReceiver.class));
        waitFor("idle", () -> true);
        assertEquals(1, checks());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());

        // the complete apk is already here: install it at once
        File apk = new File(StorageUtils.getCacheDirectory(app), "lx_redpoint_1.0.2.apk");
        // A 1000-byte file plus a saved download size of 1000 counts as complete.
        Files.write(apk.toPath(), new byte[1000]);
        UpdateHelper.saveDownloadSize("1.0.2", 1000);
        receiver.onReceive(app, new Intent(app, QFUpgradeReceiver.class));
        final Intent[] installer = new Intent[1];
        waitFor("the installer", () -> (installer[0] = lastStarted(app)) != null);
        // The check still runs (count 2), then the stored apk goes to the installer and no
        // DownloadService is started.
        assertEquals(2, checks());
        assertInstallerGets(installer[0], apk);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
