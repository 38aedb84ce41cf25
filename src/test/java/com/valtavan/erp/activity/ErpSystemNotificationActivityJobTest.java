/*
 * Tests the system notification list for one category: the screen is opened with the category and
 * its unread count as string extras, its rows are read straight from the XListView helper's
 * adapter, and tapping a row is expected to start the React Native entry activity with a scene
 * bundle. Results are observed through the app-wide msgRead broadcast, the server's notification
 * store and its call log. The last test covers BTNotificationActivity, which keeps the user's
 * unread count in shared preferences and has its own back button.
 */
package com.valtavan.erp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.valtavan.app.activity.RAEnterActivity;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.widget.XListView;
import com.valtavan.constant.Extras;
import com.valtavan.erp.ErpLogin;
import com.valtavan.port.model.ModelWrapper;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ErpSystemNotificationActivityJobTest extends AppTest {

    /**
     * Extras.STRING_KEY carries the category and STRING_KEY1 the unread count as text; setup()
     * runs create, start and resume, so the first page is requested as soon as this returns.
     */
    private static ErpSystemNotificationActivity open(String type, String unread) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErpSystemNotificationActivity.class)
                .putExtra(Extras.STRING_KEY, type).putExtra(Extras.STRING_KEY1, unread);
        return Robolectric.buildActivity(ErpSystemNotificationActivity.class, intent).setup().get();
    }

    /**
     * Returns the adapter's own list, so its size reflects the first page and any page later
     * prepended to it.
     */
    private static List<ModelWrapper.ErpSystemMsg> rows(ErpSystemNotificationActivity a) {
        return a.xListViewHelper.getmAdapter().getmObjects();
    }

    /**
     * Builds the row view fresh with getView and clicks its rl_detail area; this relies on getView
     * binding the click handler, so no layout or scrolling is needed.
     */
    private static void tap(ErpSystemNotificationActivity a, int position) {
        XListView list = (XListView) a.findViewById(R.id.lv_message);
        a.xListViewHelper.getmAdapter().getView(position, null, list).findViewById(R.id.rl_detail).performClick();
    }

    /**
     * Robolectric keeps every broadcast sent during the test, so this becomes true once any
     * msgRead broadcast has gone out and stays true.
     */
    private static boolean readBroadcast() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zenrorex.redpoint.msgRead".equals(i.getAction()));
    }

    @Test
    public void appointmentsListOldestFirstAreMarkedReadAndThePhotographerRowOpensItsReactScene() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        // An unread count of "2" makes the screen mark the category read, which the wait below
        // detects through the broadcast.
        ErpSystemNotificationActivity a = open("APPOINTMENT", "2");
        waitFor("the read mark", () -> readBroadcast());
        // Rows are listed oldest first: n1 leads, and the second row is the photographer's
        // appointment tapped below.
        assertEquals(2, rows(a).size());
        assertEquals("n1", rows(a).get(0).messageId);
        assertEquals("CAMERAMAN", rows(a).get(1).mType);
        View first = a.xListViewHelper.getmAdapter().getView(0, null, (XListView) a.findViewById(R.id.lv_message));
        assertEquals("待确认", ((TextView) first.findViewById(R.id.tv_msg_state)).getText().toString());
        // Every APPOINTMENT notification of person 2002 in the server store must now be flagged
        // read; other rows are not checked.
        for (JsonElement n : ErpLogin.store(server, "erpNotifications").getAsJsonArray()) {
            JsonObject o = n.getAsJsonObject();
            if ("2002".equals(o.get("personId").getAsString()) && "APPOINTMENT".equals(o.get("category").getAsString())) {
                assertTrue(o.get("read").getAsBoolean());
            }
        }

        // The photographer row opens RAEnterActivity with the scene under "map_data", including
        // the appointment, house and person ids and BaseActivity.ip as domain.
        tap(a, 1);
        Intent react = nextStarted(a);
        assertEquals(RAEnterActivity.class.getName(), react.getComponent().getClassName());
        Bundle scene = react.getBundleExtra("map_data");
        assertEquals("AppointmentDetail", scene.getString("sceneType"));
        assertEquals("p7", scene.getString("id"));
        assertEquals("h1", scene.getString("houseId"));
        assertEquals("2002", scene.getString("personId"));
        assertEquals(BaseActivity.ip, scene.getString("domain"));
    }

    @Test
    public void pullingDownPrependsOlderPagesUntilAShortPageAndNothingIsMarkedWithoutUnread() throws Exception {
        // Adds 20 read HOUSE notifications h0 to h19 whose createTime minutes run 00 to 19; with
        // the store's 2 existing HOUSE rows this makes 22, so the newest page of 15 runs from h7
        // to n3.
        JsonArray all = ErpLogin.store(server, "erpNotifications").getAsJsonArray();
        for (int i = 0; i < 20; i++) {
            all.add(JsonParser.parseString(String.format("{\"messageId\":\"h%d\",\"personId\":\"2002\",\"category\":\"HOUSE\",\"mType\":\"HOUSE\","
                    + "\"tittle\":\"房源动态\",\"msg\":\"房源%d已调价\",\"createTime\":\"2026-11-01 10:%02d:00\",\"read\":true}", i, i, i)));
        }
        // The enlarged array is written back before the login, so the screen's first request
        // already sees it.
        ErpLogin.store(server, "erpNotifications", all);
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        // An unread count of "0" means no read request should be sent, which the last check of the
        // call log confirms.
        ErpSystemNotificationActivity a = open("HOUSE", "0");
        waitFor("the first page", () -> rows(a).size() == 15);
        assertEquals("n3", rows(a).get(14).messageId);
        assertEquals("h7", rows(a).get(0).messageId);
        ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the pull is refused and the 15 rows stay; the original network
        // info is restored afterwards.
        shadowOf(net).setActiveNetworkInfo(null);
        a.xListViewHelper.onRefresh();
        assertEquals("a pull without network keeps the rows", 15, rows(a).size());
        shadowOf(net).setActiveNetworkInfo(online);
        a.xListViewHelper.onRefresh();
        // The second pull prepends the 7 older rows h0 to h6 (22 minus 15), a page shorter than
        // 15, which marks the end of the older pages.
        waitFor("the older page", () -> rows(a).size() == 22);
        assertEquals("h0", rows(a).get(0).messageId);
        assertEquals("n3", rows(a).get(21).messageId);
        assertFalse(server.calls.contains(ErpLogin.MOBILE + "MobileNotify/readMobileNotifys"));

        // Row 21 is n3, the newest row, whose tap opens the EntrustList scene with target e9.
        tap(a, 21);
        Bundle scene = nextStarted(a).getBundleExtra("map_data");
        assertEquals("EntrustList", scene.getString("sceneType"));
        assertEquals("e9", scene.getString("targetId"));
    }

    @Test
    public void theStandaloneMessagesScreenHasABackButtonAndKeepsTheUnreadCount() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        // Built without extras; -1 as the default tells an unwritten count apart, and the wait
        // needs the same 6 unread the main screen's badge shows.
        BTNotificationActivity a = Robolectric.buildActivity(BTNotificationActivity.class).setup().get();
        waitFor("the count", () -> a.getSharedPreferences("prefs", 0).getInt("unreadCount_2002", -1) == 6);
        View back = a.findViewById(R.id.btnBack);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(a.isFinishing());
    }
}
