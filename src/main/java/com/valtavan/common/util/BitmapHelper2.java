/*
 * Static helpers for image files: filling a size into an image URL, scaling down while decoding,
 * compressing by JPEG quality to a size limit, and writing bitmaps to disk and to the system
 * gallery. Each write goes through writeBitmap, which creates missing parent folders and closes
 * the stream in a finally block.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放、压缩、保存与相册通知
 */
public class BitmapHelper2 {

    /**
     * 把图片地址里的 "{size}" 换成指定尺寸，例如 "400x300"
     */
    public static String getAutoSize(String url, String size) {
        return url == null ? null : url.replace("{size}", size);
    }

    /**
     * 通知媒体库扫描该文件
     */
    public static void notificationSysLibrary(Context context, String path) {
        if (path == null) return;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * 以 JPEG 原质量写入文件，失败只打印
     */
    public static void savePic(Bitmap bitmap, File file) {
        try {
            writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按质量压缩 src，直到不大于 kb 千字节（质量最低 10），结果写入 dst
     */
    public static void compress(String src, String dst, int kb) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) throw new IOException("cannot decode " + src);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 100 until the output fits in kb * 1024 bytes or quality reaches
        // 10; e.g. with kb 200, output of 600 KB at 100 and 180 KB at 70 stops at 70. At quality
        // 10 the file is written even if it is still too large.
        while (out.size() > kb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dstFile = new File(dst);
        if (dstFile.getParentFile() != null) dstFile.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(dstFile);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
    }

    /**
     * 按比例缩小读取，结果宽不超过 pixelW、高不超过 pixelH；读不出返回 null
     */
    public static Bitmap ratio(String imgPath, int pixelW, int pixelH) {
        if (imgPath == null) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        int sample = 1;
        // The sample size doubles while halving again still leaves both sides at or above the
        // target; e.g. 4000x3000 scaled to 800x600 gives sample 4 and a 1000x750 decode, which the
        // scale step then shrinks to 800x600.
        while (opts.outWidth / (sample * 2) >= pixelW && opts.outHeight / (sample * 2) >= pixelH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(imgPath, opts);
        // An unreadable file leaves outWidth at -1, so the loop does not run and the full decode
        // returns null.
        if (bm == null) return null;
        float scale = Math.min((float) pixelW / bm.getWidth(), (float) pixelH / bm.getHeight());
        if (scale >= 1f) return bm;
        // Math.max(1, ...) keeps a very thin image from being scaled to a zero-length side; the
        // original is recycled only when a new bitmap was made.
        Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)), Math.max(1, (int) (bm.getHeight() * scale)), true);
        if (scaled != bm) bm.recycle();
        return scaled;
    }

    /**
     * 保存到 appDir/fileName，写入系统相册并通知扫描；format 为 "png" 时存 PNG，否则 JPEG
     */
    public static void saveImageToGallery(Context context, Bitmap bmp, File appDir, String fileName, String format) {
        if (bmp == null) return;
        File file = new File(appDir, fileName);
        try {
            writeBitmap(bmp, file, "png".equalsIgnoreCase(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if writing failed, so the scan request is sent for whatever file exists at
        // that path.
        notificationSysLibrary(context, file.getAbsolutePath());
    }

    static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
