/*
 * Drives the main screen's messages tab against the test server. Each test logs in, opens main as
 * if from a notification, and checks the list's IM conversation rows and ERP notification rows,
 * their unread counts and the unread badge. openMessages fills the shared main and list fields
 * that row, badge and planRow read, so every test calls it first. The tests then change server
 * stores, refresh or send broadcasts, and wait for the list and badge to reload.
 */
package com.valtavan.erp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtavan.constant.Extras;
import com.valtavan.erp.ErpLogin;
import com.valtavan.erp.activity.ERPMainActivityV400;
import com.valtavan.erp.activity.ErpSystemNotificationActivity;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.model.IMConversation;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class NotificationFragmentJobTest extends AppTest {

    /**
     * Set by openMessages and read by every helper below, so they stay null until a test calls it.
     */
    private ERPMainActivityV400 main;
    private ListView list;

    /**
     * Waits until the badge text equals the expected count, so no row is read before the first
     * load has settled.
     */
    private void openMessages(String badge) throws Exception {
        main = ErpLogin.openMain(WhatToMainEnum.FromNotification).get();
        list = (ListView) ErpLogin.shownTab(main, "message").getView().findViewById(R.id.lvResult);
        waitFor("the badge", () -> badge.equals(badge()));
    }

    /**
     * A hidden badge gives null instead of its text, so it never matches a count string in a wait.
     */
    private String badge() {
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        return badge.getVisibility() == TextView.VISIBLE ? badge.getText().toString() : null;
    }

    /**
     * Returns the first position whose IMConversation contact equals the title and skips items of
     * other types; the AssertionError makes a missing row fail with its title.
     */
    private int row(String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof IMConversation && title.equals(((IMConversation) item).getContact())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Builds an incoming text from the peer and inserts it straight into the local IM store as an
     * inbox message, so the conversation exists without the relay; the row is later found by that
     * peer id as its contact.
     */
    private static void receiveIm(String from, String text) {
        Message m = new Message();
        m.setTargetId(from);
        m.setSenderUserId(from);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(System.currentTimeMillis());
        m.setContent(TextMessage.obtain(text));
        IMessageSqlManager.insertRCMessage(m, IMessageSqlManager.IMESSENGER_BOX_TYPE_INBOX);
    }

    @Test
    public void messagesListTheImConversationsAndTheErpRowsAndATapOpensTheirScreens() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        // The stored IM message adds one to the badge: 7 here, against 6 in the next test, which
        // receives none.
        receiveIm("cust-1", "想周六看南山花园");
        openMessages("7");
        IMConversation appointment = (IMConversation) list.getItemAtPosition(row("在线预约"));
        assertEquals("2", appointment.getUnReadNum());
        assertEquals("摄影师已接单：南山花园3房", appointment.getRecentMessage());
        assertEquals("2", ((IMConversation) list.getItemAtPosition(row("待办事项"))).getUnReadNum());

        // An ERP row opens the notification screen with its category in STRING_KEY and its unread
        // count in STRING_KEY1; an IM row opens the chat with the peer in VoipId.
        list.performItemClick(null, row("在线预约"), 0);
        Intent erp = nextStarted(main);
        assertEquals(ErpSystemNotificationActivity.class.getName(), erp.getComponent().getClassName());
        assertEquals("APPOINTMENT", erp.getStringExtra(Extras.STRING_KEY));
        assertEquals("2", erp.getStringExtra(Extras.STRING_KEY1));
        list.performItemClick(null, row("cust-1"), 0);
        Intent chat = nextStarted(main);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust-1", chat.getStringExtra("VoipId"));

        // A long press shows a menu dialog whose first item deletes the conversation; the test
        // waits for the success toast, then expects the local conversation table to be empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row("cust-1"), 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ConversationSqlManager.getConversations().isEmpty());
    }

    @Test
    public void aReadBroadcastReloadsTheCountsAndTheBadge() throws Exception {
        ErpLogin.as(ErpLogin.ERP, ErpLogin.ERP_PWD);
        openMessages("6");
        // Marks every APPOINTMENT notification read in the server store and writes it back; the
        // read broadcast makes the tab reload, so the appointment row's 2 unread drop to 0 and the
        // badge drops from 6 to 4.
        JsonArray notes = ErpLogin.store(server, "erpNotifications").getAsJsonArray();
        for (JsonElement n : notes) {
            JsonObject o = n.getAsJsonObject();
            if ("APPOINTMENT".equals(o.get("category").getAsString())) {
                o.addProperty("read", true);
            }
        }
        ErpLogin.store(server, "erpNotifications", notes);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zenrorex.redpoint.msgRead"));
        waitFor("the reloaded badge", () -> "4".equals(badge()));
        assertEquals("0", ((IMConversation) list.getItemAtPosition(row("在线预约"))).getUnReadNum());
    }

    /**
     * Reads the fragment adapter's data and returns the first item of type 2, or null when there
     * is none, which is why the waits below test for null first.
     */
    private IMConversation planRow() {
        for (IMConversation item : ((NotificationFragment) ErpLogin.shownTab(main, "message")).mIMAdapter.getData()) {
            if (item.getType() == 2) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void thePlanRowCountsEachNewPlanOnceFollowsTheBroadcastAndGoesWhenThePlanIsCleared() throws Exception {
        ErpLogin.as(ErpLogin.BOTH, ErpLogin.BOTH_PWD);
        openMessages("2"); // the plan and one customer notification
        assertEquals("新房动态", planRow().getContact());
        assertEquals("新年花园直推", planRow().getRecentMessage());
        assertEquals("1", planRow().getUnReadNum());
        NotificationFragment messages = (NotificationFragment) ErpLogin.shownTab(main, "message");
        // Clearing the recorded calls lets the wait below see only the query made by this refresh.
        server.calls.clear();
        messages.onRefresh();
        waitFor("the same plan again", () -> server.calls.contains(ErpLogin.MOBILE + "query"));
        // Refreshing with the same plan leaves the count at 1, so an unchanged plan is not counted
        // twice.
        waitFor("the row again", () -> planRow() != null && "1".equals(planRow().getUnReadNum()));

        JsonArray plans = ErpLogin.store(server, "planMessages").getAsJsonArray();
        // Gives the second plan a newer createTime; after the refresh the row shows that plan, its
        // count goes from 1 to 2 and the badge from 2 to 3.
        plans.get(1).getAsJsonObject().addProperty("createTime", "2026-12-13 08:00:00");
        ErpLogin.store(server, "planMessages", plans);
        messages.onRefresh();
        waitFor("a newer plan", () -> planRow() != null && "2".equals(planRow().getUnReadNum()) && "3".equals(badge()));
        assertEquals("海景湾开盘", planRow().getRecentMessage());
        assertEquals("2026-12-13 08:00:00", planRow().getDateCreated());

        // Zeroing the stored count and sending the broadcast sets the row to 0 and the badge from
        // 3 to 1.
        SharedPrefUtil.put(main, UrlConstant.NEW_HOUSE_MSG_COUNT, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zenrorex.redpoint.newhousenotify"));
        waitFor("the refreshed row", () -> "0".equals(planRow().getUnReadNum()) && "1".equals(badge()));

        // With no plans, the refresh removes the row and clears the stored title: it reads back as
        // empty rather than the default, so the key was written empty, not removed.
        ErpLogin.store(server, "planMessages", new JsonArray());
        server.calls.clear();
        messages.onRefresh();
        waitFor("the cleared plan", () -> server.calls.contains(ErpLogin.MOBILE + "query"));
        assertNull(planRow());
        assertEquals("", SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG_TITLE, "x"));
    }
}
