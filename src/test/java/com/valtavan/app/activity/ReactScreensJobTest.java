/*
 * Checks the routes into React screens and the launch options each one passes. started() builds
 * the screen an intent names and returns its root view's app properties. Before that it checks the
 * JS component and whether the host carries DataCallbackModule. The login screen's links open
 * sign-up and password reset. From the XPT main screen, each SystemUtil launcher starts its screen
 * with its own bundle, and a missing stored new-house detail sends the user to the launcher
 * instead.
 */
package com.valtavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.app.react.DataCallbackModule;
import com.valtavan.app.react.Js;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.im.activity.ContactCutomerDetailActivity;
import com.valtavan.im.activity.GardenRecommendActivity;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivityJobTest;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReactScreensJobTest extends AppTest {

    /** Builds the screen the intent names and gives the launch options its root view started with. */
    static Bundle started(Intent intent, Class<? extends BaseReactFragmentActivity> screen, String component, boolean xptHost) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        BaseReactFragmentActivity a = Robolectric.buildActivity(screen, intent).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(component, root.getJSModuleName());
        // When xptHost is true the screen's context must contain DataCallbackModule; when it is
        // false the context must lack it, as for the BrokerApp screen.
        assertEquals(xptHost, Js.context(a.genBrokerNativeHost()).getNativeModule(DataCallbackModule.class) != null);
        return root.getAppProperties();
    }

    @Test
    public void loginScreenOpensSignUpAndPasswordReset() throws Exception {
        LoginActivityV4 login = Robolectric.buildActivity(LoginActivityV4.class).setup().get();
        // Each click starts one intent, and reading it right away with nextStarted keeps the two
        // routes from mixing.
        login.findViewById(R.id.tvRegister).performClick();
        Bundle signUp = started(nextStarted(login), RegisteReactActivity.class, "xinfang", true);
        assertEquals("SignUp", signUp.getString("target"));
        assertEquals(UrlConstant.URL_PREFIX, signUp.getString("baseUrl"));

        login.findViewById(R.id.tvForgetPassword).performClick();
        assertEquals("ResetPassword", started(nextStarted(login), ForgetpasswordReactActivity.class, "xinfang", true).getString("target"));
    }

    @Test
    public void eachLauncherStartsItsComponentWithItsBundle() throws Exception {
        XPTReactFragmentActivity main = XPTReactFragmentActivityJobTest.openMain().get();
        String sid = main.loginData.sessionId;

        // With expandId 12, garden 星河花园 and no target, the bundle carries those two values, the
        // session id, both flags set true and the stored detail, but no target key.
        SystemUtil.gotoXPTReactActity(main, XPTReactMainActivity.class, main.loginData, 12, "星河花园", null, null);
        Bundle garden = started(nextStarted(main), XPTReactMainActivity.class, "xinfang", true);
        assertEquals(12, garden.getInt("expandId"));
        assertEquals("星河花园", garden.getString("gardenName"));
        assertEquals(sid, garden.getString("sessionId"));
        assertTrue(garden.getBoolean("commissionRate") && garden.getBoolean("reward"));
        assertTrue(garden.getString("infoDetail").contains("李新房"));
        assertFalse(garden.containsKey("target"));
        // Passing expandId -1, an empty name and a target turns the bundle around: target is set,
        // and neither expandId nor gardenName appears.
        SystemUtil.gotoXPTReactActity(main, XPTReactMainActivity.class, main.loginData, -1, "", "AddAndModifyCustomer", null);
        Bundle add = started(nextStarted(main), XPTReactMainActivity.class, "xinfang", true);
        assertEquals("AddAndModifyCustomer", add.getString("target"));
        assertFalse(add.containsKey("expandId") || add.containsKey("gardenName"));

        SystemUtil.gotoContactCutomerDetail(main, ContactCutomerDetailActivity.class, sid, "cust-1");
        Bundle customer = started(nextStarted(main), ContactCutomerDetailActivity.class, "xinfang", true);
        assertEquals("ContactCutomerDetail", customer.getString("target"));
        assertEquals("cust-1", customer.getString("customerId"));

        SystemUtil.gotoGardenRecommend(main, GardenRecommendActivity.class, sid);
        Bundle recommend = started(nextStarted(main), GardenRecommendActivity.class, "xinfang", true);
        assertEquals("GardenRecommend", recommend.getString("target"));
        assertEquals("440300", recommend.getString("areaId"));

        // Evaluation is the one launch here that uses the BrokerApp component and a host without
        // DataCallbackModule. Its personId sits in a nested bundle under "Evaluation", and its
        // baseUrl joins BaseActivity.ip with the project name.
        SystemUtil.gotoEvaluationReactActity(main, EvaluationReactActivity.class, sid, "2001");
        Bundle evaluation = started(nextStarted(main), EvaluationReactActivity.class, "BrokerApp", false);
        assertEquals("Evaluation", evaluation.getString("target"));
        assertEquals("2001", evaluation.getBundle("Evaluation").getString("personId"));
        assertEquals(BaseActivity.ip + ERPUrls.getProjectName1(), evaluation.getString("baseUrl"));

        // without the new-house detail the user is logged out, and no React screen opens
        main.getSharedPreferences("prefs", 0).edit().remove("info_detail").commit();
        // Earlier starts are cleared so that nextStarted can only see what the last launch attempt
        // produced.
        shadowOf(main).clearNextStartedActivities();
        SystemUtil.gotoXPTReactActity(main, XPTReactMainActivity.class, main.loginData, 12, "星河花园", null, null);
        Intent[] out = new Intent[1];
        // The launcher intent can arrive after the call returns, so the condition stores each
        // nextStarted result until one is non-null.
        waitFor("the way out", () -> (out[0] = nextStarted(main)) != null);
        assertEquals(PKTLaucherActivity.class.getName(), out[0].getComponent().getClassName());
    }
}
