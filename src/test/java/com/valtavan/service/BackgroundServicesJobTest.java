/*
 * Runs two background services under Robolectric. QFAnalysisService is started with an ERP address
 * and session id; it holds a wake lock, asks the server for the user info once, stops itself, and
 * releases the lock on destroy. When the session, the address or the network is missing, it stops
 * without making the request. DeleteFileService removes the file whose path it receives in the
 * "target" extra.
 */
package com.valtavan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.valtavan.app.base.SavedLogin;
import com.valtavan.erp.service.DeleteFileService;
import com.valtavan.port.model.ModelWrapper;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class BackgroundServicesJobTest extends AppTest {

    /**
     * Server path of the user-info request; the tests use it to check whether the service asked.
     */
    private static final String USER_INFO = "/valtavan-agent-api/api/mobile/getUserInfor";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the start intent with the analysis action, this app's package and the url and
     * sessionId extras, then creates the service and calls onStartCommand with flags 0 and start
     * id 1.
     */
    private ServiceController<QFAnalysisService> analysis(String url, String sessionId) {
        Intent start = new Intent(QFAnalysisService.ACTION_ANALYSIS).setPackage(app.getPackageName())
                .putExtra("url", url).putExtra("sessionId", sessionId);
        return Robolectric.buildService(QFAnalysisService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void analysisServiceQueriesTheErpUserUnderAWakeLockAndStops() throws Exception {
        ModelWrapper.LoginData login = SavedLogin.as("13800000002", "erp123456");
        ServiceController<QFAnalysisService> service = analysis(login.ERPHost, login.sessionId);
        // Robolectric keeps the last wake lock created, which is the one the service took on
        // start.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        waitFor("the service to stop", () -> shadowOf(service.get()).isStoppedBySelf());
        // Everything after the first recorded call must be exactly one user-info request.
        assertEquals(Collections.singletonList(USER_INFO), server.calls.subList(1, server.calls.size()));
        service.destroy();
        // Destroying the service is what releases the lock.
        assertFalse(lock.isHeld());
    }

    @Test
    public void analysisServiceAsksNothingWithoutSessionAddressOrNetwork() throws Exception {
        // AsyncTasks now run on the calling thread, so any request a service would send is made
        // before startCommand returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ModelWrapper.LoginData login = SavedLogin.as("13800000002", "erp123456");
        ServiceController<QFAnalysisService> noSession = analysis(login.ERPHost, null);
        ServiceController<QFAnalysisService> noAddress = analysis("", login.sessionId);
        // Clearing the active network only after the first two starts means those two stop for
        // their own missing input, not for being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ServiceController<QFAnalysisService> offline = analysis(login.ERPHost, login.sessionId);
        waitFor("idle", () -> true);
        for (ServiceController<QFAnalysisService> service : Arrays.asList(noSession, noAddress, offline)) {
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        // None of the three services reached the server.
        assertFalse(server.calls.contains(USER_INFO));
    }

    @Test
    public void deleteFileServiceDeletesItsTarget() throws Exception {
        File shared = new File(app.getCacheDir(), "share_house.jpg");
        // Three bytes are enough for the file to exist before the service starts.
        Files.write(shared.toPath(), new byte[]{1, 2, 3});
        Intent start = new Intent(app, DeleteFileService.class).putExtra("target", shared.getPath());
        Robolectric.buildService(DeleteFileService.class, start).create().startCommand(0, 1);
        // Deletion may not happen inside startCommand, so the test polls until the file is gone.
        waitFor("the file to go", () -> !shared.exists());
    }
}
