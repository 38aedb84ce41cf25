/*
 * Stores and reads chat messages in the im_message table, keyed by the conversation's target id
 * (sessionid) and the local conversation row id (sid). Writes go through insertRCMessage, which
 * first makes sure a conversation row exists and then maps a Message's content into columns
 * through putValues. The read methods rebuild Message objects from those columns: the TYPE_* value
 * picks text, voice or image content, and the box type picks the direction. Every public method is
 * static and reaches the database through one lazily created private instance, which release()
 * drops so that the next call builds a fresh one. Inserts notify the registered change observers
 * for the affected session.
 */
package com.valtavan.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.valtavan.im.util.LogUtil;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;

/**
 * 数据库操作底层类，关于聊天消息内容显示的数据库表 im_message
 *
 */
public class IMessageSqlManager extends AbstractSQLManager {

    /**
     * Shared instance behind every static method. release() sets it back to null, so getInstance()
     * creates it again on the next call.
     */
    private static IMessageSqlManager instance;
    /**
     * Private so that the only instance comes from getInstance().
     */
    private IMessageSqlManager() {
    }
    /**
     * 获取单例
     */
    private static IMessageSqlManager getInstance() {
        // Builds the instance on first use, and again after release() has cleared it.
        if(instance == null) {
            instance = new IMessageSqlManager();
        }
        return instance;
    }


    /**
     * 状态：未读
     */
    public static final int IMESSENGER_TYPE_UNREAD = 0;
    /**
     * 状态：已读
     */
    public static final int IMESSENGER_TYPE_READ = 1;

    /**
     * Box types stored in the box_type column. Only INBOX and OUTBOX map to a direction in
     * getMessageDirect. OUTBOX and DRAFT make insertRCMessage store the row as already read.
     */
    public static final int IMESSENGER_BOX_TYPE_ALL = 0;

    public static final int IMESSENGER_BOX_TYPE_INBOX = 1;

    public static final int IMESSENGER_BOX_TYPE_SENT = 2;

    public static final int IMESSENGER_BOX_TYPE_DRAFT = 3;

    public static final int IMESSENGER_BOX_TYPE_OUTBOX = 4;

    public static final int IMESSENGER_BOX_TYPE_FAILED = 5;

    public static final int IMESSENGER_BOX_TYPE_QUEUED = 6;

    /**
     * im消息 列表展现类型： 文字内容
     */
    public static final int TYPE_TEXT = 10;
    /**
     * im消息 列表展现类型： 音频内容
     */
    public static final int TYPE_VOICE = 11;
    /**
     * im消息 列表展现类型： 图片内容
     */
    public static final int TYPE_IMAGE = 12;

