/*
 * Maps one imginfo row to fields and back. setCursor fills every field from the current cursor
 * row, and buildContentValues writes the same ten columns under the same names, so a row that is
 * read and written again keeps its values. msgSvrId, offset, status and nettimes have no accessors
 * and change only through setCursor.
 */
package com.valtavan.im.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * imginfo 表中的一行：图片消息的原图与缩略图路径
 */
public class ImgInfo {
    private int id;
    private String msgSvrId;
    private int offset;
    private int totalLen;
    private String bigImgPath;
    private String thumbImgPath;
    private int createtime;
    private String msglocalid;
    private int status;
    private String nettimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public void setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setMsglocalid(String msglocalid) {
        this.msglocalid = msglocalid;
    }

    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        // ID is written as well, so inserting these values stores this object's id in the ID
        // column, or 0 if it was never set.
        values.put("ID", id);
        values.put("msgSvrId", msgSvrId);
        values.put("offset", offset);
        values.put("totalLen", totalLen);
        values.put("bigImgPath", bigImgPath);
        values.put("thumbImgPath", thumbImgPath);
        // createtime is written as a string, while setCursor reads it back with getInt.
        values.put("createtime", String.valueOf(createtime));
        values.put("msglocalid", msglocalid);
        values.put("status", status);
        values.put("nettimes", nettimes);
        return values;
    }

    public void setCursor(Cursor cursor) {
        // The cursor must already be positioned on a row, and its projection must contain every
        // column named here, because getColumnIndex returns -1 for a missing column.
        id = cursor.getInt(cursor.getColumnIndex("ID"));
        msgSvrId = cursor.getString(cursor.getColumnIndex("msgSvrId"));
        offset = cursor.getInt(cursor.getColumnIndex("offset"));
        totalLen = cursor.getInt(cursor.getColumnIndex("totalLen"));
        bigImgPath = cursor.getString(cursor.getColumnIndex("bigImgPath"));
        thumbImgPath = cursor.getString(cursor.getColumnIndex("thumbImgPath"));
        createtime = cursor.getInt(cursor.getColumnIndex("createtime"));
        msglocalid = cursor.getString(cursor.getColumnIndex("msglocalid"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        nettimes = cursor.getString(cursor.getColumnIndex("nettimes"));
    }
}
