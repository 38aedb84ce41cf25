/*
 * Drives the ERP main screen end to end under Robolectric: a launch intent carrying a
 * WhatToMainEnum entry goes through the launcher activity, and the intent the launcher starts is
 * then built into ERPMainActivityV400. The first test checks which tab each entry shows, the
 * analysis service the main screen starts with the login's host and session, and the unread badge.
 * The second checks that the first back press only warns and the second finishes the app. Each
 * test logs in with ErpLogin.as before building any activity.
 */
package com.valtavan.erp.activity;

import static com.valtavan.erp.ErpLogin.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.ErpLogin;
import com.valtavan.erp.fragment.ERPMainFragmentV421;
import com.valtavan.erp.fragment.NotificationFragment;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.service.QFAnalysisService;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ERPMainActivityV400JobTest extends AppTest {

    /**
     * Builds the app's launch intent through SystemUtil.getLaunchIntent, with the entry enum
     * stored as a Serializable extra under Extras.ENUM_KEY, so each test picks the path by which
     * the main screen is reached.
     */
    private static Intent launch(WhatToMainEnum from) {
        Map<String, Serializable> params = new HashMap<>();
        params.put(Extras.ENUM_KEY, from);
        return SystemUtil.getLaunchIntent(RuntimeEnvironment.getApplication(), params);
    }

    @Test
    public void theLauncherOpensTheErpMainOnEachEntryAndANotificationOpensMessagesWithTheBadge() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        ActivityController<PKTLaucherActivity> launcher = Robolectric.buildActivity(PKTLaucherActivity.class, launch(WhatToMainEnum.FromOther)).setup();
        // The component check below confirms the launcher forwarded to the main screen and not to
        // another screen.
        Intent toMain = nextStarted(launcher.get());
        assertEquals(ERPMainActivityV400.class.getName(), toMain.getComponent().getClassName());
        // The main screen is built from the launcher's own intent, so it receives exactly the
        // extras the launcher put there.
        ActivityController<ERPMainActivityV400> main = Robolectric.buildActivity(ERPMainActivityV400.class, toMain).setup();
        // Waits until the home tab's myInfo/getInfo request reaches the test server, so the tab
        // assertions run only after the fragment is working.
        waitFor("the home tab's alert", () -> server.calls.contains(ErpLogin.MOBILE + "myInfo/getInfo"));
        assertTrue(shownTab(main.get(), "main") instanceof ERPMainFragmentV421);
        assertNull(shownTab(main.get(), "message"));
        // Started services come back one at a time in start order; the loop skips the others until
        // the analysis service's intent appears.
        Intent analysis = Shadows.shadowOf(main.get()).getNextStartedService();
        while (!QFAnalysisService.class.getName().equals(analysis.getComponent().getClassName())) {
            analysis = Shadows.shadowOf(main.get()).getNextStartedService();
        }
        assertEquals(main.get().loginData.ERPHost, analysis.getStringExtra("url"));
        assertEquals(main.get().loginData.sessionId, analysis.getStringExtra("sessionId"));
        // The call log is cleared so the assertion below counts only requests sent by the service,
        // not the main screen's.
        server.calls.clear();
        // The service gets one start command with the captured intent, using flags 0 and start id
        // 1.
        QFAnalysisService service = Robolectric.buildService(QFAnalysisService.class, analysis).create().startCommand(0, 1).get();
        // The service stopping itself is the signal that its query has finished.
        waitFor("the user-info query", () -> Shadows.shadowOf(service).isStoppedBySelf());
        assertTrue(server.calls.contains(ErpLogin.MOBILE + "getUserInfor"));

        // newIntent redelivers to the same launcher instance, as when a notification brings a
        // running app forward.
        launcher.newIntent(launch(WhatToMainEnum.FromNotification));
        Intent again = nextStarted(launcher.get());
        assertEquals(ERPMainActivityV400.class.getName(), again.getComponent().getClassName());
        main.newIntent(again);
        // Runs the work posted by newIntent, so the tab switch has happened before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab(main.get(), "message") instanceof NotificationFragment);
        assertNull(shownTab(main.get(), "main"));
        TextView badge = (TextView) main.get().findViewById(R.id.tv_unread_count);
        // 2 appointments, 1 customer, 1 house notification unread and 2 to-dos
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE && "6".equals(badge.getText().toString()));
    }

    @Test
    public void backOnceWarnsAndBackTwiceLeavesTheApp() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        ActivityController<PKTLaucherActivity> launcher = Robolectric.buildActivity(PKTLaucherActivity.class, launch(WhatToMainEnum.FromOther)).setup();
        ERPMainActivityV400 main = Robolectric.buildActivity(ERPMainActivityV400.class, nextStarted(launcher.get())).setup().get();
        // The first press only shows the warning toast and leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // Runs the posted work of the second press before checking that both the main screen and
        // the launcher are finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(launcher.get().isFinishing());
    }
}
