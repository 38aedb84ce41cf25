package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LoadResJobTest extends AppTest {

    @Test
    public void theFirstLaunchScreenInstallsTheDexAndRecordsTheInstalledVersion() throws Exception {
        List<Runnable> tasks = new ArrayList<>();
        // The task is queued instead of run, so the screen can be checked while the install is
        // still pending.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        LoadResActivity screen = Robolectric.buildActivity(LoadResActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.adsView));
        assertEquals(1, tasks.size());
        // Back is ignored while the dex is being installed.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        tasks.get(0).run();
        SharedPreferences dex = RuntimeEnvironment.getApplication().getSharedPreferences("multidex.version", 0);
        // The installed version is recorded as 101 in "multidex.version".
        assertEquals(101, dex.getInt("dex_installed_version", -1));
        // The task's end finishes the screen and ends its process (System.exit), as it does in its own process on a
        // device; that would end the test run, so its posted result is dropped here.
        Method mainHandler = AsyncTask.class.getDeclaredMethod("getMainHandler");
        // getMainHandler is private, so it is reached through reflection.
        mainHandler.setAccessible(true);
        Handler results = (Handler) mainHandler.invoke(null);
        assertTrue(results.hasMessages(1));
        results.removeMessages(1);
    }
}
