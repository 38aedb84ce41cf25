/*
 * Checks the Xiaomi and vivo push receivers. On a successful register, both save the register id,
 * phone type and push channel in the "prefs" SharedPreferences. A Xiaomi message opens
 * CommonWebActivity when its extras carry a URL and the launcher otherwise. A vivo notification
 * message starts QChatService instead of an activity.
 */
package com.valtavan.service;

import static com.valtavan.autoupdate.SelfUpdateJobTest.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.push.PushUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

public class VendorPushJobTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The receivers write REGISTER_ID, MOBILE_TYPE and PUSH_CHANNEL here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE);

    /**
     * Wraps a message or a command, either of which may be null, in the action the Xiaomi receiver
     * handles.
     */
    private static Intent mi(MiPushMessage message, MiPushCommandMessage command) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, command);
    }

    @Test
    public void xiaomiClickOpensTheLauncherOrTheTargetAndTheRegisterIdIsSaved() throws Exception {
        XiaomiMessageReceiver receiver = new XiaomiMessageReceiver();
        // A register command with result code 0 saves the first id in its list and marks both the
        // phone type and the channel as XIAOMI.
        receiver.onReceive(app, mi(null, new MiPushCommandMessage("register", Arrays.asList("mi-reg-1"), 0L)));
        assertEquals("mi-reg-1", prefs.getString(PushUtils.REGISTER_ID, null));
        assertEquals("XIAOMI", prefs.getString(PushUtils.MOBILE_TYPE, null));
        assertEquals("XIAOMI", prefs.getString(PushUtils.PUSH_CHANNEL, null));
        // A non-zero result code, or a command other than register, leaves the saved id alone.
        receiver.onReceive(app, mi(null, new MiPushCommandMessage("register", Arrays.asList("mi-reg-2"), 70000001L)));
        receiver.onReceive(app, mi(null, new MiPushCommandMessage("set-alias", Arrays.asList("mi-reg-3"), 0L)));
        assertEquals("a failed register or another command keeps the id", "mi-reg-1", prefs.getString(PushUtils.REGISTER_ID, null));

        // A message without extras opens the launcher marked as coming from a notification.
        receiver.onReceive(app, mi(new MiPushMessage("新房源已发布", null), null));
        Intent launcher = lastStarted(app);
        assertEquals(PKTLaucherActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(WhatToMainEnum.FromNotification, launcher.getSerializableExtra(Extras.ENUM_KEY));

        String url = server.url() + "/activity/spring.html";
        // A URL extra opens the web page, even when the content is empty.
        receiver.onReceive(app, mi(new MiPushMessage("", Collections.singletonMap("URL", url)), null));
        Intent web = lastStarted(app);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(Extras.STRING_KEY));
        // Null content and null extras still fall back to the launcher.
        receiver.onReceive(app, mi(new MiPushMessage(null, null), null));
        assertEquals(PKTLaucherActivity.class.getName(), lastStarted(app).getComponent().getClassName());
    }

    @Test
    public void vivoRegisterIdIsSavedAndAClickStartsTheChatService() throws Exception {
        VIVOPushMessageReceiver receiver = new VIVOPushMessageReceiver();
        receiver.onReceive(app, new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-reg-1"));
        assertEquals("vivo-reg-1", prefs.getString(PushUtils.REGISTER_ID, null));
        assertEquals("VIVO", prefs.getString(PushUtils.MOBILE_TYPE, null));
        assertEquals("VIVO", prefs.getString(PushUtils.PUSH_CHANNEL, null));
        // Saving the register id starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        receiver.onReceive(app, new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE).putExtra(OpenClientPushMessageReceiver.EXTRA_MESSAGE,
                new UPSNotificationMessage("红点", "客户给你发了消息", null)));
        // A notification message starts QChatService and opens no activity.
        assertEquals(QChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(lastStarted(app));
    }
}
