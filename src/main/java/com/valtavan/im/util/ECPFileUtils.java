package com.valtavan.im.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件读写
 */
public class ECPFileUtils {

    /**
     * @return 文件存在且非空
     */
    public static boolean checkFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = toFile(filePath);
        // isFile() rules out directories, and length() > 0 rules out empty files.
        return file.isFile() && file.length() > 0;
    }

    /**
     * @param filePath 文件路径或 file:// 地址
     * @return 文件长度，文件不存在时为 0
     */
    public static int decodeFileLength(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = toFile(filePath);
        return file.exists() ? (int) file.length() : 0;
    }

    private static File toFile(String filePath) {
        if (filePath.startsWith("file://")) {
            return new File(Uri.parse(filePath).getPath());
        }
        return new File(filePath);
    }

    /**
     * @return 从 offset 开始读取的 length 个字节，出错时为 null
     */
    public static byte[] readFlieToByte(String filePath, int offset, int length) {
        if (!checkFile(filePath) || offset < 0 || length <= 0) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(toFile(filePath), "r");
            // The whole range must fit. For a 100-byte file, offset 90 with length 20 reaches byte
            // 110, so the method returns null rather than a short array.
            if (offset + length > file.length()) {
                return null;
            }
            byte[] data = new byte[length];
            file.seek(offset);
            file.readFully(data);
            return data;
        } catch (IOException e) {
            LogUtil.e("readFlieToByte error: " + e.getMessage(), e);
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把数据写入 dir/fileName+ext
     *
     * @return 是否写入成功
     */
    public static boolean copyFile(String dir, String fileName, String ext, byte[] data) {
        if (TextUtils.isEmpty(dir) || data == null) {
            return false;
        }
        File directory = new File(dir);
        if (!directory.exists() && !directory.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // ext is appended exactly as given, so fileName a with ext .amr writes a.amr, and an
            // existing file with that name is overwritten.
            out = new FileOutputStream(new File(directory, fileName + ext));
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.e("copyFile error: " + e.getMessage(), e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
