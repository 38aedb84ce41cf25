/*
 * Fixed external-storage paths under a redpoint folder for chat images and speech recognition
 * files, computed once when the class loads. getImagePathName checks that storage is mounted and
 * that the folder exists or can be created, and returns null otherwise.
 */
package com.valtavan.im.util;

import android.os.Environment;

import java.io.File;

/**
 * IM 与语音识别使用的外部存储目录
 */
public class FileAccessor {
    public static final String EXTERNAL_STOREPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/redpoint";
    public static final String IMESSAGE_IMAGE = EXTERNAL_STOREPATH + "/image";
    public static final String IFLYTEK_DIR = EXTERNAL_STOREPATH + "/iflytek";

    /**
     * 创建各目录（需已获得存储权限）
     */
    public static void initFileAccess() {
        // The results of mkdirs() are ignored here, so a failure only shows up when the folders
        // are used.
        new File(IMESSAGE_IMAGE).mkdirs();
        new File(IFLYTEK_DIR).mkdirs();
    }

    /**
     * @return 聊天图片目录，外部存储不可用时为 null
     */
    public static File getImagePathName() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File directory = new File(IMESSAGE_IMAGE);
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return directory;
    }
}
