package com.valtavan.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.valtavan.app.activity.AdvertiseDetailActivity;
import com.valtavan.constant.Extras;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class DeepLinkJobTest extends AppTest {

    @Test
    public void aLoggedInUsersLinkOpensItsPage() throws Exception {
        LoginSteps.logIn("13800000001", "xpt123456", true);
        String page = server.url() + "/activity/spring.html?id=7";
        Intent opened = LoginSteps.launch(link("lxbroker://" + page));
        assertEquals(AdvertiseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra(Extras.STRING_KEY));
        assertTrue(opened.getBooleanExtra(Extras.BOOLEAN_KEY, false));
        AdvertiseDetailActivity detail = Robolectric.buildActivity(AdvertiseDetailActivity.class, opened).setup().get();
        assertEquals(page, Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aLinkIsFollowedOnlyForALoggedInUserAndOnlyToAWebPage() throws Exception {
        Intent opened = LoginSteps.launch(link("lxbroker://" + server.url() + "/activity/spring.html"));
        assertEquals(LoginActivityV4.class.getName(), opened.getComponent().getClassName());
        LoginSteps.logIn("13800000001", "xpt123456", true);
        opened = LoginSteps.launch(link("lxbroker://page/spring"));
        assertEquals(XPTReactFragmentActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * setClass aims the VIEW intent straight at PKTLaucherActivity, which reads the link from the
     * intent's data.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(org.robolectric.RuntimeEnvironment.getApplication(), PKTLaucherActivity.class);
    }
}