    /**
     * 插入一条聊天消息内容（分主叫和被叫插入）
     * @param message 消息体
     * @param type      消息箱类型
     * @return 主键
     */
    public static long insertRCMessage(Message message, int type) {
        // Stays 0 when the target id is empty, when no conversation can be found or created, or
        // when the insert fails, so callers get 0 instead of an exception.
        long id = 0;
        try {
            // A message without a target id is skipped entirely: nothing is written and no
            // observer is notified.
            if (!TextUtils.isEmpty(message.getTargetId())) {
                String sessionId = message.getTargetId();
                // A result of 0 is treated as meaning no conversation exists yet for this target
                // id.
                long sid = ConversationSqlManager.querySessionIdForBySessionId(sessionId);

                // Creates the conversation from the message itself. If that throws, or returns 0
                // or less, the sid > 0 check below skips the insert.
                if (sid == 0) {
                    //找不到会话，就创建一个
                    try {
                        sid = ConversationSqlManager.insertSessionRecord(message);
                    } catch (Exception e) {
                        LogUtil.e(TAG + " " + e.toString(), e);
                    }
                }

                if (sid > 0) {
                    ContentValues values = null;
                    // Outbox (4) and draft (3) rows are saved with isRead 1. Any other box type,
                    // for example inbox 1, starts at 0.
                    int read = 0;
                    if (type == IMESSENGER_BOX_TYPE_OUTBOX
                            || (type == IMESSENGER_BOX_TYPE_DRAFT)) {
                        read = 1;
                    }
                    try {
                        values = new ContentValues();
                        //文本消息
                        if(type == IMESSENGER_BOX_TYPE_DRAFT) {//草稿箱，type=1时为收件箱
                            values.put("sid", sid);
                            values.put("sessionid", sessionId);
                            values.put("sender", message.getSenderUserId());//string
                            values.put("msgid", message.getMessageId());
                            // state holds the ordinal of the SentStatus enum. The query methods
                            // map it back by comparing ordinals.
                            values.put("state", message.getSentStatus().ordinal());
                            values.put("isRead", read);
                            values.put("box_type", type);
                            values.put("msgType", TYPE_TEXT);
                            values.put("text", ((TextMessage)message.getContent()).getContent());
                            // createdTime is the local insert time and drives the ordering in the
                            // list and page queries, while serverTime is what those queries return
                            // as the sent time.
                            values.put("createdTime", System.currentTimeMillis());
                            //服务器上生成的消息发送时间戳
                            values.put("serverTime", message.getSentTime());
                            // insertOrThrow returns the new row id, which becomes the result.
                            id = getInstance().sqliteDB().insertOrThrow("im_message", null, values);
                        }else{
                            values.put("sid", sid);
                            values.put("sessionid", sessionId);
                            values.put("msgid", ""+message.getMessageId());//im消息id唯一标识id
                            values.put("state", message.getSentStatus().ordinal());
                            values.put("isRead", read);
                            values.put("box_type", type);
                            values.put("createdTime", System.currentTimeMillis());
                            //服务器上生成的消息发送时间戳
                            values.put("serverTime", message.getSentTime());
                            values.put("sender", message.getSenderUserId());//string

                            // Adds msgType, text and any media columns according to the content
                            // class. Content that is none of the three known classes leaves
                            // msgType unset.
                            putValues(message, values, type);
                            id = getInstance().sqliteDB().insertOrThrow("im_message", null, values);
                        }
                    } catch (SQLException e) {
                        // A failed draft insert is only logged through LogUtil; other box types
                        // also print the stack trace.
                        if (type != IMESSENGER_BOX_TYPE_DRAFT) {
                            e.printStackTrace();
                        }
                        LogUtil.e(TAG + " " + e.toString(), e);
                    }finally {
                        if (values != null) {
                            values.clear();
                        }
                    }

                    // Observers hear about the session even when the insert failed, as long as a
                    // conversation row exists.
                    getInstance().notifyChanged(sessionId);
                }
            }
        } catch (Exception e) {
            // Any other failure is swallowed here, and the method still returns the current value
            // of id.
            e.printStackTrace();
            LogUtil.e(e.getMessage(), e);
        }

        return id;
    }

    /**
     * 设置IM消息发送状态
     * @param msgId
     * @param sendStatus	    发送状态
     * @return
     */
    public static int setIMessageSendStatus(String msgId, int sendStatus) {
        // Delegates with duration 0, so the duration column is left as it is.
        return setIMessageSendStatus(msgId, sendStatus, 0);
    }

