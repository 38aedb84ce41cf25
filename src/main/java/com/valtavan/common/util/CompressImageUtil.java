/*
 * Writes a Bitmap to a path as JPEG at the caller's quality, turning a null bitmap or an I/O
 * failure into an unchecked exception.
 */
package com.valtavan.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * 按质量压缩保存图片
 */
public class CompressImageUtil {

    /**
     * 以 JPEG 质量 quality 写入 path（覆盖原文件）；写入失败抛出 IllegalStateException
     */
    public static void saveBitmapByQuality(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        try {
            BitmapHelper2.writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.JPEG, quality);
        } catch (IOException e) {
            // Wrapping keeps the checked IOException out of callers' signatures, and the cause is
            // kept for the stack trace.
            throw new IllegalStateException("save " + path + " failed", e);
        }
    }
}
