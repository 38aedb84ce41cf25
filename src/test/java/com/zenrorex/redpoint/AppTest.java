package com.zenrorex.redpoint;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okhttputils.OkHttpUtils;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.PortUrls;
import com.zenrorex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

/** Base of the job tests: the stand-in server, reset for each test, and waiting for the app's requests. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = StandInServer.shared();
        // The server is shared between tests, so its state is cleared before each one.
        server.reset();
        PortUrls.BASE_URL = server.host();
        ERPUrls.UPDATE_APP = server.url() + "/cms-service/clientVersion/checkAppVer";
    }

    /** Lets the requests still in flight end here, so that their answers don't reach the next test. */
    @After
    public void finishRequests() throws Exception {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The wait is capped at 10 s. After that the next test may start with calls still pending.
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests answer on OkHttp's threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s and fails the test with the name of what it was waiting for.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Answers posted from OkHttp's threads run on the main looper, so the looper is idled
            // before each check.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity that the given one started, or null. */
    public static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
