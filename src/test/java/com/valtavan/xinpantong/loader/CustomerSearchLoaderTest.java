/*
 * Checks that CustomerSearchLoader puts server customers ahead of phone contacts. It also checks
 * that contacts match by Chinese characters, pinyin initials, full pinyin in any case, the digits
 * of a formatted number, or a number with a plus prefix. The test logs in for a session, installs
 * the device contacts and grants contacts access before searching. The final search asks for page
 * 2 with no local keyword, so only server rows come back.
 */
package com.valtavan.xinpantong.loader;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import com.valtavan.xinpantong.NewHouseTestSupport;
import com.valtavan.xinpantong.NewHouseTestSupport.DeviceProviders;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CustomerSearchLoaderTest extends AppTest {

    private String sessionId;

    /** Names found for the keyword on the given page; local contacts are searched when searchLocal is set (first page). */
    private List<String> search(String keyword, int page, boolean searchLocal) throws Exception {
        // The server gets the URL-encoded keyword, while the loader gets the raw keyword for local
        // matching. Passing null turns local matching off, as the later-page search does.
        String url = String.format(Locale.CHINA, UrlConstant.GET_PRIVATE_CUSTOMER_LIST_KEYWORD, sessionId, URLEncoder.encode(keyword, "utf-8"), page);
        List<String> names = new ArrayList<>();
        for (CustomerInfo c : new CustomerSearchLoader(RuntimeEnvironment.getApplication(), url, searchLocal ? keyword : null).loadInBackground()) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void serverCustomersComeFirstThenLocalContactsByNumberNameOrPinyin() throws Exception {
        sessionId = NewHouseTestSupport.logIn("13800000001", "xpt123456").get("sessionId").getAsString();
        DeviceProviders.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // In each case, server names come first and local contacts follow.
        assertEquals(Arrays.asList("陈十", "陈大文"), search("陈", 1, true));
        assertEquals(Arrays.asList("王小明"), search("wxm", 1, true));
        assertEquals(Arrays.asList("林小雨"), search("XiaoYu", 1, true));
        // A space-separated query matches a hyphen-formatted number, so separators are expected
        // not to count.
        assertEquals(Arrays.asList("陈大文"), search("139 1234", 1, true));
        assertEquals(Arrays.asList("Amy"), search("+86135", 1, true));
        // No contact's digits contain "18", so only the server row comes back.
        assertEquals(Arrays.asList("秦岚"), search("18", 1, true));
        assertEquals(Arrays.asList("杨帆", "朱军", "秦岚"), search("137", 2, false));
    }
}
