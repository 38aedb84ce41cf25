/*
 * Drives the app from the login screen to the new-house plan row in the messages list, then
 * through the plan list and a plan's web page, checking each screen against what the `server` from
 * AppTest answers. Screens are built by hand from the intents each one starts, and `waitFor` runs
 * the main looper until the network answers arrive. The second test opens the plan page directly
 * and drives its WebView client and JavaScript bridge by hand.
 */
package com.valtavan.xinpantong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.app.base.LoginActivityV4;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.common.adapter.IMConvAdapter;
import com.valtavan.im.model.IMConversation;
import com.valtavan.erp.ErpLogin;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.xinpantong.ui.fragment.ZTLPWebFragment;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class XptDTListActivityJobTest extends AppTest {

    /** The position of the new-house plan row in the messages list, or -1. */
    private static int planRow(ListView list) {
        List<IMConversation> rows = ((IMConvAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // The first conversation whose type is 2 is taken as the plan row.
            if (rows.get(i).getType() == 2) {
                return list.getHeaderViewsCount() + i;
            }
        }
        return -1;
    }

    private static IMConversation plan(ListView list) {
        // Reads through the list's own adapter at the header-adjusted position. Callers first wait
        // for planRow to be at least 0, since -1 is not a valid position.
        return (IMConversation) list.getAdapter().getItem(planRow(list));
    }

    @Test
    public void fromTheLoginScreenThePlanRowOpensTheNewsWhichResetsTheCountAndOpensThePlansPages() throws Exception {
        // Granted before the login screen is built, so its permission request needs no answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivityV4 login = Robolectric.buildActivity(LoginActivityV4.class, new Intent()).setup().get();
        nextStarted(login); // the location permission request, left unanswered
        ((TextView) login.findViewById(R.id.etUname)).setText("13800000001");
        ((TextView) login.findViewById(R.id.etPwd)).setText("xpt123456");
        // The test submits the login by clicking this view. The screen it leads to comes only
        // after the server answers.
        login.findViewById(R.id.rl_forget_login).performClick();
        // A one-element array lets the lambda hand the started intent back out.
        Intent[] next = new Intent[1];
        waitFor("the launcher", () -> (next[0] = nextStarted(login)) != null);
        // The launcher is built from the login's intent, and the intent it starts in turn opens
        // the main screen.
        Intent toMain = nextStarted(Robolectric.buildActivity(PKTLaucherActivity.class, next[0]).setup().get());
        XPTReactFragmentActivity main = Robolectric.buildActivity(XPTReactFragmentActivity.class, toMain).setup().get();
        main.findViewById(R.id.btnNotification).performClick();
        // Runs the fragment switch so the "message" fragment and its list exist.
        ShadowLooper.idleMainLooper();
        ListView list = main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.lvResult);
        waitFor("the plan row", () -> planRow(list) >= 0);
        assertEquals("新年花园直推", plan(list).getRecentMessage());
        assertEquals("1", plan(list).getUnReadNum());

        // Clicks the header-adjusted position that planRow found.
        list.performItemClick(null, planRow(list), 0);
        XptDTListActivity a = Robolectric.buildActivity(XptDTListActivity.class, nextStarted(main)).setup().get();
        waitFor("the plans", () -> a.msgDynamicAdapter.getCount() == 2);
        assertEquals("海景湾", ((ModelWrapper.XPTPlanMessage) a.msgDynamicAdapter.getItem(0)).gardenName);
        // The reset count shows up later, so the row is looked up again on each poll rather than
        // reused.
        waitFor("the reset count on the row", () -> planRow(list) >= 0 && "0".equals(plan(list).getUnReadNum()));

        int header = a.xListView.getHeaderViewsCount();
        // Position `header` is the first plan and `header + 1` the second; they open different
        // screens.
        a.xListView.performItemClick(null, header, 0);
        assertEquals(XPTReactMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.xListView.performItemClick(null, header + 1, 0);
        Intent page = nextStarted(a);
        assertEquals(LouPanWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webviewurl");
        // Built from the server URL, plan id z1 and the broker id. The next line makes sure the id
        // is not empty, so the query really carries one.
        assertEquals(server.url() + "/view/appviewdetail?id=z1&brokerId=" + a.loginData.xptBrokerId, url);
        assertFalse(a.loginData.xptBrokerId.isEmpty());
        LouPanWebActivity web = Robolectric.buildActivity(LouPanWebActivity.class, page).setup().get();
        // Lets the fragment load its URL before the shadow is asked for it.
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf(web.fragment.getWebView()).getLastLoadedUrl());
        // Fetches the same URL from the server directly, to check that it serves the page for this
        // plan.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("<h1>新年花园直推</h1>"));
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
        // The session id travels as a `sid` cookie at the end of the Cookie header.
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("Cookie").endsWith(";sid=" + a.loginData.sessionId));

        // The shadow WebView runs no pages, so the client's page-finished step is called by hand.
        // It answers by loading a `javascript:` URL that calls back into the bridge.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.JSObjectModel.onGetElementValues("));
        ZTLPWebFragment.JSObjectModel bridge = (ZTLPWebFragment.JSObjectModel) shadow.getJavascriptInterface("JSObjectModel");
        // Page HTML that mentions showShare() makes the share icon in the title bar visible.
        bridge.onGetHtmlContent("<head><a onclick=\"showShare()\"></a></head>");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.titlebar_right_imageview).getVisibility());
        bridge.onGetElementValues("新年花园直推", "佣金3%", server.url() + "/z1", server.url() + "/z1.png");
        assertEquals("新年花园直推", a.louPanDetailsInfo.getName());
        // The bridge call shows the share fragment only after the main looper runs.
        bridge.shareLPZT("新年花园直推", "佣金3%", server.url() + "/z1", server.url() + "/z1.png");
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("ShareFragment"));

        // Returning true means the WebView does not load the tel: link; the activity starts an
        // ACTION_VIEW intent for it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
    }
}
