package com.valtavan.erp.fragment;

import static org.junit.Assert.assertEquals;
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

    private ERPMainActivityV400 main;
    private ListView list;

    private void openMessages(String badge) throws Exception {
        main = ErpLogin.openMain(WhatToMainEnum.FromNotification).get();
        list = (ListView) ErpLogin.shownTab(main, "message").getView().findViewById(R.id.lvResult);
        waitFor("the badge", () -> badge.equals(badge()));
    }

    private String badge() {
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        return badge.getVisibility() == TextView.VISIBLE ? badge.getText().toString() : null;
    }

    private int row(String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof IMConversation && title.equals(((IMConversation) item).getContact())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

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
        receiveIm("cust-1", "想周六看南山花园");
        openMessages("7");
        IMConversation appointment = (IMConversation) list.getItemAtPosition(row("在线预约"));
        assertEquals("2", appointment.getUnReadNum());
        assertEquals("摄影师已接单：南山花园3房", appointment.getRecentMessage());
        assertEquals("2", ((IMConversation) list.getItemAtPosition(row("待办事项"))).getUnReadNum());

        list.performItemClick(null, row("在线预约"), 0);
        Intent erp = nextStarted(main);
        assertEquals(ErpSystemNotificationActivity.class.getName(), erp.getComponent().getClassName());
        assertEquals("APPOINTMENT", erp.getStringExtra(Extras.STRING_KEY));
        assertEquals("2", erp.getStringExtra(Extras.STRING_KEY1));
        list.performItemClick(null, row("cust-1"), 0);
        Intent chat = nextStarted(main);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust-1", chat.getStringExtra("VoipId"));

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

    @Test
    public void aNewHouseUserGetsThePlanMessageCountedOncePerNewPlan() throws Exception {
        ErpLogin.as(ErpLogin.BOTH, ErpLogin.BOTH_PWD);
        openMessages("1");
        assertEquals(1, (int) SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG_COUNT, 0));
        assertEquals("新年花园直推", SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG_TITLE, ""));
        NotificationFragment messages = (NotificationFragment) ErpLogin.shownTab(main, "message");
        server.calls.clear();
        messages.onRefresh();
        waitFor("the same plan again", () -> server.calls.contains(ErpLogin.MOBILE + "query"));
        assertEquals(1, (int) SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG_COUNT, 0));

        JsonArray plans = ErpLogin.store(server, "planMessages").getAsJsonArray();
        plans.get(1).getAsJsonObject().addProperty("createTime", "2026-12-13 08:00:00");
        ErpLogin.store(server, "planMessages", plans);
        server.calls.clear();
        messages.onRefresh();
        waitFor("a newer plan", () -> server.calls.contains(ErpLogin.MOBILE + "query"));
        assertEquals(2, (int) SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG_COUNT, 0));
        assertEquals("海景湾本周六开盘", SharedPrefUtil.get(main, UrlConstant.NEW_HOUSE_MSG, ""));
    }
}
