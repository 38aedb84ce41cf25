package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartJobTest extends AppTest {

    @Test
    public void splashChecksUpdateThenGoesToTheLauncherWhenNobodyIsLoggedIn() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor("the update check", () -> server.calls.contains("/cms-service/clientVersion/checkAppVer"));
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (next[0] = nextStarted(splash.get())) != null;
        });
        assertEquals(PKTLaucherActivity.class.getName(), next[0].getComponent().getClassName());
        PKTLaucherActivity launcher = Robolectric.buildActivity(PKTLaucherActivity.class, next[0]).setup().get();
        Intent login = nextStarted(launcher);
        assertNotNull(login);
        assertEquals(LoginActivityV4.class.getName(), login.getComponent().getClassName());
    }
}
