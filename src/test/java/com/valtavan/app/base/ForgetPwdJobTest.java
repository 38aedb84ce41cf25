/*
 * Walks the two-step forgotten-password flow against the test server's login routes. Step 1 takes
 * the phone and passes it to step 2, where a captcha dialog gates the SMS code request; the code
 * plus a new password complete the reset. Helpers open the captcha dialog, fill the form and wait
 * for the next started screen. The tests cover a reset that logs into the ERP main screen, refused
 * codes, and an account bound to another device.
 */
package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavan.common.widget.FullScreenDialog;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.port.util.PortUtil;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;
import com.zenrorex.standin.LoginRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ForgetPwdJobTest extends AppTest {

    /**
     * The phone of the ERP account whose stored password on the server starts as erp123456.
     */
    private static final String PHONE = "13800000002";

    @Before
    public void grant() {
        // Granted before every test, so reading the phone state and placing the supervisor call
        // find the permissions held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE);
    }

    @Test
    public void theErpUserSetsANewPasswordAndIsLoggedInToTheErpMainScreen() throws Exception {
        ForgetPwdV4Step1Activity step1 = Robolectric.buildActivity(ForgetPwdV4Step1Activity.class).setup().get();
        TextView next = step1.findViewById(R.id.tv_forget_passwd_next);
        // The phone is typed again on every check until the next button turns white, which is how
        // the screen marks the number as accepted.
        waitFor("the phone field to take typing", () -> {
            ((TextView) step1.findViewById(R.id.et_phone)).setText(PHONE);
            return next.getCurrentTextColor() == Color.WHITE;
        });
        next.performClick();
        Intent toStep2 = nextStarted(step1);
        assertEquals(PHONE, toStep2.getStringExtra("phone"));
        ForgetPwdV4Step2Activity step2 = Robolectric.buildActivity(ForgetPwdV4Step2Activity.class, toStep2).setup().get();

        requestSmsCode(step2, null);
        assertEquals("获取验证码成功!", LoginSteps.toast());
        TextView left = step2.findViewById(R.id.tv_left_time);
        waitFor("the SMS timer", () -> left.getVisibility() == View.VISIBLE && left.getText().toString().endsWith("s后重新获取"));
        // The SMS code used is the one LoginRoutes recorded for the phone when the captcha request
        // went through.
        complete(step2, LoginRoutes.smsCodes.get(PHONE), "erp654321");
        Intent launcher = waitForNext(step2);
        // The server's user record for the phone now holds the new password, and the saved login
        // data belongs to person 2002.
        assertEquals("erp654321", LoginSteps.call(LoginSteps.call(LoginSteps.call(server, "userByPhone", PHONE), "get", "password"), "getAsString"));
        assertEquals("2002", PortUtil.getLoginAllData().personId);
        assertEquals(ERPMainActivityV400.class.getName(), LoginSteps.launch(launcher).getComponent().getClassName());
    }

    @Test
    public void wrongCodesAreRefusedWithTheServersWords() throws Exception {
        ForgetPwdV4Step2Activity step2 = step2();
        requestSmsCode(step2, "0000");
        waitFor("the refusal", () -> "图形验证码错误".equals(LoginSteps.toast()));
        assertNull(LoginRoutes.smsCodes.get(PHONE));
        // After the wrong captcha "0000", no SMS code exists for the phone and the get-code button
        // stays visible so the user can ask again.
        assertEquals(View.VISIBLE, step2.findViewById(R.id.tv_get_auth_code).getVisibility());

        requestSmsCode(step2, null);
        complete(step2, "000000", "erp654321");
        waitFor("the refusal", () -> "短信验证码错误".equals(LoginSteps.toast()));
        // The wrong SMS code 000000 leaves the stored password at erp123456 and starts no screen.
        assertEquals("erp123456", LoginSteps.call(LoginSteps.call(LoginSteps.call(server, "userByPhone", PHONE), "get", "password"), "getAsString"));
        assertNull(nextStarted(step2));
    }

    @Test
    public void anAccountBoundToAnotherDeviceOffersToCallItsSupervisor() throws Exception {
        // Binding the record to another IMEI makes the completed reset end in the
        // login-restriction dialog rather than a login.
        LoginSteps.call(LoginSteps.call(server, "userByPhone", PHONE), "addProperty", "boundImei", "860000000000001");
        ForgetPwdV4Step2Activity step2 = step2();
        requestSmsCode(step2, null);
        complete(step2, LoginRoutes.smsCodes.get(PHONE), "erp654321");
        waitFor("the reminder", () -> LoginSteps.dialog() != null && LoginSteps.dialog().findViewById(R.id.tv_phone) != null);
        Dialog reminder = LoginSteps.dialog();
        assertEquals("登录限制", ((TextView) reminder.findViewById(R.id.tv_title)).getText().toString());
        TextView supervisor = reminder.findViewById(R.id.tv_phone);
        assertEquals("13800009999", supervisor.getText().toString());
        supervisor.performClick();
        Intent call = nextStarted(step2);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800009999", call.getDataString());
        assertNull(PortUtil.getLoginAllData());
    }

    private static ForgetPwdV4Step2Activity step2() {
        return Robolectric.buildActivity(ForgetPwdV4Step2Activity.class, new Intent().putExtra("phone", PHONE)).setup().get();
    }

    /** Opens the captcha dialog, waits for its picture and enters the captcha (or the given wrong one). */
    private static void requestSmsCode(ForgetPwdV4Step2Activity step2, String wrongCaptcha) throws Exception {
        // Dropping any earlier captcha first makes the wait below see only the captcha issued for
        // this click.
        LoginRoutes.captchas.remove(PHONE);
        step2.findViewById(R.id.tv_get_auth_code).performClick();
        FullScreenDialog dialog = (FullScreenDialog) LoginSteps.dialog();
        ImageView picture = dialog.getImgVerfiyBtn();
        waitFor("the captcha picture", () -> LoginRoutes.captchas.containsKey(PHONE) && picture.getDrawable() != null);
        dialog.getImgVerfiyEt().setText(wrongCaptcha != null ? wrongCaptcha : LoginRoutes.captchas.get(PHONE));
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog closes once the SMS code request has gone out, and callers wait on that
        // before checking toasts or the timer.
        waitFor("the SMS request", () -> !dialog.isShowing());
    }

    private static void complete(ForgetPwdV4Step2Activity step2, String smsCode, String password) {
        ((TextView) step2.findViewById(R.id.et_auth_code)).setText(smsCode);
        ((TextView) step2.findViewById(R.id.et_new_pwd)).setText(password);
        step2.findViewById(R.id.tv_forget_passwd_complete).performClick();
    }

    /**
     * Keeps polling nextStarted until some screen has started, and holds on to the intent it
     * found.
     */
    private static Intent waitForNext(ForgetPwdV4Step2Activity step2) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the launcher", () -> (next[0] = nextStarted(step2)) != null);
        assertNotNull(next[0]);
        return next[0];
    }
}
