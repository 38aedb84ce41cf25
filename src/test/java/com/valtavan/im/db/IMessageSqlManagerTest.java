/*
 * Tests of the SQLite message, conversation and contact stores, on ImJobBase's setup. Rows are
 * inserted directly through insertRCMessage and then checked through unread counts, thread reads,
 * conversation listing, resends, send-status updates, read flags, deletion and contact merging.
 */
package com.valtavan.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.ImJobBase;
import com.valtavan.im.model.IMConversation;

import org.junit.Test;

import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMessageSqlManagerTest extends ImJobBase {

    /**
     * Builds a text message whose target and sender are both peer, with a JSON body of type 1 and
     * message "m" plus the id (m4 for id 4).
     */
    static Message message(int id, String peer, Message.SentStatus status, long time) {
        Message m = new Message();
        m.setMessageId(id);
        m.setTargetId(peer);
        m.setSenderUserId(peer);
        m.setSentStatus(status);
        m.setSentTime(time);
        m.setContent(new TextMessage("{\"type\":1,\"message\":\"m" + id + "\"}"));
        return m;
    }

    @Test
    public void threadsCountUnreadInboxMessagesAndReadingAThreadClearsThem() throws Exception {
        IMessageSqlManager.insertRCMessage(message(1, "a", Message.SentStatus.RECEIVED, 1), 1);
        IMessageSqlManager.insertRCMessage(message(2, "a", Message.SentStatus.RECEIVED, 2), 1);
        IMessageSqlManager.insertRCMessage(message(3, "a", Message.SentStatus.SENT, 3), 4);
        // Rows are stamped with the wall clock, so this pause makes b's row the newer one and puts
        // b first in the conversation list.
        Thread.sleep(5);
        IMessageSqlManager.insertRCMessage(message(4, "b", Message.SentStatus.RECEIVED, 4), 1);
        // Inserting the same message id a second time stores nothing and returns 0.
        assertEquals(0, IMessageSqlManager.insertRCMessage(message(4, "b", Message.SentStatus.RECEIVED, 4), 1));
        // Only received rows count as unread: two for a and one for b, while the sent row adds
        // nothing.
        assertEquals(3, IMessageSqlManager.qureyAllSessionUnreadCount());
        long a = ConversationSqlManager.querySessionIdForBySessionId("a");
        // Reading thread a marks its two received rows read and leaves b's one.
        assertEquals(2, IMessageSqlManager.setIMessageNomalThreadRead(a));
        assertEquals(1, IMessageSqlManager.qureyAllSessionUnreadCount());
        // An unknown session id gives 0.
        assertEquals(0, ConversationSqlManager.querySessionIdForBySessionId("nobody"));

        ContactSqlManager.insertVoipInfo(new VoipInfo("b", "客户乙", 0));
        List<IMConversation> all = ConversationSqlManager.getConversations();
        assertEquals("b", all.get(0).getId());
        // Because b has stored contact details it is listed by name, while a has none and is
        // listed by its id.
        assertEquals("客户乙", all.get(0).getContact());
        assertEquals("1", all.get(0).getUnReadNum());
        assertEquals("a", all.get(1).getContact());
        assertEquals("0", all.get(1).getUnReadNum());

        assertTrue(ConversationSqlManager.deleteSessionById("b"));
        // Deleting a session also removes its messages, and the query then returns null rather
        // than an empty list.
        assertNull(IMessageSqlManager.queryIMMessagesListBySessionId("b"));
        assertEquals(0, IMessageSqlManager.qureyAllSessionUnreadCount());
    }

    @Test
    public void resendUpdatesOnlyAFailedRowAndReadReceiptsOnlySentOnes() throws Exception {
        IMessageSqlManager.insertRCMessage(message(10, "c", Message.SentStatus.FAILED, 10), 4);
        IMessageSqlManager.insertRCMessage(message(11, "c", Message.SentStatus.RECEIVED, 11), 1);
        IMessageSqlManager.insertRCMessage(message(12, "c", Message.SentStatus.SENT, 12), 4);
        Message retry = message(10, "c", Message.SentStatus.SENDING, 10);
        long row = IMessageSqlManager.queryIdByMsgId("10");
        Thread.sleep(5); // rows are stamped with the wall clock; the resend must come a moment later
        assertEquals(-1, IMessageSqlManager.queryIdByMsgId("99"));
        // Only a failed row takes the resend; the second call finds the row already SENDING and
        // changes nothing.
        assertEquals(1, IMessageSqlManager.changeResendMsg(row, retry));
        assertEquals(0, IMessageSqlManager.changeResendMsg(row, retry));
        List<Message> list = IMessageSqlManager.queryIMMessagesListBySessionId("c");
        // The resend restamps the row, which moves message 10 from first to last.
        assertEquals(10, list.get(2).getMessageId());
        assertEquals(Message.SentStatus.SENDING, list.get(2).getSentStatus());

        assertEquals(1, IMessageSqlManager.setIMessageSendStatus("10", Message.SentStatus.SENT.ordinal()));
        // A second identical status update reports 0 rows.
        assertEquals(0, IMessageSqlManager.setIMessageSendStatus("10", Message.SentStatus.SENT.ordinal()));
        IMessageSqlManager.updateSendIsRead("c", 0);
        for (Message m : IMessageSqlManager.queryIMMessagesListBySessionId("c")) {
            // Afterwards only the rows sent by this side are read, and received row 11 stays
            // unread.
            assertEquals(m.getMessageDirection() == Message.MessageDirection.SEND, m.getReceivedStatus().isRead());
        }
        IMessageSqlManager.deleteIMMessageByMsgId("11");
        // Deleting by message id removes just that one row.
        assertEquals(2, IMessageSqlManager.queryIMMessagesListBySessionId("c").size());
    }

    @Test
    public void contactsKeepKnownDetailsAndTheAddedMark() {
        VoipInfo added = new VoipInfo("d", "客户丁", 1);
        added.phone = "13900000004";
        ContactSqlManager.insertVoipInfo(added);
        // A later insert with an empty name and no added mark keeps the stored name, phone and
        // mark.
        ContactSqlManager.insertVoipInfo(new VoipInfo("d", "", 0));
        assertEquals("客户丁", ContactSqlManager.queryName("d"));
        assertEquals("13900000004", ContactSqlManager.getContact("d").getPhone());
        assertTrue(ContactSqlManager.isAddCustomer("d"));
        assertFalse(ContactSqlManager.isAddCustomer("e"));
        assertNull(ContactSqlManager.getContact("e"));
        // With null as the third argument, the nickname comes back as the phone passed in rather
        // than the stored name.
        assertEquals("13900000004", ContactSqlManager.genChatNick("d", "13900000004", null));
    }
}
