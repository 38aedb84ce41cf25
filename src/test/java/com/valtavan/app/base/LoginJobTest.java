/*
 * Tests the login screen under Robolectric against the test server that AppTest provides through
 * `server`, `waitFor` and `nextStarted`. Setup grants the phone-state permission, builds the
 * screen and takes the permission request it starts off the queue. Each test types a phone and
 * password into the form and clicks the login control. It then waits for either the next started
 * intent or a toast. After that it checks the saved login data, the stored password, the order of
 * server calls and the intent handed on to the main screen.
 */
package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class LoginJobTest extends AppTest {

    private LoginActivityV4 login;

    @Before
    public void openTheLoginScreen() {
        // Granted before the activity is built, so the screen's startup already finds this
        // permission held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login = Robolectric.buildActivity(LoginActivityV4.class, new Intent()).setup().get();
        // Taking the startup permission request off the started-intents queue here means later
        // `nextStarted` calls in the tests see only what the login itself starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(login).getAction()); // location: left unanswered
    }

    @Test
    public void theNewHouseUserLogsInToTheNewHouseMainScreen() throws Exception {
        Intent next = logIn("13800000001", "xpt123456");
        assertEquals(WhatToMainEnum.FromOther, next.getSerializableExtra(Extras.ENUM_KEY));
        // The request just before `/broker/info` must be `/info/login`, so the broker-info fetch
        // follows the login with no call in between. If `/broker/info` is absent, `indexOf` gives
        // -1 and `get(-2)` throws.
        assertEquals("/info/login", server.calls.get(server.calls.indexOf("/broker/info") - 1));
        ModelWrapper.LoginAllData saved = PortUtil.getLoginAllData();
        assertEquals("3001", saved.xptBrokerId);
        assertEquals("李新房", PortUtil.getXFInfoDetail().getResult().broker.name);
        assertFalse(saved.sessionId.isEmpty());
        String pwd = login.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("pwd", "");
        // Passing the stored value as the message shows it on failure. The saved password must be
        // non-empty and must not contain the typed text.
        assertFalse(pwd, pwd.isEmpty() || pwd.contains("xpt123456"));
        // The next screen must be `XPTReactFragmentActivity`, and its `map_data` bundle must carry
        // the same session id that was saved at login.
        Intent main = LoginSteps.launch(next);
        assertEquals(XPTReactFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(saved.sessionId, main.getBundleExtra("map_data").getString("sessionId"));
    }

    @Test
    public void theCodesOwnChecksStopALogin() throws Exception {
        // Each refusal must leave the form visible and start nothing. The first two cases fail on
        // local checks, which is why the check after them finds no `/info/login` call.
        assertRefused("", "xpt123456", login.getString(R.string.enter_right_phone));
        assertRefused("13800000001", "", login.getString(R.string.pwd_empty_alerm));
        assertFalse(server.calls.contains("/info/login"));
        // These two cases get past the local checks, so their messages come from the server's
        // replies.
        assertRefused("13800000001", "wrong", "用户名或密码错误");
        assertRefused("13800000002", "erp123456", "身份信息出错!");
        // Reaches into the test server's record for this phone and sets `status` to `FROZEN` on
        // the first entry of its `products` array. That makes the otherwise valid login below fail
        // with the no-permission message.
        Object products = LoginSteps.call(LoginSteps.call(server, "userByPhone", "13800000001"), "getAsJsonArray", "products");
        LoginSteps.call(LoginSteps.call(products, "get", 0), "addProperty", "status", "FROZEN");
        assertRefused("13800000001", "xpt123456", "你没有开通任何权限，暂不能登录");
        // After refused logins only, nothing has been saved as login data.
        assertNull(PortUtil.getLoginAllData());
    }

    /**
     * Fills both fields and clicks `rl_forget_login`, which acts as the login button here. It then
     * polls until an intent is started. The one-element array lets the lambda store that intent,
     * because a captured local must be effectively final.
     */
    private Intent logIn(String phone, String password) throws Exception {
        ((TextView) login.findViewById(R.id.etUname)).setText(phone);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.rl_forget_login).performClick();
        final Intent[] next = new Intent[1];
        waitFor("the launcher", () -> (next[0] = nextStarted(login)) != null);
        return next[0];
    }

    private void assertRefused(String phone, String password, String message) throws Exception {
        ((TextView) login.findViewById(R.id.etUname)).setText(phone);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.rl_forget_login).performClick();
        // The expected message doubles as the wait's label, so a timeout names the toast that
        // never appeared.
        waitFor(message, () -> message.equals(LoginSteps.toast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_login).getVisibility());
        assertNull(nextStarted(login));
    }
}
