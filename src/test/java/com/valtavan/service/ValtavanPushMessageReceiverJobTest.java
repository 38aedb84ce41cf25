/*
 * Sends IM push-arrival broadcasts into the app and checks what the push receiver does. When no
 * chat window is open, a text push posts a notification showing the push content and starts
 * QChatService; running that service reconnects and stores the customer's message. When the
 * "chat_widow" pref marks a chat as open, the push only starts the service.
 */
package com.valtavan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import com.valtavan.im.ImJobBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

public class ValtavanPushMessageReceiverJobTest extends ImJobBase {

    /**
     * Builds a one-to-one (conversationType 1) push for target 2003 from CUSTOMER, carrying the
     * message type and the text to show.
     */
    private Intent push(String objectName, String pushContent) {
        return new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("conversationType", 1).putExtra("targetId", "2003").putExtra("senderId", CUSTOMER)
                .putExtra("objectName", objectName).putExtra("pushContent", pushContent);
    }

    /**
     * Drains started services until QChatService appears and returns its intent.
     */
    private Intent startedChatService() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        waitFor("QChatService started", () -> {
            Intent next = app.getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(QChatService.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void aPushInTheBackgroundNotifiesAndReconnectsToFetchTheMessage() throws Exception {
        loginAgent();
        // The customer's message is placed on the relay first, so the reconnect has something to
        // fetch.
        customerSendsText("2003", "在吗");
        RuntimeEnvironment.getApplication().sendBroadcast(push("RC:TxtMsg", "在吗"));
        Intent service = startedChatService();
        waitFor("the notification", () -> notifications().size() == 1);
        assertEquals("在吗", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Running the service from the receiver's intent reconnects; the fetched message is then
        // stored under CUSTOMER.
        Robolectric.buildService(QChatService.class, service).create().startCommand(0, 1);
        waitFor("the message fetched", () -> stored(CUSTOMER) == 1);
    }

    @Test
    public void withAChatOpenAPushOnlyReconnects() throws Exception {
        loginAgent();
        // With "chat_widow" set to true, the receiver treats a chat as open.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("chat_widow", true).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(push("RC:ImgMsg", "图片消息"));
        startedChatService();
        // The service still starts, but no notification is posted.
        assertTrue(notifications().isEmpty());
    }
}