    /**
     * Updates state, and duration when it is positive, on the rows whose msgid matches. Errors are
     * only logged, and then 0 is returned.
     */
    public static int setIMessageSendStatus(String msgId, int sendStatus, int duration) {
        int rows = 0;
        ContentValues values = new ContentValues();
        try {
            // The state!=sendStatus filter makes a repeated call with the same status update 0
            // rows, so the count reflects only real changes. For example, msgId "42" with
            // sendStatus 1 gives msgid = ? and state!=1, with "42" bound to the placeholder.
            String where = "msgid = ? and state!=" + sendStatus;
            values.put("state", sendStatus);
            // A duration of 0 or below keeps the stored duration.
            if (duration > 0) {
                values.put("duration", duration);
            }
            rows = getInstance().sqliteDB().update("im_message", values, where, new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            LogUtil.e(TAG + " " + e.toString(), e);
            e.getStackTrace();
        }finally {
            if (values != null) {
                values.clear();
            }
        }
        return rows;
    }



    /**
     * Fills the content-specific columns: msgType with a TYPE_* value, text with the body or a
     * label for media, and localPath, url and duration for media. It runs after the shared columns
     * are set, on the same ContentValues.
     */
    private static void putValues(Message message, ContentValues values, int type) {
        if(message.getContent() instanceof TextMessage){
            //文本消息
            values.put("msgType", TYPE_TEXT);
            values.put("text", ((TextMessage)message.getContent()).getContent());
        } else if(message.getContent() instanceof VoiceMessage){
            //语音类型
            values.put("msgType", TYPE_VOICE);
            // Voice and image rows store a fixed label in text instead of a body, so text is
            // non-empty for these media rows.
            values.put("text", "[语音]");
            VoiceMessage voiceMessage = (VoiceMessage)message.getContent();
            //存放本地路径
            values.put("localPath", voiceMessage.getUri().getPath());
            values.put("url", voiceMessage.getUri().getPath());
            values.put("duration", voiceMessage.getDuration());
        }else if(message.getContent() instanceof ImageMessage){
            //图片类型
            values.put("msgType", TYPE_IMAGE);
            values.put("text", "[图片]");
            // 设置缩略图路径
            ImageMessage fileMsg = (ImageMessage)message.getContent();
            // Received images store the thumbnail uri as localPath, and every other box type
            // stores the full local uri. The queries read that value back into both the local and
            // the thumbnail uri.
            if (type == IMESSENGER_BOX_TYPE_INBOX) {
                values.put("localPath", fileMsg.getThumUri().toString());
            } else {
                values.put("localPath", fileMsg.getLocalUri().toString());
            }

            Uri uri = ((ImageMessage)message.getContent()).getRemoteUri();
            // url is written only when a non-empty remote uri exists; otherwise this insert leaves
            // the column unset.
            if(uri !=null && !TextUtils.isEmpty(uri.toString())){
                values.put("url", uri.toString());
            }

        }
    }

    /**
     * 根据sessionId获取聊天记录列表
     * @param sessionId
     * @return
     */
    public static ArrayList<Message> queryIMMessagesListBySessionId(String sessionId) {
        // An empty or null session id is rejected with a RuntimeException before any query runs.
        if (TextUtils.isEmpty(sessionId)) {
            throw new RuntimeException("Error , sessionId is " + sessionId);
        }

        Cursor cursor = null;
        // Stays null when no rows match or the query throws before the first row, so callers must
        // handle null as well as a list.
        ArrayList<Message> messageDetailArrayList = null;
        try {
            String where = "sessionid = ?";
            // Oldest first by local insert time.
            String orderby = "createdTime ASC";
            cursor = getInstance().sqliteDB().query("im_message", null, where, new String[]{sessionId}, null, null, orderby);
            if (cursor != null && cursor.getCount() > 0) {
                messageDetailArrayList = new ArrayList<Message>();
                while (cursor.moveToNext()) {
                    long _id = cursor.getLong(cursor.getColumnIndex("ID"));

                    String sender = cursor.getString(cursor.getColumnIndexOrThrow(
                            "sender"));
                    String msgid= cursor.getString(cursor.getColumnIndexOrThrow(
                            "msgid"));
                    long sid = cursor.getLong(cursor.getColumnIndexOrThrow(
                            "sid"));
                    long serverTime = cursor.getLong(cursor.getColumnIndexOrThrow("serverTime"));
                    long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                    String userData = cursor.getString(cursor.getColumnIndexOrThrow("userData"));
                    int read = cursor.getInt(cursor.getColumnIndexOrThrow("isRead"));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("box_type"));

                    int msgtype = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "msgType"));

                    int state = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "state"));

                    // send_is_read is set by updateSendIsRead and feeds the ReceivedStatus below.
                    int sendIsRead = cursor.getInt(cursor.getColumnIndexOrThrow("send_is_read"));

                    Message msgDetail = new Message();

                    String rawContent = null;

