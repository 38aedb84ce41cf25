/*
 * Reads and writes the im_thread table, which holds one row per chat partner, and reads the newest
 * received message body from im_message. Every public method is static and goes through a lazily
 * created singleton whose sqliteDB() supplies the database. reset() releases that singleton and
 * clears it, so the next call builds a fresh one. getConversations joins threads to contacts to
 * build the chat list, using the session id when a name is missing and the epoch when a time is
 * missing.
 */
package com.valtavan.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.valtavan.im.model.IMConversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import io.rong.imlib.model.Message;

/**
 * 数据库操作底层类，会话表 im_thread（sessionId 为对方的 IM 用户 id）
 */
public class ConversationSqlManager extends AbstractSQLManager {

    private static final String TABLE = "im_thread";
    private static ConversationSqlManager instance;

    private ConversationSqlManager() {
    }

    private static ConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new ConversationSqlManager();
        }
        return instance;
    }

    /**
     * @return 会话的主键，没有会话时为 0
     */
    public static long querySessionIdForBySessionId(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        // Matches on THREAD_ID but returns the ID column, so the result is the row key, not the
        // session id; if several rows share a THREAD_ID, the first row the cursor returns wins.
        Cursor cursor = getInstance().sqliteDB().query(TABLE, new String[]{IThreadColumn.ID},
                IThreadColumn.THREAD_ID + " = ?", new String[]{sessionId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 为消息的对方创建会话
     *
     * @return 新会话的主键
     */
    public static long insertSessionRecord(Message message) {
        ContentValues values = new ContentValues();
        // The target id is used as both the thread key and the contact key, which lets
        // getConversations join contacts on contact_id = sessionId.
        values.put(IThreadColumn.THREAD_ID, message.getTargetId());
        values.put(IThreadColumn.CONTACT_ID, message.getTargetId());
        values.put(IThreadColumn.UNREAD_COUNT, 0);
        // Stored as a millisecond string, which getConversations parses back with Long.parseLong.
        values.put(IThreadColumn.DATE, String.valueOf(System.currentTimeMillis()));
        // insertOrThrow raises SQLException on failure instead of returning -1.
        return getInstance().sqliteDB().insertOrThrow(TABLE, null, values);
    }

    /**
     * 所有 IM 会话，最新的在前；名称、头像、电话、来源取自联系人表
     */
    public static ArrayList<IMConversation> getConversations() {
        ArrayList<IMConversation> list = new ArrayList<>();
        // The LEFT JOIN keeps threads that have no contacts row, and their contact columns come
        // back null. Columns 0 to 7 are read by position below, so this SELECT order must stay in
        // step with those reads.
        String sql = "SELECT t.sessionId, t.unreadCount, t.text, t.dateTime, c.username, c.contact_head_url,"
                + " c.contact_phone, c.contact_source FROM im_thread t LEFT JOIN contacts c"
                + " ON c.contact_id = t.sessionId ORDER BY t.dateTime DESC";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(0);
                // A null or empty username falls back to the session id, which then serves as both
                // contact and title.
                String name = TextUtils.isEmpty(cursor.getString(4)) ? sessionId : cursor.getString(4);
                IMConversation conversation = new IMConversation(sessionId, name, cursor.getString(5),
                        cursor.getString(6), cursor.getString(2), 1, name);
                conversation.setSource(cursor.getString(7));
                conversation.setUnReadNum(String.valueOf(cursor.getInt(1)));
                long time = 0;
                try {
                    // A null or non-numeric dateTime throws NumberFormatException and leaves time
                    // at 0, which formats as the epoch in the default time zone.
                    time = Long.parseLong(cursor.getString(3));
                } catch (NumberFormatException e) {
                    // no valid time stored: shown as the epoch
                }
                conversation.setDateCreated(format.format(new Date(time)));
                list.add(conversation);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除会话（触发器会删除其消息）
     */
    public static boolean deleteSessionById(String sessionId) {
        return getInstance().sqliteDB().delete(TABLE, IThreadColumn.THREAD_ID + " = ?", new String[]{sessionId}) > 0;
    }

    /**
     * @return 会话中最近一条收到的消息正文，没有时为 null
     */
    public static String queryLastReceivedText(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        // Only inbox rows count, and ordering by ID descending with a limit of 1 picks the most
        // recently inserted one.
        Cursor cursor = getInstance().sqliteDB().query("im_message", new String[]{IMessageColumn.BODY},
                IMessageColumn.SESSIONID + " = ? AND " + IMessageColumn.BOX_TYPE + " = "
                        + IMessageSqlManager.IMESSENGER_BOX_TYPE_INBOX, new String[]{sessionId},
                null, null, IMessageColumn.ID + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 强制释放
     */
    public static void reset() {
        getInstance().release();
    }

    @Override
    protected void release() {
        super.release();
        // Clearing the field after super.release() makes getInstance() build a new manager on the
        // next call.
        instance = null;
    }
}
