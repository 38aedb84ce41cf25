/*
 * Stores image records for chat messages in the imginfo SQLite table through one lazily created
 * shared instance. The constructor seeds the static column_index from the highest stored ID.
 * createImgInfo and getThumbImgInfo build ImgInfo objects that take successive IDs from that
 * counter, and insertImageInfo or updateImageInfo then write them. getImgInfo reads a record back
 * by message local ID, and reset releases the instance so the next getInstance rebuilds it and
 * re-reads the ID.
 */
package com.valtavan.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valtavan.im.model.ImgInfo;
import com.valtavan.im.util.ECPDateUtil;
import com.valtavan.im.util.ECPFileUtils;
import com.valtavan.im.util.LogUtil;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.HashMap;

public class ImgInfoSqlManager extends AbstractSQLManager {

	public static ImgInfoSqlManager mInstance;
	/**
	 * Static, so it outlives any one instance; the constructor overwrites it only when the table
	 * has rows, otherwise it keeps its current value, starting at 1.
	 */
	private static int column_index = 1;
	static final String TABLES_NAME_IMGINFO = "imginfo";
	/**
	 * 图片缓存
	 */
	public HashMap<String, Bitmap> imgThumbCache = new HashMap<String, Bitmap>(
			20);

	public class ImgInfoColumn extends AbstractSQLManager.BaseColumn {

		public static final String MSG_LOCAL_ID = "msglocalid";
		public static final String THUMBIMG_PATH = "thumbImgPath";
		public static final String BIG_IMGPATH = "bigImgPath";

		public static final String CREATE_TIME = "createtime";
		public static final String OFFSET = "offset";
		public static final String TOTALLEN = "totalLen";
		public static final String STATUS = "status";
		public static final String NET_TIMES = "nettimes";
		// svr msg id
		public static final String MSGSVR_ID = "msgSvrId";
	}

	public static ImgInfoSqlManager getInstance() {
		if (mInstance == null)
			mInstance = new ImgInfoSqlManager();
		return mInstance;
	}

	private ImgInfoSqlManager() {

		// Rows are ordered by ID ascending so moveToLast lands on the highest ID; with a highest
		// ID of 7, column_index becomes 8.
		Cursor cursor = sqliteDB().query(TABLES_NAME_IMGINFO, null, null, null,
				null, null, "ID ASC ");

		if (cursor.getCount() > 0) {
			if (cursor.moveToLast()) {
				column_index = cursor.getInt(cursor
						.getColumnIndex("ID")) + 1;
			}
		}
		cursor.close();
		LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "loading new img id:"
				+ column_index);
	}

	/**
	 * Returns the new row ID, or -1 when imgInfo is null, yields no content values, or the insert
	 * throws.
	 */
	public long insertImageInfo(ImgInfo imgInfo) {
		if (null == imgInfo) {
			return -1;
		}
		ContentValues cv = imgInfo.buildContentValues();
		if (cv.size() == 0) {
			return -1;
		}

		long ret = -1;
		try {
			ret = sqliteDB().insert(TABLES_NAME_IMGINFO, null, cv);
		} catch (Exception e) {
			LogUtil.e(TAG + " insert imgInfo error = " + e.getMessage(), e);
			return -1;
		}
		return ret;
	}

	/**
	 * Matches the row by imgInfo's ID and returns the number of rows changed, or -1 on null input,
	 * empty values or an exception.
	 */
	public long updateImageInfo(ImgInfo imgInfo) {
		if (null == imgInfo) {
			return -1;
		}
		ContentValues cv = imgInfo.buildContentValues();
		if (cv.size() == 0) {
			return -1;
		}

		long ret = -1;
		try {
			String whereClause = "ID = " + imgInfo.getId();
			ret = sqliteDB().update(TABLES_NAME_IMGINFO, cv, whereClause, null);
		} catch (Exception e) {
			LogUtil.e(TAG + " insert imgInfo error = " + e.getMessage(), e);
			return -1;
		}
		return ret;
	}

	public ImgInfo createImgInfo(String imgLocalPath) {
		if (TextUtils.isEmpty(imgLocalPath)) {
			return null;
		}
		ImgInfo imgInfo = new ImgInfo();
		// Increments before assigning, so with column_index at 8 this record gets ID 9.
		column_index++;
		imgInfo.setId(column_index);
		String path = imgLocalPath;
		imgInfo.setBigImgPath(path);// 原图地址
		imgInfo.setThumbImgPath(path);// 缩略图地址
		imgInfo.setCreatetime((int) ECPDateUtil.getCurrentTime());
		imgInfo.setTotalLen(ECPFileUtils.decodeFileLength(path));
		LogUtil.d(LogUtil.getLogUtilsTag(getClass()),
				"insert: compress img size = " + imgInfo.getTotalLen());
		return imgInfo;
	}

	public ImgInfo getThumbImgInfo(Message message) {
		// The message content must be an ImageMessage or the cast throws; null is returned unless
		// both the thumbnail and remote URIs are present and non-empty.
		ImageMessage im = (ImageMessage) message.getContent();
		if (im.getThumUri() == null || TextUtils.isEmpty(im.getThumUri().toString())
				|| im.getRemoteUri() == null
				|| TextUtils.isEmpty(im.getRemoteUri().toString())) {
			return null;
		}
		ImgInfo imgInfo = new ImgInfo();
		column_index++;
		imgInfo.setId(column_index);
		if (!TextUtils.isEmpty(im.getThumUri().toString())) {
			imgInfo.setBigImgPath(im.getRemoteUri().toString());
		} else {
			imgInfo.setBigImgPath(null);
		}
		imgInfo.setThumbImgPath(im.getThumUri().toString());// 缩略图地址
		imgInfo.setMsglocalid("" + message.getMessageId());
		imgInfo.setCreatetime((int) ECPDateUtil.getCurrentTime());
		// The length comes from the thumbnail URI string, not the remote image.
		imgInfo.setTotalLen(ECPFileUtils.decodeFileLength(im.getThumUri()
				.toString()));
		LogUtil.d(LogUtil.getLogUtilsTag(getClass()),
				"insert: compress img size = " + imgInfo.getTotalLen());
		return imgInfo;
	}

	public ImgInfo getImgInfo(String msgId) {
		// Always returns an ImgInfo; when no row matches msgId it stays the unfilled new object,
		// and only the first matching row is read.
		ImgInfo imgInfo = new ImgInfo();

		StringBuilder where = new StringBuilder();
		where.append(ImgInfoColumn.MSG_LOCAL_ID).append("=?");

		Cursor cursor = sqliteDB().query(TABLES_NAME_IMGINFO, null,
				where.toString(), new String[] { String.valueOf(msgId) },
				null, null, null);

		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			// Fills the record while the cursor is still open.
			imgInfo.setCursor(cursor);
		}
		cursor.close();

		return imgInfo;
	}

	public static void reset() {
		getInstance().release();
	}

	@Override
	protected void release() {
		super.release();
		// Clearing the field makes the next getInstance construct a new manager and re-read the
		// highest ID.
		mInstance = null;
	}

}
