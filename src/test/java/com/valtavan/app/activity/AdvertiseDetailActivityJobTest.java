/*
 * Exercises two routes into the app's web screens against the test server. In the first, a
 * logged-in ERP user taps the home banner; the detail screen loads the ad page, opens and closes a
 * share sheet, and exposes QFJavaScriptInterface to the page. That bridge saves a Base64 image
 * once the storage permission comes back granted. In the second, a pushed URL opens
 * CommonWebActivity, which takes its title from the page, and backing out starts the launcher
 * screen.
 */
package com.valtavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.callback.QFJavaScriptInterface;
import com.valtavan.constant.Extras;
import com.valtavan.erp.ErpLogin;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.fragment.ERPMainFragmentV421JobTest;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.push.PushUtils;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdvertiseDetailActivityJobTest extends AppTest {

    @Test
    public void aBannerOpensItsPageWhoseShareSheetAndBridgeSaveThePagesImage() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        ERPMainActivityV400 main = ErpLogin.openMain(WhatToMainEnum.FromOther).get();
        View home = ErpLogin.shownTab(main, "main").getView();
        // waitFor holds the test until the banner container is visible; the first ImageView inside
        // the slide view is then the banner that gets clicked.
        waitFor("the banner", () -> home.findViewById(R.id.fl_ad_parent).getVisibility() == View.VISIBLE);
        ERPMainFragmentV421JobTest.find(home.findViewById(R.id.ssv_view), ImageView.class).performClick();
        // nextStarted(main) hands back the intent the click started, and building the detail
        // screen from it gives the screen the same extras a real launch would.
        AdvertiseDetailActivity a = Robolectric.buildActivity(AdvertiseDetailActivity.class, nextStarted(main)).setup().get();
        assertEquals("春季房展会", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
        ShadowWebView web = shadowOf((WebView) a.webView);
        assertEquals(server.url() + "/ad/page?id=ad1", web.getLastLoadedUrl());
        // A separate OkHttp call fetches the loaded URL to show that the server really serves the
        // ad page under the banner's id ad1.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(web.getLastLoadedUrl()).build()).execute().body().string()
                .contains("<h1>春季房展会</h1>"));

        a.findViewById(R.id.btnSubmit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_close).performClick();
        assertFalse(sheet.isShowing());

        QFJavaScriptInterface bridge = (QFJavaScriptInterface) web.getJavascriptInterface("QFJavaScriptInterface");
        // getUserInfor() returns JSON text, and its sessionid must equal the session held in the
        // screen's loginData.
        assertTrue(bridge.getUserInfor().contains("\"sessionid\":\"" + a.loginData.sessionId + "\""));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×40 ARGB bitmap, compressed to PNG and Base64-encoded with DEFAULT flags, is the
        // kind of payload a page passes to saveImg.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.saveImg(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // Idling the main looper lets any work saveImg queued there run before the permission
        // request is looked for.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(AdvertiseDetailActivity.PERMISSION_SAVE, ask.requestCode);
        // The permission answer is replayed under PERMISSION_SAVE with PERMISSION_GRANTED; the
        // screen must then toast 保存成功 and leave a non-empty file at mFilePath.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(a.mFilePath).length() > 0);
    }

    @Test
    public void aPushedPageOpensInTheCommonWebScreenTitledByThePageAndBackReturnsToTheMainScreen() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        String url = server.url() + "/notice?id=7";
        // gotoWebDetail starts the screen from the application context, so the intent is read from
        // the application's shadow rather than an activity's.
        PushUtils.gotoWebDetail(RuntimeEnvironment.getApplication(), url, CommonWebActivity.class);
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class, pushed).setup().get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(url, web.getLastLoadedUrl());
        // Calling the chrome client's onReceivedTitle by hand plays the page reporting its title,
        // which the screen copies into tvTopTitle.
        web.getWebChromeClient().onReceivedTitle(a.webView, "系统公告");
        assertEquals("系统公告", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
        a.onBackPressed();
        Intent back = nextStarted(a);
        assertEquals(PKTLaucherActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(WhatToMainEnum.FromOther, back.getSerializableExtra(Extras.ENUM_KEY));
        // A second nextStarted returning null shows that the back press started exactly one
        // screen.
        assertNull(nextStarted(a));
    }
}
