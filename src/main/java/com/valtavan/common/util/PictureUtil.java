/*
 * Encodes a local picture as text so it can travel in a string field; an unreadable file yields an
 * empty string rather than null.
 */
package com.valtavan.common.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转上传用的字符串
 */
public class PictureUtil {

    /**
     * 读取本地图片（缩到 480x800 以内），按 JPEG 质量 60 压缩后转 Base64；读不出返回空串
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = BitmapHelper2.ratio(filePath, 480, 800);
        if (bm == null) return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        // Base64.DEFAULT wraps the output with line breaks every 76 characters, so the receiver
        // must accept them.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
