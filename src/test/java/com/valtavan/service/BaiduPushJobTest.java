/*
 * Feeds Baidu push broadcasts straight into MyPushMessageReceiver.onReceive and checks what
 * follows. A successful bind stores the user and channel ids in the application's TinyDb, marks
 * push as bound and, for a logged-in ERP user, registers the ids with the server. Messages become
 * the app's own notifications, except ones containing "@test" or ones that arrive after push is
 * turned off in prefs. Notification clicks open a web page or the launcher depending on the custom
 * JSON, and a red-pack arrival is posted on the default EventBus.
 */
package com.valtavan.service;

import static com.valtavan.autoupdate.SelfUpdateJobTest.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.app.base.SavedLogin;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.AboutActivity;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.push.PushUtils;
import com.valtavan.tinker.util.TinkerManager;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;
import com.zenrorex.standin.UpdateRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

public class BaiduPushJobTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extras come as key/value pairs, so an odd count fails with ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Intent baidu(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * The error code is added as an int, separately from the string pairs; 0 means the bind
     * succeeded.
     */
    private static Intent bind(int errorCode, String userId, String channelId) {
        return baidu(PushMessageReceiver.ACTION_RECEIVE, PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND,
                PushMessageReceiver.EXTRA_APP_ID, "redpoint", PushMessageReceiver.EXTRA_USER_ID, userId,
                PushMessageReceiver.EXTRA_CHANNEL_ID, channelId).putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
    }

    private String saved(String key) {
        // This only works when TinkerManager's application-like object is a
        // ValtaVanTinkerApplicationLike, because it alone has the TinyDb.
        return ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getTinyDb().getString(key);
    }

    @Test
    public void bindSavesTheIdsAndRegistersThemForTheLoggedInErpUser() throws Exception {
        SavedLogin.as("13800000002", "erp123456");
        Robolectric.buildActivity(AboutActivity.class).setup();
        new MyPushMessageReceiver().onReceive(app, bind(0, "bd-user-1", "bd-channel-1"));
        assertEquals("bd-user-1", saved("BDCloudUserId"));
        assertEquals("bd-channel-1", saved("BDCloudChannelId"));
        assertTrue(PushUtils.hasBind(app));
        // Registration goes to the server asynchronously, so the test waits until the store shows
        // the binding for user "2002".
        waitFor("the registration", () -> UpdateRoutes.pushBinding(server, "2002") != null);
        // The server keeps the binding as userId/channelId.
        assertEquals("bd-user-1/bd-channel-1", UpdateRoutes.pushBinding(server, "2002"));
    }

    @Test
    public void bindRulesWithoutErpLoginOrWithAnError() throws Exception {
        MyPushMessageReceiver receiver = new MyPushMessageReceiver();
        // A non-zero error code, 30607 here, leaves push unbound, but the user id is still saved.
        receiver.onReceive(app, bind(30607, "bd-user-2", "bd-channel-2"));
        assertFalse("a failed bind is not bound", PushUtils.hasBind(app));
        assertEquals("bd-user-2", saved("BDCloudUserId"));
        receiver.onReceive(app, bind(0, null, "bd-channel-3"));
        // A successful bind with a null user id still counts as bound, yet its channel id is not
        // saved, so the channel from the failed bind stays.
        assertTrue(PushUtils.hasBind(app));
        assertEquals("bd-channel-2", saved("BDCloudChannelId"));
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_RECEIVE, PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_UNBIND));
        assertFalse(PushUtils.hasBind(app));
        // nobody logged in: nothing is registered with the server
        assertFalse(server.calls.contains("/valtavan-agent-api/api/mobile/appInfo/sendYunInfo"));
    }

    @Test
    public void aMessageBecomesTheAppsNotificationUnlessPushIsOffOrItIsATest() throws Exception {
        MyPushMessageReceiver receiver = new MyPushMessageReceiver();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_MESSAGE, PushMessageReceiver.EXTRA_MESSAGE, "您有新的带看任务",
                PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"mykey\":\"v\"}"));
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_MESSAGE, PushMessageReceiver.EXTRA_MESSAGE, "客户已签约"));
        // Notification ids start at 100 and go up by one for each message, so the second message
        // is id 101.
        Notification first = shadowOf(manager).getNotification(100);
        assertEquals("红点通知", first.tickerText.toString());
        // The text is not a plain title: it sits in a custom RemoteViews layout, so the test
        // inflates it and reads tvContent.
        assertEquals("您有新的带看任务", ((TextView) first.contentView.apply(app, null).findViewById(R.id.tvContent)).getText().toString());
        assertTrue((first.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens the launcher activity marked as coming from a
        // notification.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(PKTLaucherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(WhatToMainEnum.FromNotification, open.getSerializableExtra(Extras.ENUM_KEY));
        assertEquals("客户已签约", ((TextView) shadowOf(manager).getNotification(101).contentView.apply(app, null)
                .findViewById(R.id.tvContent)).getText().toString());

        // A message containing "@test" is not shown; setting the "push" pref to false stops the
        // next message too. That leaves only the first two notifications.
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_MESSAGE, PushMessageReceiver.EXTRA_MESSAGE, "联调 @test"));
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_MESSAGE, PushMessageReceiver.EXTRA_MESSAGE, "推送已关闭"));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    /**
     * greenrobot EventBus calls a registered object's public onEvent method for each matching
     * event type, so every OpenRedEvent posted on the bus lands in heard.
     */
    public static class RedPackListener {
        public final List<Object> heard = new ArrayList<>();

        public void onEvent(EventMessage.OpenRedEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void clicksOpenTheWebPageOrTheLauncherAndARedPackIsAnnounced() throws Exception {
        MyPushMessageReceiver receiver = new MyPushMessageReceiver();
        String url = server.url() + "/activity/spring.html";
        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, PushMessageReceiver.EXTRA_TITLE, "活动",
                PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"URL\":\"" + url + "\",\"ACTION\":\"HOUSEACTION\"}"));
        Intent web = lastStarted(app);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(Extras.STRING_KEY));
        assertTrue(web.getBooleanExtra(Extras.BOOLEAN_KEY, false));

        receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_NOTIFICATION_CLICK,
                PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"URL\":\"" + url + "\",\"ACTION\":\"REDPACKACTION\"}"));
        // REDPACKACTION starts no activity, even when a URL is present.
        assertNull("a red pack click opens nothing", lastStarted(app));

        // A missing custom payload, one without a URL, and text that is not JSON all fall back to
        // the launcher.
        for (String custom : new String[]{null, "{\"ACTION\":\"HOUSEACTION\"}", "not json"}) {
            receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, PushMessageReceiver.EXTRA_CUSTOM_CONTENT, custom));
            Intent launcher = lastStarted(app);
            assertEquals(PKTLaucherActivity.class.getName(), launcher.getComponent().getClassName());
            assertEquals(WhatToMainEnum.FromNotification, launcher.getSerializableExtra(Extras.ENUM_KEY));
        }

        RedPackListener listener = new RedPackListener();
        EventBus.getDefault().register(listener);
        try {
            receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_RECEIVE, PushMessageReceiver.EXTRA_METHOD,
                    PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED, PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"ACTION\":\"HOUSEACTION\"}"));
            // Only a REDPACKACTION arrival posts OpenRedEvent; HOUSEACTION posts nothing.
            assertEquals(0, listener.heard.size());
            receiver.onReceive(app, baidu(PushMessageReceiver.ACTION_RECEIVE, PushMessageReceiver.EXTRA_METHOD,
                    PushMessageReceiver.METHOD_NOTIFICATION_ARRIVED, PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"ACTION\":\"REDPACKACTION\"}"));
            assertEquals(1, listener.heard.size());
        } finally {
            // The default bus is static, so the listener is unregistered even when an assertion
            // fails, and no later test receives its events.
            EventBus.getDefault().unregister(listener);
        }
    }
}
