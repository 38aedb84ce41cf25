/*
 * Media helpers for chat. They measure the length of an AMR-NB voice file by counting its frames,
 * read image bounds without decoding pixels, and write a downscaled copy of an image.
 * createThumbnailFromOrig gets the source size from getBitmapOptions, decodes at a power-of-two
 * sample size, scales the rest exactly, compresses the result to the output file and recycles what
 * it decoded.
 */
package com.valtavan.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 录音时长、图片缩放等工具
 */
public class DemoUtils {
    /** AMR-NB 各帧类型的语音数据字节数（不含 1 字节帧头） */
    private static final int[] AMR_FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    private static final int AMR_FRAME_MS = 20;
    private static final String AMR_HEADER = "#!AMR\n";

    /**
     * @return AMR 录音文件的时长，单位秒（取整）
     */
    public static long getRecordTime(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] header = new byte[AMR_HEADER.length()];
            // The file must start with the six-byte #!AMR newline header; a short read or any
            // other start throws IOException.
            if (in.read(header) != header.length || !AMR_HEADER.equals(new String(header, "ISO-8859-1"))) {
                throw new IOException("not an AMR file: " + file);
            }
            long frames = 0;
            int frameHeader;
            while ((frameHeader = in.read()) != -1) {
                // Bits 3 to 6 of each frame header choose the payload size. For example, header
                // 0x3C gives index 7, so 31 bytes are skipped.
                int size = AMR_FRAME_SIZES[(frameHeader >> 3) & 0x0F];
                // A frame that is cut off at the end of the file is not counted.
                if (in.skip(size) < size) {
                    break;
                }
                frames++;
            }
            // Each frame lasts 20 ms and integer division truncates: 149 frames make 2980 ms,
            // which gives 2 seconds.
            return frames * AMR_FRAME_MS / 1000;
        } finally {
            in.close();
        }
    }

    /**
     * @return 图片的尺寸信息（不解码像素），无法读取时为 null
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    /**
     * 按比例缩小到 width x height 以内并压缩保存为 outDir/outName
     *
     * @return 是否保存成功
     */
    public static boolean createThumbnailFromOrig(String srcPath, int width, int height, Bitmap.CompressFormat format,
                                                  int quality, String outDir, String outName) {
        BitmapFactory.Options bounds = getBitmapOptions(srcPath);
        if (bounds == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image would still cover the target. For
        // example, 4000x3000 reduced to fit 400x300 gives a sample size of 8, which decodes to
        // about 500x375.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        // The exact scale is capped at 1 so small images are never enlarged; 500x375 fitted to
        // 400x300 gives 0.8 and a result of 400x300.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, outName));
            return scaled.compress(format, quality, out);
        } catch (IOException e) {
            LogUtil.e("createThumbnailFromOrig error: " + e.getMessage(), e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // When no scaling happened, scaled is the same object as bitmap, so it is recycled
            // separately only when the two objects differ.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }
}