                    // Content is rebuilt from msgType: text comes from the text column, and voice
                    // and image come from localPath and url.
                    if(msgtype == TYPE_TEXT){
                        rawContent = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                        //文本消息，设置MessageBody
                        msgDetail.setContent(TextMessage.obtain(rawContent));
                    }else {

                        String url= cursor.getString(cursor.getColumnIndexOrThrow(
                                "url"));

                        String filepath = cursor.getString(cursor.getColumnIndexOrThrow(
                                "localPath"));
                        if(msgtype == TYPE_VOICE){//语音
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                            // The stored local path becomes the voice uri and is also copied into
                            // the message extra.
                            VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse(filepath), duration);
                            voiceMessage.setExtra(filepath);
                            msgDetail.setContent(voiceMessage);
                        }else if(msgtype == TYPE_IMAGE) {//图片
                            ImageMessage fileMsg  = ImageMessage.obtain();
                            fileMsg.setLocalUri(Uri.parse(filepath));
                            fileMsg.setThumUri(Uri.parse(filepath));
                            if (!TextUtils.isEmpty(url)) {
                                fileMsg.setRemoteUri(Uri.parse(url));
                            }
                            msgDetail.setContent(fileMsg);
                        }else{
                            // Rows with an unknown msgType are left out of the result instead of
                            // being returned without content.
                            continue;

                        }
                    }

                    // Every row comes back as a private conversation whose target id is the
                    // requested session. The page query below sets neither.
                    msgDetail.setConversationType(Conversation.ConversationType.PRIVATE);
                    msgDetail.setSenderUserId(sender);
                    msgDetail.setTargetId(sessionId);
                    // msgid is parsed back to an int. A non-numeric value throws
                    // NumberFormatException, which the catch below swallows, so the rows read so
                    // far stay in the returned list.
                    msgDetail.setMessageId(Integer.parseInt(msgid));
                    msgDetail.setSentTime(serverTime);
                    // Maps the stored ordinal back to a SentStatus. Any other ordinal leaves the
                    // status as the new Message has it.
                    if(state == Message.SentStatus.SENDING.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.SENDING);
                    }else if(state == Message.SentStatus.RECEIVED.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.RECEIVED);
                    }else if(state == Message.SentStatus.SENT.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.SENT);
                    }else if(state == Message.SentStatus.FAILED.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.FAILED);
                    }
                    // Direction comes from box_type: outbox gives SEND, inbox gives RECEIVE, and
                    // anything else gives null.
                    msgDetail.setMessageDirection(getMessageDirect(type));
                    msgDetail.setReceivedStatus(new Message.ReceivedStatus(sendIsRead));
                    messageDetailArrayList.add(msgDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                // The cursor is closed on every path, including after an exception.
                cursor.close();
            }
        }

        return messageDetailArrayList;
    }

    /**
     * Uses the same row mapping as the full list query, but newest first and one page at a time.
     * It does not set the conversation type, target id or received status.
     */
    public static ArrayList<Message> queryPageIMMessagesBySessionId(String sessionId, int limit,int offset) {
        if (TextUtils.isEmpty(sessionId)) {
            throw new RuntimeException("Error , sessionId is " + sessionId);
        }

        Cursor cursor = null;
        ArrayList<Message> messageDetailArrayList = null;
        try {
            String where = "sessionid = ?";
            String orderby = "createdTime DESC";
            // SQLite accepts the "offset,count" form for LIMIT. Offset 20 with limit 10 gives
            // "20,10", which skips the 20 newest rows and returns the next 10.
            String limitstr = offset+","+limit;
            cursor = getInstance().sqliteDB().query("im_message", null, where, new String[]{sessionId}, null, null, orderby,limitstr);
            if (cursor != null && cursor.getCount() > 0) {
                messageDetailArrayList = new ArrayList<Message>();
                while (cursor.moveToNext()) {
                    long _id = cursor.getLong(cursor.getColumnIndex("ID"));

                    String sender = cursor.getString(cursor.getColumnIndexOrThrow(
                            "sender"));
                    String msgid= cursor.getString(cursor.getColumnIndexOrThrow(
                            "msgid"));
                    long sid = cursor.getLong(cursor.getColumnIndexOrThrow(
                            "sid"));
                    long serverTime = cursor.getLong(cursor.getColumnIndexOrThrow("serverTime"));
                    long createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                    String userData = cursor.getString(cursor.getColumnIndexOrThrow("userData"));
                    int read = cursor.getInt(cursor.getColumnIndexOrThrow("isRead"));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("box_type"));

                    int msgtype = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "msgType"));

                    int state = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "state"));


                    Message msgDetail = new Message();

                    String rawContent = null;

                    if(msgtype == TYPE_TEXT){
                        rawContent = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                        //文本消息，设置MessageBody
                        msgDetail.setContent(TextMessage.obtain(rawContent));
                    }else {

                        String url= cursor.getString(cursor.getColumnIndexOrThrow(
                                "url"));

                        String filepath = cursor.getString(cursor.getColumnIndexOrThrow(
                                "localPath"));
                        if(msgtype == TYPE_VOICE){//语音
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                            VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse(filepath), duration);
                            voiceMessage.setExtra(filepath);
                            msgDetail.setContent(voiceMessage);
                        }else if(msgtype == TYPE_IMAGE) {//图片
                            ImageMessage fileMsg  = ImageMessage.obtain();
                            fileMsg.setLocalUri(Uri.parse(filepath));
                            fileMsg.setThumUri(Uri.parse(filepath));
                            // 设置图片网络url路径
                            if (!TextUtils.isEmpty(url)) {
                                fileMsg.setRemoteUri(Uri.parse(url));
                            }
                            msgDetail.setContent(fileMsg);
                        }else{
                            // Unknown msgType rows are skipped, so a page can hold fewer than
                            // limit messages.
                            continue;

                        }
                    }
                    msgDetail.setSenderUserId(sender);
                    msgDetail.setMessageId(Integer.parseInt(msgid));
                    msgDetail.setSentTime(serverTime);
                    if(state == Message.SentStatus.SENDING.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.SENDING);
                    }else if(state == Message.SentStatus.RECEIVED.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.RECEIVED);
                    }else if(state == Message.SentStatus.SENT.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.SENT);
                    }else if(state == Message.SentStatus.FAILED.ordinal() ){
                        msgDetail.setSentStatus(Message.SentStatus.FAILED);
                    }
                    msgDetail.setMessageDirection(getMessageDirect(type));
                    messageDetailArrayList.add(msgDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }

        return messageDetailArrayList;
    }


    /**
     * Drafts (3), failed (5) and the other box types give null, and the query methods set that
     * null as the direction.
     */
    public static Message.MessageDirection getMessageDirect(int type){
        if(type == IMessageSqlManager.IMESSENGER_BOX_TYPE_OUTBOX){
            return Message.MessageDirection.SEND;
        }else if(type == IMessageSqlManager.IMESSENGER_BOX_TYPE_INBOX){
            return Message.MessageDirection.RECEIVE;
        }else {
            return null;
        }
    }
    /**
     * 获取会话中的 IM消息 总数
     *
     * @param sid
     *            对话id
     *
     * @return
     */
    public static int getTotalCount(long sid) {
        // sid is concatenated into the SQL as a number instead of being bound as an argument.
        String selectRowNum ="SELECT COUNT(*) FROM im_message WHERE sid=" + sid;
        Cursor cursor = getInstance().sqliteDB().rawQuery(selectRowNum, null);
        int totalcount = 0;
        // COUNT(*) always returns one row, so moveToLast lands on it. A session with no messages
        // yields 0.
        if(cursor.moveToLast()){
            // 获取一条记录
            totalcount = cursor.getInt(0);
        }

        cursor.close();// 关闭cursor

        return totalcount;
    }


    /**
     * Returns a cursor with the im_message columns that matches no row, as long as no message is
     * stored with msgid "-1".
     */
    public static Cursor getNullCursor(){
        return getInstance().sqliteDB().query("im_message", null, "msgid=?", new String[]{"-1"}, null, null, null);
    }

    /**
     *
     * @param sid
     * @param limit
     * @return 返回最新时间limit条数据
     */
    public static Cursor getCursor(long sid, int limit) {

        // Picks the last limit rows by serverTime while keeping them in ascending order, because
        // the offset is the session's row count minus limit. For example, 50 rows and limit 20
        // give OFFSET 30, so rows 31 to 50 come back oldest first. With 5 rows the offset is -15,
        // which SQLite treats as 0, so all 5 rows return.
        String sql = "SELECT * FROM im_message"
                + " WHERE %s= " + sid
                + " ORDER BY serverTime ASC"
                + " LIMIT " + limit// 显示条数
                + " offset (SELECT count(*)" + " FROM "
                + "im_message WHERE %s= " + sid
                + " ) -" + limit;
        // Both %s placeholders are filled with the column name sid, so the WHERE clause and the
        // count subquery filter on the same column.
        sql = String.format(sql, "sid", "sid");
        LogUtil.d(TAG, "getCursor sid:" + sid + " limit:" + limit + " [" + sql
                + "]");
        // The caller owns the returned cursor and must close it.
        return getInstance().sqliteDB().rawQuery(sql, null);
    }

    /**
     * 将会话中已发送的消息标记为对方已读
     */
    public static void updateSendIsRead(String sessionId, long ntfTime) {
        ContentValues values = new ContentValues();
        long strtime = System.currentTimeMillis();
        int row = 0;
        try {
            // The cutoff is the current local clock, so every outbox row of the session whose
            // serverTime is at or before now gets send_is_read set to 1.
            String where = "sessionid = ? and box_type = " + IMESSENGER_BOX_TYPE_OUTBOX
                    + " and cast(serverTime as int) <= " + strtime;
            values.put("send_is_read", 1);

            // Errors are only logged. The row count goes to the debug log, not back to the caller.
            row = getInstance().sqliteDB().update("im_message", values, where, new String[]{String.valueOf(sessionId)});
        } catch (Exception e) {
            LogUtil.e(TAG + " " + e.toString(), e);
            e.getStackTrace();
        }finally {
            if (values != null) {
                values.clear();
            }
        }

        LogUtil.d(TAG, " setIMessageNomalThreadRead rows :" + row);
    }

    public static int setIMessageNomalThreadRead(long sid) {
        int rows = 0;
        ContentValues values = new ContentValues();
        try {
            //更新普通消息 read 状态
            String where = "sid = " + sid + " and isRead = " + IMESSENGER_TYPE_UNREAD;
            values.put("isRead", IMESSENGER_TYPE_READ);
            rows = getInstance().sqliteDB().update("im_message", values, where, null);
        } catch (Exception e) {
            LogUtil.e(TAG + " " + e.toString(), e);
            e.getStackTrace();
        }finally {
            if (values != null) {
                values.clear();
            }
        }

        LogUtil.d(TAG, " setIMessageNomalThreadRead rows :" + rows);
        return rows;
    }

    public static int qureyAllSessionUnreadCount() {
        Cursor cursor = null;
        int allUnreadCount1 = 0;
        // Sums unreadCount over the im_thread table instead of counting im_message rows. Any error
        // is logged and the count stays 0.
        String[] columnsList = {"sum(unreadCount)"};
        try {
            cursor = getInstance().sqliteDB().query("im_thread",
                    columnsList, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // The result column is named after the expression text, so the lookup uses the
                    // same string as the projection.
                    allUnreadCount1 = cursor.getInt(cursor.getColumnIndex("sum(unreadCount)"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG + " " + e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allUnreadCount1;
    }


    /**
     * 重发消息：更新发送失败消息的状态和时间
     */
    public static int changeResendMsg(long _id, Message detail) {
        // Returns -1 without touching the database for a null message or an _id of -1, which is
        // the value queryIdByMsgId returns when no row exists.
        if(detail == null || TextUtils.isEmpty(""+detail.getMessageId()) || _id == -1){
            return -1;
        }
        // The new sent time is also written into the caller's Message, so that object matches the
        // createdTime and serverTime stored below.
        detail.setSentTime(System.currentTimeMillis());
        // Only a row currently marked FAILED is updated. Resending a row in any other state
        // changes nothing and returns 0.
        String where = "ID=" + _id + " and state = " + Message.SentStatus.FAILED.ordinal();
        ContentValues values = null;
        try {
            values = new ContentValues();

            values.put("msgid", detail.getMessageId());
            values.put("state", detail.getSentStatus().ordinal());
            values.put("createdTime", detail.getSentTime());
            values.put("serverTime", detail.getSentTime());

            // Returns the number of changed rows: 1 for a matching failed row, and 0 otherwise.
            return getInstance().sqliteDB().update("im_message", values, where, null);

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are rethrown as SQLException carrying the original message, whereas the
            // other update methods only log.
            throw new SQLException(e.getMessage());
        }finally {
            if (values != null) {
                values.clear();
            }
        }

    }


    /**
     * @return 消息的本地主键，没有该消息时为 -1
     */
    public static long queryIdByMsgId(String msgId) {
        // Looks up the local ID for a msgid. If several rows share that msgid, the first row the
        // cursor returns is used.
        Cursor cursor = getInstance().sqliteDB().query("im_message", new String[]{"ID"}, "msgid = ?",
                new String[]{msgId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除一条IM消息
     * @param msgId
     * @throws SQLException
     */
    public static void deleteIMMessageByMsgId(String msgId) throws SQLException {
        try {
            String selection = "msgid = ?";
            // Removes every row carrying this msgid; it does not send any observer notification.
            getInstance().sqliteDB().delete("im_message", selection, new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            // Any failure is wrapped in a new SQLException that keeps only the message text.
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * 注册消息数据库变化观察者
     * @param observer
     */
    public static void registerMsgObserver(OnMessageChange observer) {
        // Registers on the shared instance, the same one on which insertRCMessage and
        // notifyMsgChanged call notifyChanged with the session id.
        getInstance().registerObserver(observer);
    }
    public static void unregisterMsgObserver(OnMessageChange observer) {
        getInstance().unregisterObserver(observer);
    }

    /**
     * Lets other code send the same per-session notification that insertRCMessage sends after
     * writing.
     */
    public static void notifyMsgChanged(String session) {
        getInstance().notifyChanged(session);
    }

    /**
     * 强制释放
     */
    public static void reset() {
        // After this, the next static call builds a new instance through getInstance().
        getInstance().release();
    }
    @Override
    protected void release() {
        // The parent release runs first, and then the static reference is cleared so that
        // getInstance() creates a new manager.
        super.release();
        instance = null;
    }
}
