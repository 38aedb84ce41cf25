/*
 * Robolectric tests of how incoming IM messages are handled once the agent is connected. Each
 * message is stored in the agent's local database, listed in the messages tab with an unread
 * count, and shown as a system notification unless a rule suppresses it. One test covers an open
 * chat, where messages go straight to the screen, are marked read and are answered with a read
 * receipt. Another covers logout, after which the store switches to a separate database for the
 * next logged-in user.
 */
package com.valtavan.im.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import com.valtavan.erp.activity.BTNotificationActivity;
import com.valtavan.erp.activity.SettingActivityNew;
import com.valtavan.im.ImJobBase;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.db.IMessageSqlManager;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongCloudEventJobTest extends ImJobBase {

    @Test
    public void aCustomersTextImageAndVoiceAreStoredListedAndNotified() throws Exception {
        loginAgent();
        connect();
        BTNotificationActivity tab = open(BTNotificationActivity.class, new Intent());
        ListView list = tab.findViewById(R.id.lvResult);

        customerSendsText("2003", "在吗");
        // The title is the customer's stored name and the text is the message body.
        waitFor("the notification", () -> notifications().size() == 1);
        assertEquals("陈客户", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The image payload gives a remote URI on the test server, and the profile extra carries
        // the sender's details.
        server.im.sendAs(CUSTOMER, "2003", "RC:ImgMsg", obj("content", "/9j/4AAQ", "imageUri", server.url() + "/im/file/7", "extra", profile()).toString());
        // The voice clip is a 6-byte AMR header followed by 100 frames of 13 bytes, sent
        // Base64-encoded with its duration as a string.
        byte[] amr = new byte[6 + 13 * 100];
        System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
        server.im.sendAs(CUSTOMER, "2003", "RC:VcMsg", obj("content", Base64.encodeToString(amr, Base64.NO_WRAP), "duration", "2").toString());
        waitFor("three stored", () -> stored(CUSTOMER) == 3);

        // The history is in arrival order: text, then image, then voice.
        List<Message> history = IMessageSqlManager.queryIMMessagesListBySessionId(CUSTOMER);
        assertTrue(history.get(0).getContent() instanceof TextMessage);
        ImageMessage image = (ImageMessage) history.get(1).getContent();
        assertEquals(server.url() + "/im/file/7", image.getRemoteUri().toString());
        VoiceMessage voice = (VoiceMessage) history.get(2).getContent();
        assertEquals(2, voice.getDuration());
        // The voice payload is written to a local file, and the stored URI points at that file.
        assertTrue(new File(voice.getUri().getPath()).isFile());
        for (Message m : history) {
            assertEquals(Message.MessageDirection.RECEIVE, m.getMessageDirection());
        }
        // All three messages count as unread, and the row's preview shows the voice placeholder
        // for the latest message.
        waitFor("the list", () -> listed(list, CUSTOMER) != null && "3".equals(listed(list, CUSTOMER).getUnReadNum()));
        assertEquals("陈客户", listed(list, CUSTOMER).getContact());
        assertEquals("[语音]", listed(list, CUSTOMER).getRecentMessage());
        assertEquals(3, IMessageSqlManager.qureyAllSessionUnreadCount());
    }

    @Test
    public void anOpenNewChatShowsEachMessageOnceMarksItReadAndNotifiesNothing() throws Exception {
        loginAgent();
        connect();
        // The chat is opened with the customer's VoipId before any message arrives, so it is the
        // active conversation.
        IMChatActivity chat = open(IMChatActivity.class, new Intent().putExtra("VoipId", CUSTOMER));
        ListView messages = chat.findViewById(R.id.lvResult);
        customerSendsText("2003", "第一条");
        waitFor("the first message shown", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        customerSendsText("2003", "第二条");
        // Each message appears once in the list and is stored once.
        waitFor("the second message shown", () -> messages.getAdapter().getCount() == 2 && stored(CUSTOMER) == 2);
        waitFor("marked read", () -> IMessageSqlManager.qureyAllSessionUnreadCount() == 0);
        Message last = (Message) messages.getAdapter().getItem(1);
        assertTrue(((TextMessage) last.getContent()).getContent().contains("第二条"));
        // No notification is posted while that chat is open.
        assertTrue(notifications().isEmpty());
        // Reading the messages sends the customer a read receipt.
        waitFor("read receipt", () -> customerInbox().stream().anyMatch(m -> m.get("objectName").getAsString().equals("RC:ReadNtf")));
    }

    @Test
    public void notificationRules() throws Exception {
        loginAgent();
        connect();
        server.im.sendAs(CUSTOMER, "2003", "RC:TxtMsg", obj("content", profile()).toString());
        server.im.sendAs(CUSTOMER, "2003", "RC:TxtMsg", obj("content", "不是JSON的文字").toString());
        waitFor("both stored", () -> stored(CUSTOMER) == 2);
        // A profile message (type 3) is stored but not notified; raw text is stored and shown as it is.
        waitFor("one notification", () -> notifications().size() == 1);
        assertEquals("不是JSON的文字", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // Turning the push preference off stops further notifications, but the message is still
        // stored and the single notification keeps its earlier text.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("push", false).commit();
        customerSendsText("2003", "关了推送");
        waitFor("stored", () -> stored(CUSTOMER) == 3);
        assertEquals("不是JSON的文字", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void logoutSwitchesTheImStoreToTheNextUser() throws Exception {
        loginAgent();
        connect();
        customerSendsText("2003", "给张全能");
        waitFor("stored for 2003", () -> stored(CUSTOMER) == 1);
        SettingActivityNew settings = open(SettingActivityNew.class, new Intent());
        // The exit button logs the first agent out before the second agent, 2001, logs in and
        // connects.
        settings.findViewById(R.id.btnExit).performClick();

        login("13800000001", "xpt123456", false);
        connect();
        // The new user's conversation list starts empty, while the first user's data stays in its
        // own file.
        assertTrue(ConversationSqlManager.getConversations().isEmpty());
        customerSendsText("2001", "给李新房");
        waitFor("stored for 2001", () -> stored(CUSTOMER) == 1);
        assertTrue(((TextMessage) IMessageSqlManager.queryIMMessagesListBySessionId(CUSTOMER).get(0).getContent()).getContent().contains("给李新房"));
        // Each user's database file sits in the app's database folder and is named by that user's
        // IM id followed by _ECSDK_Msg.db.
        File dbDir = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
        assertTrue(new File(dbDir, "2003_ECSDK_Msg.db").isFile());
        assertTrue(new File(dbDir, "2001_ECSDK_Msg.db").isFile());
    }
}
