/*
 * Follows QChatService, which connects the logged-in broker to the IM relay. Logging in through
 * LoginActivityV4 starts the service. Run with the started intent, it broadcasts the connect
 * action and stops itself, and after that a customer's message reaches the app as a receive
 * broadcast. Without broker info, or when the relay does not know the token, the service stops
 * without that connect broadcast.
 */
package com.valtavan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.im.ImJobBase;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class QChatServiceJobTest extends ImJobBase {

    @Test
    public void loginStartsTheServiceWhichConnectsWithTheBrokersImTokenAndStops() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The permission is granted before the login screen opens.
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivityV4 screen = open(LoginActivityV4.class, new Intent());
        ((EditText) screen.findViewById(R.id.etUname)).setText("13800000003");
        ((EditText) screen.findViewById(R.id.etPwd)).setText("both123456");
        // Calls the login button's handler directly with a null view.
        screen.onLoginClick(null);
        final Intent[] started = new Intent[1];
        // Other services started during login are skipped; only the QChatService intent is kept.
        waitFor("QChatService started", () -> {
            Intent next = app.getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(QChatService.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });

        // Running the service from the intent login produced passes along whatever login put into
        // it.
        ServiceController<QChatService> service = Robolectric.buildService(QChatService.class, started[0]).create().startCommand(0, 1);
        waitFor("connected broadcast", () -> count("com.valtavan.agent.INTENT_CONNECT_CCP") > 0);
        // The service stops itself only after the connect broadcast, so the connection outlives
        // the service.
        waitFor("service stopped", () -> Shadows.shadowOf(service.get()).isStoppedBySelf());
        // The relay now delivers the agent's messages: a customer's text arrives through RongCloudEvent.
        customerSendsText("2003", "在吗");
        waitFor("message received", () -> count("com.valtavan.agent.INTENT_IM_RECIVE") > 0);
    }

    @Test
    public void withoutBrokerInfoOrWithAWrongTokenTheServiceStopsUnconnected() throws Exception {
        ServiceController<QChatService> idle = Robolectric.buildService(QChatService.class).create().startCommand(0, 1);
        // With nobody logged in, the service stops itself inside startCommand, with no waiting.
        assertTrue(Shadows.shadowOf(idle.get()).isStoppedBySelf());

        loginAgent();
        // When the relay no longer knows broker 2003's token, the connection is refused, the
        // service stops, and no connect broadcast is sent.
        server.im.tokens.remove("im-token-2003");
        ServiceController<QChatService> wrong = Robolectric.buildService(QChatService.class).create().startCommand(0, 1);
        waitFor("service stopped", () -> Shadows.shadowOf(wrong.get()).isStoppedBySelf());
        assertEquals(0, count("com.valtavan.agent.INTENT_CONNECT_CCP"));
    }
}
