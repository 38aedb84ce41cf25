package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.service.QChatService;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SessionEndJobTest extends AppTest {

    @Test
    public void aSessionTheServerEndedLeadsBackToLogin() throws Exception {
        LoginSteps.logIn("13800000002", "erp123456", false);
        ModelWrapper.LoginAllData login = PortUtil.getLoginAllData();
        // The main screen is passed to the request below and is the screen assertBackAtLogin
        // expects the launcher to be started from.
        BaseActivity main = Robolectric.buildActivity(ERPMainActivityV400.class).setup().get();
        // Closing the session before the request means the request meets an ended session; the
        // test expects that answer alone to send the app back to login.
        server.closeSession(login.sessionId);
        // The request needs only a parse type and params; an empty map suffices since the test
        // only needs the server's answer to the closed session.
        new QFBaseOkhttpRequest<ModelWrapper.ERPData>(main, PortUtil.getUrlPrefix(login.ERPHost, true) + ERPUrls.QUERY_USER_INFO, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ModelWrapper.ERPData>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                return new HashMap<>();
            }
        }.execute();
        assertBackAtLogin(main);
        assertEquals("登录已失效，请重新登录", LoginSteps.toast());
    }

    @Test
    public void beingKickedOffByAnotherDeviceLeadsBackToLogin() throws Exception {
        LoginSteps.logIn("13800000003", "both123456", false);
        BaseActivity main = Robolectric.buildActivity(ERPMainActivityV400.class).setup().get();
        // On a device the receiver's context is the activity; Robolectric hands over its base context, so theme that too.
        main.getBaseContext().setTheme(R.style.AppTheme);
        // Runs the chat service through create and one start command, with flags 0 and start id 1.
        ServiceController<QChatService> chat = Robolectric.buildService(QChatService.class).create().startCommand(0, 1);
        // The shadow reports isStoppedBySelf once the service has called stopSelf; the test waits
        // for that before a second client connects.
        waitFor("the IM connection", () -> Shadows.shadowOf(chat.get()).isStoppedBySelf());
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/im/connect").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write("token=im-token-2003".getBytes("UTF-8"));
        }
        // 200 shows the server took the second connection, after which the notice is expected to
        // reach the app.
        assertEquals(200, other.getResponseCode());
        waitFor("the notice", () -> LoginSteps.dialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) LoginSteps.dialog();
        assertTrue(LoginSteps.text(notice.getWindow().getDecorView()).contains("下线通知"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertBackAtLogin(main);
    }

    private static void assertBackAtLogin(BaseActivity main) throws Exception {
        final Intent[] next = new Intent[1];
        // Each poll stores the latest started intent in next so it can be read after the wait; a
        // poll only succeeds once that intent names the launcher.
        waitFor("the launcher", () -> (next[0] = nextStarted(main)) != null && next[0].getComponent() != null
                && PKTLaucherActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertTrue(next[0].getBooleanExtra("needManualLogin", false));
        // The saved login must already be gone when the launcher starts, which is why the launcher
        // below picks the login screen.
        assertNull(PortUtil.getLoginAllData());
        assertEquals(LoginActivityV4.class.getName(), LoginSteps.launch(next[0]).getComponent().getClassName());
    }
}
