/*
 * Resolves the app's working directories, creating each one on demand, and deletes files or whole
 * directory trees. The root is a package-named folder on external storage when that is mounted,
 * otherwise the internal files directory; temp, share and my2017 are subfolders of it, so each
 * getter resolves the root first. getCameraOutUri exposes a File to other apps in the form the
 * running Android version accepts.
 */
package com.valtavan.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 应用在存储卡上的目录与文件操作
 */
public class FileUtil {

    /**
     * 应用根目录：存储卡可用时为 存储卡/包名，否则为应用私有目录
     */
    public static String getAppRootPath(Context context) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), context.getPackageName())
                : context.getFilesDir();
        return mkdirs(root);
    }

    /** 临时文件目录（拍照、二维码等） */
    public static String getAppTempSDPath(Context context) {
        return mkdirs(new File(getAppRootPath(context), "temp"));
    }

    /** 分享图片目录 */
    public static String getAppShareSDPath(Context context) {
        return mkdirs(new File(getAppRootPath(context), "share"));
    }

    /** 广告页保存图片目录 */
    public static String getAppMy2017SDPath(Context context) {
        return mkdirs(new File(getAppRootPath(context), "my2017"));
    }

    /**
     * 删除文件；目录连同其内容一起删除
     */
    public static void deleteFile(String path) {
        if (path == null) return;
        delete(new File(path));
    }

    /**
     * 给外部应用（相机、安装器）用的文件 Uri：7.0 起经 FileProvider（授权名 包名.fileprovider）
     */
    public static Uri getCameraOutUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    private static void delete(File file) {
        // listFiles returns null for plain files, which ends the recursion; children are deleted
        // first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private static String mkdirs(File dir) {
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
