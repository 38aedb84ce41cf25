/*
 * Keeps one SQLite database per current chat user and shares it, through static fields, across
 * every subclass instance. The constructor opens it through DatabaseHelper. On first creation or a
 * version upgrade, the helper builds the contact, message, thread, group, member, notice and image
 * tables. It also adds triggers that keep each im_thread row's counts and latest-message summary
 * in step with im_message. Subclasses get the live handle from sqliteDB(), which reopens it when
 * closed, and report changes by session id to per-instance observers. release() drops the helper,
 * so the next construction opens the file of whoever is then the current user.
 */
package com.valtavan.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtavan.im.util.CCPAppManager;
import com.valtavan.im.util.LogUtil;
import com.valtavan.im.util.RongCloudIMUtils;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

/**
 * Each instance owns its own observer list, but the database handle and helper are static. Closing
 * through one instance therefore closes the database for all of them.
 */
public abstract class AbstractSQLManager {

    /**
     * Used as the prefix of the logged CREATE and ALTER statements.
     */
    public static final String TAG = AbstractSQLManager.class.getName();

    /**
     * Created per instance, so observers registered on one manager hear only of changes that this
     * same manager reports through notifyChanged.
     */
    private final MessageObservable mMsgObservable;

    /**
     * Values in these nested classes are the exact SQL identifiers used by the CREATE statements
     * and triggers. Because tables are created with IF NOT EXISTS, changing a value affects only
     * newly created files, while existing files keep the old column. ID is each table's INTEGER
     * PRIMARY KEY AUTOINCREMENT, and the triggers refer to it as id, which SQLite matches
     * case-insensitively.
     */
    class BaseColumn {
        public static final String ID = "ID";
        public static final String UNREAD_NUM = "unreadCount";
    }

    /**
     * Columns of im_thread. Several differ from the matching im_message columns (boxType vs
     * box_type, sendStatus vs state, type vs msgType), and the triggers copy values between those
     * pairs. UNREAD_COUNT holds the same string as the inherited UNREAD_NUM, and SNIPPET shares
     * "text" with the message BODY.
     */
    public class IThreadColumn extends BaseColumn {
        public static final String THREAD_ID = "sessionId";
        public static final String UNREAD_COUNT = "unreadCount";
        public static final String DATE = "dateTime";
        public static final String SNIPPET = "text";
        public static final String BOX_TYPE = "boxType";
        public static final String SEND_STATUS = "sendStatus";
        public static final String MESSAGE_TYPE = "type";
        public static final String CONTACT_ID = "contactid";
        public static final String MESSAGE_COUNT = "SumCount";
    }

    /**
     * Columns of im_message. RECEIVE_DATE ("createdTime") is the value the triggers sort by and
     * copy into the thread's dateTime. OWN_THREAD_ID holds the ID of the owning im_thread row, not
     * the session id string.
     */
    public class IMessageColumn extends BaseColumn {
        public static final String MESSAGE_ID = "msgid";

        public static final String DURATION = "duration";

        public static final String USER_DATA = "userData";

        public static final String CREATE_DATE = "serverTime";

        public static final String RECEIVE_DATE = "createdTime";

        public static final String OWN_THREAD_ID = "sid";

        public static final String sender = "sender";

        public static final String SESSIONID = "sessionid";

        public static final String BODY = "text";

        public static final String FILE_PATH = "localPath";

        public static final String FILE_URL = "url";

        public static final String READ_STATUS = "isRead";

        public static final String BOX_TYPE = "box_type";

        public static final String SEND_IS_READ = "send_is_read";

        public static final String SEND_STATUS = "state";

        public static final String REMARK = "remark";

        public static final String MESSAGE_TYPE = "msgType";
    }

    /**
     * Columns of contacts. CONTACT_HEAD_URL, CONTACT_PHONE and CONTACT_SOURCE are also added to
     * older tables by onUpgrade.
     */
    public class ContactsColumn extends BaseColumn {

        public static final String CONTACT_IS_ADD = "IS_ADD_SERVER";

        public static final String USERNAME = "username";

        public static final String SUBACCOUNT = "subAccount";

        public static final String TOKEN = "token";

        public static final String CONTACT_ID = "contact_id";

        public static final String SUBTOKEN = "subToken";

        public static final String REMARK = "remark";

        public static final String CONTACT_USERID = "contact_userid";

        public static final String CONTACT_LATITUDE = "contact_latitude";

