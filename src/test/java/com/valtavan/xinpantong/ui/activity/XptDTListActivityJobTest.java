package com.valtavan.xinpantong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.erp.ErpLogin;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.fragment.ZTLPWebFragment;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

public class XptDTListActivityJobTest extends AppTest {

    @Test
    public void theNewHouseNewsListsTheCitysPlansResetsTheCountAndOpensTheirPages() throws Exception {
        ErpLogin.as(ErpLogin.BOTH, ErpLogin.BOTH_PWD);
        SharedPrefUtil.put(RuntimeEnvironment.getApplication(), UrlConstant.NEW_HOUSE_MSG_COUNT, 1);
        XptDTListActivity a = Robolectric.buildActivity(XptDTListActivity.class).setup().get();
        waitFor("the plans", () -> a.msgDynamicAdapter.getCount() == 2);
        assertEquals("海景湾", ((ModelWrapper.XPTPlanMessage) a.msgDynamicAdapter.getItem(0)).gardenName);
        assertEquals(0, (int) SharedPrefUtil.get(a, UrlConstant.NEW_HOUSE_MSG_COUNT, -1));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zenrorex.redpoint.msgRead".equals(i.getAction())));

        int header = a.xListView.getHeaderViewsCount();
        a.xListView.performItemClick(null, header, 0);
        assertEquals(XPTReactMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.xListView.performItemClick(null, header + 1, 0);
        Intent page = nextStarted(a);
        assertEquals(LouPanWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/view/appviewdetail?id=z1&brokerId=" + a.loginData.xptBrokerId, page.getStringExtra("webviewurl"));
        assertFalse(a.loginData.xptBrokerId.isEmpty());
    }

    @Test
    public void thePlanPageLoadsWithTheSessionCookieAndItsBridgeSharesAndTelLinksDial() throws Exception {
        ErpLogin.as(ErpLogin.BOTH, ErpLogin.BOTH_PWD);
        String url = server.url() + "/view/appviewdetail?id=z1&brokerId=B2003";
        LouPanWebActivity a = Robolectric.buildActivity(LouPanWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LouPanWebActivity.class).putExtra("webviewurl", url)).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = a.fragment.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("Cookie").endsWith(";sid=" + a.loginData.sessionId));

        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.JSObjectModel.onGetElementValues("));
        ZTLPWebFragment.JSObjectModel bridge = (ZTLPWebFragment.JSObjectModel) shadow.getJavascriptInterface("JSObjectModel");
        bridge.onGetHtmlContent("<head><a onclick=\"showShare()\"></a></head>");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.titlebar_right_imageview).getVisibility());
        bridge.onGetElementValues("新年花园直推", "佣金3%", server.url() + "/z1", server.url() + "/z1.png");
        assertEquals("新年花园直推", a.louPanDetailsInfo.getName());
        bridge.shareLPZT("新年花园直推", "佣金3%", server.url() + "/z1", server.url() + "/z1.png");
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("ShareFragment"));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
    }
}
