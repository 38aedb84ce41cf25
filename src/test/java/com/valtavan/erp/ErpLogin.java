/*
 * Logs the ERP tests in through the app's own LoginHelper, waiting until it enters the main
 * screen, and offers helpers to read and write JSON entries of the server's store, to open the ERP
 * main screen with an entry value and to find a shown tab fragment. Login must come first, since
 * the other helpers expect its logged-in state.
 */
package com.valtavan.erp;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtavan.app.base.LoginHelper;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.im.util.CCPUtil;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.standin.ErpRoutes;
import com.zenrorex.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ERP jobs' logged-in state: the app's own LoginHelper.login() against the stand-in server. */
public final class ErpLogin {
    /**
     * Phone and password pairs of two server accounts, the second one of which calcalculator tests
     * also use.
     */
    public static final String ERP = "13800000002", ERP_PWD = "erp123456", BOTH = "13800000003", BOTH_PWD = "both123456";
    /**
     * Path prefix of the server's mobile API calls, for checking the calls it recorded.
     */
    public static final String MOBILE = "/valtavan-agent-api/api/mobile/";

    public static void as(String phone, String password) throws Exception {
        // Called before each login so the new login starts from a reset CCPUtil state.
        CCPUtil.exitCCPDemo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        // Any error or ERP code callback fails the test at once; only onDirectEnterMain counts as
        // done.
        new LoginHelper(host, host.getSharedPreferences("prefs", 0), phone, password, "", new LoginHelper.LoginListener() {
            public void onLoginEror(String e) { fail(e); }
            public void onLoginSuccess() { }
            public void onQueryErpSucess() { }
            public void onQueryErpEror(String e) { fail(e); }
            public void onQueryErpCode(String m, String p, String s) { fail(m); }
            public void onQueryErpCode(ReturnResult r) { fail(r.getDesc()); }
            public void onDirectEnterMain() { done[0] = true; }
        }).login();
        // waitFor polls until the login reaches onDirectEnterMain.
        AppTest.waitFor("login", () -> done[0]);
    }

    /** A key of the server's store, as a copy; store(s, key, value) puts a changed copy back. */
    public static JsonElement store(StandInServer s, String key) {
        // Parses the server's stored string, so changes to the result stay local until the
        // three-argument store writes them back.
        return JsonParser.parseString(ErpRoutes.read(s, key));
    }

    public static void store(StandInServer s, String key, JsonElement value) {
        // Serializes the element with toString and replaces the stored value.
        ErpRoutes.write(s, key, value.toString());
    }

    /** The ERP main screen as PKTLaucherActivity starts it, with the given entry. */
    public static ActivityController<ERPMainActivityV400> openMain(WhatToMainEnum from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ERPMainActivityV400.class);
        // The entry value goes in under Extras.ENUM_KEY.
        intent.putExtra(Extras.ENUM_KEY, from);
        return Robolectric.buildActivity(ERPMainActivityV400.class, intent).setup();
    }

    /** The tab fragment with the tag, when it is added and shown. */
    public static Fragment shownTab(ERPMainActivityV400 main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when it exists but is hidden.
        return f != null && !f.isHidden() ? f : null;
    }
}