        public static final String CONTACT_LONGTITUDE = "contact_longtitude";

        public static final String CONTACT_HEAD_URL = "contact_head_url";//头像的url

        public static final String type = "type";

        public static final String CONTACT_PHONE = "contact_phone";
        public static final String CONTACT_SOURCE = "contact_source";
    }

    /**
     * Columns of groups. GROUP_ID is unique there, while the inherited ID is the row key.
     */
    class GroupColumn extends BaseColumn {
        /**
         * 群组ID
         */
        public static final String GROUP_ID = "groupid";
        /**
         * 群组名称
         */
        public static final String GROUP_NAME = "name";
        /**
         * 群公告
         */
        public static final String GROUP_DECLARED = "declared";
        /**
         * 创建者id
         */
        public static final String GROUP_OWNER = "owner";
        /**
         * 群组类型
         */
        public static final String GROUP_TYPE = "type";
        /**
         * 群组修改权限
         */
        public static final String GROUP_PERMISSION = "permission";
        /**
         * 群组总人数
         */
        public static final String GROUP_MEMBER_COUNTS = "count";
        /**
         * 群组创建日期
         */
        public static final String GROUP_DATE_CREATED = "create_date";
        /**
         * 是否已加入
         */
        public static final String GROUP_JOINED = "joined";
    }

    /**
     * Columns of group_members. OWN_GROUP_ID is a plain TEXT column with no uniqueness or key
     * constraint.
     */
    class GroupMembersColumn extends BaseColumn {
        /**
         * 群组ID
         */
        public static final String OWN_GROUP_ID = "group_id";
        /**
         * 用户生日
         */
        public static final String BIRTH = "birth";
        /**
         * 用户邮件
         */
        public static final String MAIL = "mail";
        /**
         * 用户群备注名称
         */
        public static final String REMARK = "remark";
        /**
         * 用户电话
         */
        public static final String TEL = "tel";
        /**
         * 用户个性签名
         */
        public static final String SIGN = "sign";
        /**
         * 用户禁言状态
         */
        public static final String ISBAN = "isban";
        /**
         * 群组用户角色
         */
        public static final String RULE = "rule";
        /**
         * 性别
         */
        public static final String SEX = "sex";
        /**
         * 用户VoIP号码
         */
        public static final String VOIPACCOUNT = "voipaccount";
    }

    /**
     * Columns of system_notice. NOTICE_ID is unique, and NOTICE_VERIFYMSG maps to a column named
     * declared, the same identifier as GroupColumn.GROUP_DECLARED.
     */
    class SystemNoticeColumn extends BaseColumn {

        /**
         * 当前用户notice id
         */
        public static final String NOTICE_ID = "notice_id";

        public static final String ADMIN = "admin";
        /**
         * 验证信息
         */
        public static final String NOTICE_VERIFYMSG = "declared";
        /**
         * 当前用户id
         */
        public static final String NOTICE_WHO = "member";
        /**
         * 申请加群的群id,系统通知时没有值
         */
        public static final String NOTICE_GROUPID = "groupId";
        /**
         * 操作状态
         */
        public static final String NOTICE_OPERATION_STATE = "confirm";
        /**
         * 阅读状态，暂提供未读和已读
         */
        public static final String NOTICE_READ_STATUS = "isRead";
        /**
         * 通知类型,添加好友、群组邀请、加群审核
         */
        public static final String NOTICE_TYPE = "type";
        /**
         * 关联的线程ID
         */
        public static final String OWN_THREAD_ID = "sid";
        /**
         * 日期
         */
        public static final String NOTICE_DATECREATED = "dateCreated";

    }

    /**
     * Shared by all instances. Null means closed, and the next access through sqliteDB() reopens
     * it writable.
     */
    private static SQLiteDatabase sqliteDB = null;

    /**
     * Created by the first constructor call and kept until release(). Later constructors reuse it,
     * so the user id and version code read at that first call fix the file name and the schema
     * version.
     */
    private static DatabaseHelper databaseHelper = null;

    /**
     * getWritableDatabase on a new helper calls onCreate or onUpgrade synchronously, so the first
     * construction can run all schema work before returning.
     */
    public AbstractSQLManager() {
        mMsgObservable = new MessageObservable();
        openDatabase(QFTinkerApplicationContext.application, CCPAppManager.getVersionCode());
    }

