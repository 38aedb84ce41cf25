/*
 * Reads and writes the contacts table, one row per contact id, through a lazily created singleton
 * that gets its database handle from AbstractSQLManager. insertVoipInfo merges incoming profile
 * fields into an existing row or inserts a new one. getContact, queryName and isAddCustomer read
 * single rows by the same id condition. reset releases the singleton and clears the static field,
 * so the next call builds a new manager.
 */
package com.valtavan.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.model.ECContacts;

/**
 * 数据库操作底层类，IM 联系人表 contacts（contact_id 为对方的 IM 用户 id）
 */
public class ContactSqlManager extends AbstractSQLManager {

    private static final String TABLE = "contacts";
    /**
     * Shared selection for every query, update and count, bound to one id argument.
     */
    private static final String WHERE_ID = ContactsColumn.CONTACT_ID + " = ?";
    private static ContactSqlManager instance;

    private ContactSqlManager() {
    }

    private static ContactSqlManager getInstance() {
        if (instance == null) {
            instance = new ContactSqlManager();
        }
        return instance;
    }

    /**
     * 保存或更新联系人资料。空字段不覆盖已有值，已添加为客户的标记不会被降回 0
     */
    public static void insertVoipInfo(VoipInfo info) {
        // Records without an id are ignored, since the id is the row key.
        if (info == null || TextUtils.isEmpty(info.getVoipId())) {
            return;
        }
        ContentValues values = new ContentValues();
        putIfNotEmpty(values, ContactsColumn.USERNAME, info.getName());
        putIfNotEmpty(values, ContactsColumn.CONTACT_USERID, info.getUserid());
        putIfNotEmpty(values, ContactsColumn.CONTACT_LATITUDE, info.getLatitude());
        putIfNotEmpty(values, ContactsColumn.CONTACT_LONGTITUDE, info.getLongitude());
        putIfNotEmpty(values, ContactsColumn.CONTACT_HEAD_URL, info.picurl);
        putIfNotEmpty(values, ContactsColumn.CONTACT_PHONE, info.phone);
        putIfNotEmpty(values, ContactsColumn.CONTACT_SOURCE, info.source);
        // The flag is only ever written as 1 on update, so a row already marked 1 is never lowered
        // by a later 0.
        if (info.getIsAddServer() == 1) {
            values.put(ContactsColumn.CONTACT_IS_ADD, 1);
        }
        String[] args = {info.getVoipId()};
        SQLiteDatabase db = getInstance().sqliteDB();
        // The row count for the id decides between update and insert.
        if (DatabaseUtils.queryNumEntries(db, TABLE, WHERE_ID, args) > 0) {
            // Skipped when every field was empty, since SQLiteDatabase.update rejects empty
            // values; for example, an all-empty record with flag 0 leaves the row untouched.
            if (values.size() > 0) {
                db.update(TABLE, values, WHERE_ID, args);
            }
        } else {
            values.put(ContactsColumn.CONTACT_ID, info.getVoipId());
            // New rows always get the id and the flag as given, even when the flag is 0.
            values.put(ContactsColumn.CONTACT_IS_ADD, info.getIsAddServer());
            // Throws SQLException if the insert fails, instead of returning -1.
            db.insertOrThrow(TABLE, null, values);
        }
    }

    private static void putIfNotEmpty(ContentValues values, String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(column, value);
        }
    }

    /**
     * @return 联系人，没有记录时为 null
     */
    public static ECContacts getContact(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        // The projection order fixes the column indexes read below: name 0, user id 1, phone 2.
        Cursor cursor = getInstance().sqliteDB().query(TABLE, new String[]{ContactsColumn.USERNAME,
                        ContactsColumn.CONTACT_USERID, ContactsColumn.CONTACT_PHONE}, WHERE_ID,
                new String[]{contactId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new ECContacts(contactId, cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
            return null;
        } finally {
            // Closed in finally so the cursor is released on return or exception; only the first
            // row is read.
            cursor.close();
        }
    }

    /**
     * @return 联系人名称，未知时为 null
     */
    public static String queryName(String contactId) {
        ECContacts contacts = getContact(contactId);
        // Null both when the id is empty and when no row exists.
        return contacts == null ? null : contacts.getNickname();
    }

    /**
     * @return 是否已添加为客户
     */
    public static boolean isAddCustomer(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return false;
        }
        Cursor cursor = getInstance().sqliteDB().query(TABLE, new String[]{ContactsColumn.CONTACT_IS_ADD},
                WHERE_ID, new String[]{contactId}, null, null, null);
        try {
            // No row, or any flag other than 1, reads as false.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * 通知中显示的昵称：昵称，其次手机号，最后 IM 用户 id
     */
    public static String genChatNick(String contactId, String phone, String nickname) {
        // For example, an empty nickname and phone fall through to the contact id, while a
        // non-empty nickname wins even if a phone is set.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return contactId;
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
        // Clearing the static field makes getInstance create a fresh manager on next use.
        instance = null;
    }
}