    /**
     * Each step is skipped when already done, so calling this from every constructor repeats
     * nothing. Only the first instance, or the first after release(), builds a helper, and only a
     * null handle is reopened.
     */
    private void openDatabase(Context c, int versionCode) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(c, this, versionCode);
        }


        if (sqliteDB == null) {
            sqliteDB = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * Closes the helper and the database and clears the database handle, but leaves the helper
     * set. Any exception is only logged.
     */
    public void destroy() {
        try {
            // Closing the helper also closes the database it opened. Nulling sqliteDB afterwards
            // makes the next sqliteDB() call open a fresh handle through the still-set helper.
            if (null != databaseHelper) {
                databaseHelper.close();
            }

            if (null != sqliteDB) {
                sqliteDB.close();
                sqliteDB = null;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString(), e);
        }
    }

    /**
     * The readonly flag matters only when the handle is null; an already open handle stays as it
     * is, whatever its mode. The helper must be non-null here, which holds from construction until
     * release().
     */
    private void open(boolean readonly) {
        if (sqliteDB == null) {
            if (readonly) {
                sqliteDB = databaseHelper.getReadableDatabase();
            } else {
                sqliteDB = databaseHelper.getWritableDatabase();
            }
        }
    }

    /**
     * Forces a fresh writable handle by closing the current one first. Unlike destroy(), it leaves
     * the helper open.
     */
    public final void reopen() {
        closeDB();
        this.open(false);
        LogUtil.w("[SQLiteManager] reopen this db.");
    }

    /**
     * Closes only the handle and nulls it, so the next sqliteDB() call reopens it.
     */
    private void closeDB() {
        if (sqliteDB != null) {
            sqliteDB.close();
            sqliteDB = null;
        }
    }

    /**
     * Going through this accessor rather than the field means a handle left null by destroy() or
     * closeDB() is reopened first.
     */
    protected final SQLiteDatabase sqliteDB() {
        open(false);
        return sqliteDB;
    }

    /**
     * Acts only on this instance's MessageObservable.
     */
    protected void registerObserver(OnMessageChange observer) {
        mMsgObservable.registerObserver(observer);
    }

    protected void unregisterObserver(OnMessageChange observer) {
        mMsgObservable.unregisterObserver(observer);
    }

    /**
     * Only forwards the session id to this instance's observers and does no database work.
     */
    protected void notifyChanged(String sessionID) {
        mMsgObservable.notifyChanged(sessionID);
    }

    /**
     * Full teardown. destroy() closes the helper and the handle, and closeDB() is then a no-op
     * unless destroy() failed before nulling the handle. Clearing the helper makes the next
     * constructor build a new one, with a file name from the user id current at that time.
     */
    protected void release() {
        destroy();
        closeDB();
        databaseHelper = null;
    }

    /**
     * Owns schema creation and migration. getWritableDatabase calls onCreate for a new file, or
     * onUpgrade when the stored version is lower than the one passed in.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        private AbstractSQLManager mAbstractSQLManager;

        /**
         * Prefixed with the current user id, so id "u1" gives the file "u1_ECSDK_Msg.db" and each
         * user gets a separate database.
         */
        static final String DATABASE_NAME = "ECSDK_Msg.db";

        static final String TABLES_NAME_IM_SESSION = "im_thread";

        static final String TABLES_NAME_IM_MESSAGE = "im_message";

        static final String TABLES_NAME_CONTACT = "contacts";

        static final String TABLES_NAME_GROUPS = "groups";

        static final String TABLES_NAME_GROUP_MEMBERS = "group_members";

        static final String TABLES_NAME_SYSTEM_NOTICE = "system_notice";

        static final String DESC = "DESC";

        static final String ASC = "ASC";

        public DatabaseHelper(Context context, AbstractSQLManager abstractSQLManager, int nVer) {
            // The file name is computed once per helper from the user id at that moment. The null
            // factory means default cursors are used.
            this(context, abstractSQLManager, RongCloudIMUtils.getQChatCurrentUserId() + "_" + DATABASE_NAME, null, nVer);
        }

        public DatabaseHelper(Context context, AbstractSQLManager abstractSQLManager
                , String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            mAbstractSQLManager = abstractSQLManager;
        }

        /**
         * A new file gets every table and trigger in one pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Running createTables first works because every statement uses IF NOT EXISTS. Tables
            // and triggers missing from an older file are added, and existing ones are left
            // untouched, including their old columns.
            createTables(db);

            // Each branch tests oldVersion alone, so several can run in one upgrade: from 45 only
            // the 46 and 47 branches run, and from 5 all four do. On a table that createTables has
            // just made, the column already exists, so the ALTER fails with a duplicate-column
            // error and the empty catch lets the upgrade continue.
            if (oldVersion < 46) {
                updateHeadUrl(db);
            }
            if (oldVersion < 47) {
                updatePhone(db);
            }
            if (oldVersion < 8) {
                updateMessageSendReadStatus(db);
            }
            if (oldVersion < 11) {
                updateSource(db);
            }
        }

        /**
         * Adds contact_head_url as TEXT to contacts, and existing rows get NULL there.
         */
        private void updateHeadUrl(SQLiteDatabase db) {
            try {
                StringBuilder sb = new StringBuilder("ALTER TABLE ");
                sb.append(TABLES_NAME_CONTACT).append(" ADD ")
                        .append(ContactsColumn.CONTACT_HEAD_URL).append(" TEXT");
                String sql = sb.toString();
                LogUtil.v(TAG + ":" + sql);
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }


        /**
         * Same pattern for contact_phone.
         */
        private void updatePhone(SQLiteDatabase db) {
            try {
                StringBuilder sb = new StringBuilder("ALTER TABLE ");
                sb.append(TABLES_NAME_CONTACT).append(" ADD ")
                        .append(ContactsColumn.CONTACT_PHONE).append(" TEXT");
                String sql = sb.toString();
                LogUtil.v(TAG + ":" + sql);
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }
        /**
         * Same pattern for contact_source.
         */
        private void updateSource(SQLiteDatabase db) {
            try {
                StringBuilder sb = new StringBuilder("ALTER TABLE ");
                sb.append(TABLES_NAME_CONTACT).append(" ADD ")
                        .append(ContactsColumn.CONTACT_SOURCE).append(" TEXT");
                String sql = sb.toString();
                LogUtil.v(TAG + ":" + sql);
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }

        /**
         * Adds send_is_read to im_message. DEFAULT 0 gives every existing row the value 0.
         */
        private void updateMessageSendReadStatus(SQLiteDatabase db){
            try {
                StringBuilder sb = new StringBuilder("ALTER TABLE ");
                sb.append(TABLES_NAME_IM_MESSAGE).append(" ADD ").append(IMessageColumn.SEND_IS_READ)
                        .append(" INTEGER DEFAULT 0 ");
                String sql = sb.toString();
                LogUtil.v(TAG + ":" + sql);
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }

        /**
         * Order matters where triggers are declared. im_message and im_thread must exist before
         * createTriggerForIMessage, because its triggers are declared ON both tables.
         */
        private void createTables(SQLiteDatabase db) {
            createTableForContacts(db);

            createTableForIMessage(db);
            createTableForISession(db);
            createTriggerForIMessage(db);

            createTaleForIMGroups(db);

            createTableGroupMembers(db);

            createTableSystemNotice(db);

            createImgInfoTable(db);
        }

        /**
         * contact_id is UNIQUE ON CONFLICT ABORT, so a plain INSERT of an existing contact_id
         * fails with a constraint error and that statement's changes are undone. An INSERT OR
         * REPLACE or OR IGNORE statement overrides that clause.
         */
        void createTableForContacts(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_CONTACT).append(" (").append(ContactsColumn.ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(ContactsColumn.CONTACT_ID).append(" TEXT UNIQUE ON CONFLICT ABORT, ")

                    .append(ContactsColumn.type).append(" INTEGER, ")

                    .append(ContactsColumn.USERNAME).append(" TEXT, ")

                    .append(ContactsColumn.SUBACCOUNT).append(" TEXT, ")

                    .append(ContactsColumn.TOKEN).append(" TEXT, ")
                    .append(ContactsColumn.SUBTOKEN).append(" TEXT, ")
                    .append(ContactsColumn.REMARK).append(" TEXT, ")

                    .append(ContactsColumn.CONTACT_USERID).append(" TEXT, ")

                    .append(ContactsColumn.CONTACT_LATITUDE).append(" TEXT, ")

                    .append(ContactsColumn.CONTACT_LONGTITUDE).append(" TEXT, ")
                    .append(ContactsColumn.CONTACT_IS_ADD)
                    .append(" INTEGER default 0, ")

                    .append(ContactsColumn.CONTACT_HEAD_URL).append(" TEXT, ")
                    .append(ContactsColumn.CONTACT_PHONE).append(" TEXT, ")
                    .append(ContactsColumn.CONTACT_SOURCE).append(" TEXT ")

                    .append(")");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * msgid is unique in the same way as contact_id. sid holds the ID of the owning im_thread
         * row, and every trigger filters on it. The numeric status columns default to 0, so a row
         * inserted with box_type 1 but without isRead is counted as unread.
         */
        void createTableForIMessage(SQLiteDatabase db) {
            final StringBuilder sb = new StringBuilder(
                    "CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_IM_MESSAGE)
                    .append(" (")
                    .append(IMessageColumn.ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(IMessageColumn.MESSAGE_ID).append(" TEXT UNIQUE ON CONFLICT ABORT, ")

                    .append(IMessageColumn.OWN_THREAD_ID).append(" INTEGER, ")

                    .append(IMessageColumn.SESSIONID).append(" TEXT, ")

                    .append(IMessageColumn.CREATE_DATE).append(" TEXT, ")

                    .append(IMessageColumn.RECEIVE_DATE).append(" TEXT, ")

                    .append(IMessageColumn.sender).append(" TEXT, ")

                    .append(IMessageColumn.BODY).append(" TEXT, ")

                    .append(IMessageColumn.USER_DATA).append(" TEXT, ")

                    .append(IMessageColumn.FILE_URL).append(" TEXT, ")

                    .append(IMessageColumn.FILE_PATH).append(" TEXT, ")

                    .append(IMessageColumn.BOX_TYPE).append(" INTEGER DEFAULT 0, ")

                    .append(IMessageColumn.SEND_STATUS).append(" INTEGER DEFAULT 0, ")

                    .append(IMessageColumn.MESSAGE_TYPE).append(" INTEGER DEFAULT 0, ")
                    .append(IMessageColumn.READ_STATUS).append("  INTEGER DEFAULT 0, ")
                    .append(IMessageColumn.DURATION).append("  INTEGER DEFAULT 0, ")
                    .append(IMessageColumn.SEND_IS_READ).append(" INTEGER DEFAULT 0)");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * contactid is NOT NULL, so inserting a thread without it fails, and sessionId has no
         * uniqueness constraint. unreadCount, text and dateTime are filled in by the message
         * triggers. SumCount stays 0 until a message insert recounts it.
         */
        void createTableForISession(SQLiteDatabase db) {
            final StringBuilder sb = new StringBuilder(
                    "CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_IM_SESSION).append(" (")

                    .append(IThreadColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(IThreadColumn.THREAD_ID).append(" TEXT, ")

                    .append(IThreadColumn.CONTACT_ID).append(" TEXT NOT NULL, ")

                    .append(IThreadColumn.UNREAD_COUNT).append("  INTEGER, ")

                    .append(IThreadColumn.SNIPPET).append("  TEXT, ")

                    .append(IThreadColumn.DATE).append("  TEXT, ")

                    .append(IThreadColumn.BOX_TYPE).append(" INTEGER DEFAULT 0, ")

                    .append(IThreadColumn.SEND_STATUS).append(" INTEGER DEFAULT 0, ")

                    .append(IThreadColumn.MESSAGE_TYPE).append(" INTEGER DEFAULT 0, ")

                    .append(IThreadColumn.MESSAGE_COUNT).append(" INTEGER DEFAULT 0)");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * groupid is unique, and conflicting plain inserts abort. type, permission, count and
         * joined default to 0.
         */
        void createTaleForIMGroups(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_GROUPS).append(" (").append(GroupColumn.ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(GroupColumn.GROUP_ID).append(" TEXT UNIQUE ON CONFLICT ABORT, ")

                    .append(GroupColumn.GROUP_NAME).append(" TEXT, ")

                    .append(GroupColumn.GROUP_OWNER).append(" TEXT, ")

                    .append(GroupColumn.GROUP_DECLARED).append("  TEXT, ")

                    .append(GroupColumn.GROUP_TYPE).append(" INTEGER DEFAULT 0, ")

                    .append(GroupColumn.GROUP_PERMISSION).append(" INTEGER DEFAULT 0, ")

                    .append(GroupColumn.GROUP_MEMBER_COUNTS).append(" INTEGER DEFAULT 0, ")

                    .append(GroupColumn.GROUP_JOINED).append(" INTEGER DEFAULT 0, ")

                    .append(GroupColumn.GROUP_DATE_CREATED).append("  TEXT)");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * No column here is unique, so inserting the same member twice stores two rows. isban,
         * rule and sex default to 0.
         */
        void createTableGroupMembers(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_GROUP_MEMBERS).append(" (").append(GroupMembersColumn.ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(GroupMembersColumn.OWN_GROUP_ID).append(" TEXT, ")

                    .append(GroupMembersColumn.BIRTH).append(" TEXT, ")

                    .append(GroupMembersColumn.MAIL).append(" TEXT, ")

                    .append(GroupMembersColumn.REMARK).append(" TEXT, ")

                    .append(GroupMembersColumn.TEL).append(" TEXT, ")

                    .append(GroupMembersColumn.SIGN).append(" TEXT, ")

                    .append(GroupMembersColumn.ISBAN).append("  INTEGER DEFAULT 0, ")

                    .append(GroupMembersColumn.RULE).append("  INTEGER DEFAULT 0, ")

                    .append(GroupMembersColumn.SEX).append("  INTEGER DEFAULT 0, ")

                    .append(GroupMembersColumn.VOIPACCOUNT).append(" TEXT )");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * notice_id is unique, and sid is an INTEGER like im_message.sid.
         */
        void createTableSystemNotice(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sb.append(TABLES_NAME_SYSTEM_NOTICE).append(" (").append(SystemNoticeColumn.ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append(SystemNoticeColumn.NOTICE_ID).append(" TEXT UNIQUE ON CONFLICT ABORT, ")

                    .append(SystemNoticeColumn.OWN_THREAD_ID).append(" INTEGER, ")

                    .append(SystemNoticeColumn.ADMIN).append(" TEXT, ")

                    .append(SystemNoticeColumn.NOTICE_VERIFYMSG).append(" TEXT, ")

                    .append(SystemNoticeColumn.NOTICE_GROUPID).append(" TEXT, ")

                    .append(SystemNoticeColumn.NOTICE_OPERATION_STATE).append("  INTEGER, ")

                    .append(SystemNoticeColumn.NOTICE_READ_STATUS).append("  INTEGER, ")

                    .append(SystemNoticeColumn.NOTICE_TYPE).append("  INTEGER, ")

                    .append(SystemNoticeColumn.NOTICE_DATECREATED).append(" TEXT, ")

                    .append(SystemNoticeColumn.NOTICE_WHO).append(" TEXT )");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }

        /**
         * Creates six triggers that keep im_thread derived from im_message, each keyed by old.sid
         * or new.sid matched against im_thread.id. Counts are recomputed with COUNT queries rather
         * than incremented. Summary columns follow the message with the greatest createdTime,
         * which is TEXT, so "greatest" is lexical. Numeric timestamps order correctly only when
         * they share a length; for example, "999" sorts above "1000".
         */
        void createTriggerForIMessage(SQLiteDatabase db) {
            // 消息删除后，若对应会话已没有任何消息，则删除该会话
            StringBuilder sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS delete_obsolete_threads_im ");
            // Example: thread 7 holds two messages. Deleting one leaves a row with sid 7, so the
            // thread stays, and deleting the last removes thread 7. If any message has a NULL sid,
            // NOT IN over the subquery is never true and no thread is deleted.
            sb.append("AFTER DELETE ON ").append(TABLES_NAME_IM_MESSAGE).append(" BEGIN ")
                    .append("   DELETE FROM ").append(TABLES_NAME_IM_SESSION)
                    .append(" WHERE id = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" AND id NOT IN ( SELECT ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" FROM ").append(TABLES_NAME_IM_MESSAGE).append("); END;");
            // Each statement is logged before execSQL. An SQL error thrown here is not caught, so
            // it propagates out of onCreate or onUpgrade and out of getWritableDatabase.
            String sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

            // 当消息表中的信息删除，所有会话表中统计的数据都会进行更新
            sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS im_update_thread_on_delete ");
            // Every statement targets only the deleted row's thread. SumCount counts that thread's
            // messages whose box_type is not 3; the LEFT JOIN on the thread's primary key matches
            // at most one row per message, so it does not change the count. unreadCount counts
            // rows with isRead 0 and box_type 1. text, dateTime, boxType, sendStatus and type come
            // from the newest remaining row. When no rows remain, these become NULL and the counts
            // become 0.
            sb.append("AFTER DELETE ON ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" BEGIN")
                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION)
                    .append(" SET ").append(IThreadColumn.MESSAGE_COUNT)
                    .append(" = (SELECT COUNT(").append(TABLES_NAME_IM_MESSAGE)
                    .append(".id")
                    .append(") FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" LEFT JOIN ").append(TABLES_NAME_IM_SESSION)
                    .append(" ON ").append(TABLES_NAME_IM_SESSION).append(".id = ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" AND ").append(TABLES_NAME_IM_MESSAGE).append(".")
                    .append(IMessageColumn.BOX_TYPE)
                    .append(" != 3 )").append("   WHERE ")
                    .append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION)
                    .append(" SET ").append(IThreadColumn.UNREAD_COUNT).append(" =")
                    .append("(SELECT COUNT(*) FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" WHERE ").append(IMessageColumn.READ_STATUS)
                    .append(" = 0 AND ")
                    .append(IMessageColumn.BOX_TYPE).append(" = 1 AND ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(")  ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION)
                    .append(".id = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION)
                    .append(" SET ").append(IThreadColumn.SNIPPET).append(" = ")
                    .append("(SELECT text FROM (SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.BODY)
                    .append(" AS text, ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(")").append("    WHERE ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" ORDER BY ")
                    .append(IMessageColumn.RECEIVE_DATE).append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION)
                    .append(".id = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.DATE).append(" = ")
                    .append("   (SELECT ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" FROM ")
                    .append("(SELECT ").append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" FROM ").append(TABLES_NAME_IM_MESSAGE).append(")    ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.BOX_TYPE).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.BOX_TYPE).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.BOX_TYPE).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(")    ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.SEND_STATUS).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.SEND_STATUS).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.SEND_STATUS).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(")    ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.MESSAGE_TYPE).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.MESSAGE_TYPE).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.MESSAGE_TYPE).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(")    ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   END;");
            sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

            // 当消息表中的数据新添加的时候，所有会话表中统计的数据都会进行更新
            sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS im_update_thread_on_insert ");
            // Here the summary columns are copied straight from the new row. The inserted message
            // therefore becomes the thread's dateTime, text, boxType, sendStatus and type even
            // when an existing message has a greater createdTime. Both counts are then recounted:
            // with two unread box_type 1 rows and one box_type 3 row, inserting another unread
            // box_type 1 row gives SumCount 3 and unreadCount 3. A message inserted before its
            // thread row exists updates nothing.
            sb.append("AFTER INSERT ON ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" BEGIN ")
                    .append(" UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.DATE).append(" = new.")
                    .append(IMessageColumn.RECEIVE_DATE).append(",").append(IThreadColumn.SNIPPET).append(" = new.").append(IMessageColumn.BODY).append(", ")
                    .append(IThreadColumn.BOX_TYPE).append("=new.").append(IMessageColumn.BOX_TYPE).append(",").append(IThreadColumn.SEND_STATUS).append("=new.").append(IMessageColumn.SEND_STATUS)
                    .append(",").append(IThreadColumn.MESSAGE_TYPE).append("=new.").append(IMessageColumn.MESSAGE_TYPE)
                    .append(" WHERE ").append(TABLES_NAME_IM_SESSION).append(".id").append(" = new.").append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append(" UPDATE ").append(TABLES_NAME_IM_SESSION)
                    .append(" SET ").append(IThreadColumn.MESSAGE_COUNT)
                    .append(" = (SELECT COUNT(").append(TABLES_NAME_IM_MESSAGE)
                    .append(".id")
                    .append(") FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" LEFT JOIN ").append(TABLES_NAME_IM_SESSION)
                    .append(" ON ").append(TABLES_NAME_IM_SESSION).append(".id = ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = new.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" AND ").append(TABLES_NAME_IM_MESSAGE).append(".")
                    .append(IMessageColumn.BOX_TYPE)
                    .append(" != 3 )").append("   WHERE ")
                    .append(TABLES_NAME_IM_SESSION).append(".id = new.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION)
                    .append(" SET ").append(IThreadColumn.UNREAD_COUNT).append(" =")
                    .append("(SELECT COUNT(*) FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" WHERE ").append(IMessageColumn.READ_STATUS)
                    .append(" = 0 AND ")
                    .append(IMessageColumn.BOX_TYPE).append(" = 1 AND ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = new.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(")  ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION)
                    .append(".id = new.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(";")
                    .append("  END;");


            sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

            //当消息表里面的isRead字段更新的时候，修改对应的会话表的unReadCount
            sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS im_update_thread_read_on_update AFTER ");
            // UPDATE OF isRead fires whenever isRead appears in an UPDATE's SET list, even if the
            // value does not change. It recomputes unreadCount for old.sid, the thread the row had
            // before the update. Such an update also fires the general update trigger below.
            sb.append(" UPDATE OF ").append(IMessageColumn.READ_STATUS).append("  ON ").append(TABLES_NAME_IM_MESSAGE).append(" BEGIN")
                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.UNREAD_COUNT).append(" =")
                    .append("(SELECT COUNT(*) FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" WHERE ").append(IMessageColumn.READ_STATUS)
                    .append(" = 0 AND ")
                    .append(IMessageColumn.BOX_TYPE).append(" = 1 AND ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(")  ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION)
                    .append(".id = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append("; END;");
            sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

            //消息表中的数据更新时，同步更新对应会话表的数据
            sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS im_update_thread_on_update AFTER ");
            // Fires on any UPDATE of im_message, including the isRead case above. It refreshes
            // dateTime, text, boxType and sendStatus from the newest message of old.sid, and
            // leaves the thread's type, SumCount and unreadCount as they were.
            sb.append(" UPDATE ON ").append(TABLES_NAME_IM_MESSAGE).append(" BEGIN")
                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.DATE).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.RECEIVE_DATE).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID)
                    .append(" FROM ").append(TABLES_NAME_IM_MESSAGE).append(") ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.SNIPPET).append(" = ")
                    .append("(SELECT text FROM (SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.BODY)
                    .append(" AS text, ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(") ").append("WHERE ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" ORDER BY ")
                    .append(IMessageColumn.RECEIVE_DATE).append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION)
                    .append(".id = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.BOX_TYPE).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.BOX_TYPE).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.BOX_TYPE).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(") ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   UPDATE ").append(TABLES_NAME_IM_SESSION).append(" SET ")
                    .append(IThreadColumn.SEND_STATUS).append(" = ")
                    .append("(SELECT ").append(IMessageColumn.SEND_STATUS).append(" FROM ")
                    .append("(SELECT ")
                    .append(IMessageColumn.RECEIVE_DATE).append(", ")
                    .append(IMessageColumn.SEND_STATUS).append(", ")
                    .append(IMessageColumn.OWN_THREAD_ID).append(" FROM ")
                    .append(TABLES_NAME_IM_MESSAGE).append(") ")
                    .append("WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" ORDER BY ").append(IMessageColumn.RECEIVE_DATE)
                    .append(" DESC LIMIT 1)   ")
                    .append("WHERE ").append(TABLES_NAME_IM_SESSION).append(".id = old.")
                    .append(IMessageColumn.OWN_THREAD_ID).append(";")

                    .append("   END;");
            sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

            //当会话表的一条数据删除了之后，消息表中对应的数据也要删除
            sb = new StringBuilder(
                    "CREATE TRIGGER IF NOT EXISTS thread_update_im_on_delete ");
            // Deleting a thread deletes every message whose sid equals its ID. Each of those
            // deletes fires the im_message delete triggers, which find no thread row with that id
            // and change nothing.
            sb.append("AFTER DELETE ON ").append(TABLES_NAME_IM_SESSION)
                    .append(" BEGIN ")
                    .append("DELETE FROM ").append(TABLES_NAME_IM_MESSAGE)
                    .append(" WHERE ").append(IMessageColumn.OWN_THREAD_ID)
                    .append(" = old.").append(IThreadColumn.ID)
                    .append(";END;");

            sql = sb.toString();
            LogUtil.d(LogUtil.getLogUtilsTag(AbstractSQLManager.class), sql);
            db.execSQL(sql);

        }

        /**
         * Unlike the other builders, this one is public static and uses literal column names
         * instead of a column class. No column is unique, so repeated inserts for the same
         * msgSvrId store separate rows.
         */
        public static void createImgInfoTable(SQLiteDatabase db) {
            final StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sb.append("imginfo").append(" ( ")
                    .append("ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                    .append("msgSvrId").append(" TEXT, ")

                    .append("offset").append(" INTEGER, ")

                    .append("totalLen").append(" INTEGER, ")

                    .append("bigImgPath").append(" TEXT, ")

                    .append("thumbImgPath").append(" TEXT, ")

                    .append("createtime").append(" TEXT, ")

                    .append("msglocalid").append(" TEXT, ")

                    .append("status").append(" INTEGER, ")

                    .append("nettimes").append(" TEXT ")

                    .append(")");

            final String sql = sb.toString();
            LogUtil.v(TAG + ":" + sql);
            db.execSQL(sql);
        }
    }
}
