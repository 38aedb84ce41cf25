/*
 * Sums the byte sizes of the internal cache directory and, when external storage is mounted, of
 * the external cache directory. The total is then formatted with binary units and two decimals.
 */
package com.valtavan.erp.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 统计应用缓存（内部和外部缓存目录）的大小。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Recurses through directories adding file lengths. A null or missing path counts 0, and a
     * directory whose listing fails counts as empty.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    /** 格式化大小，如 0K、12.5KB、3.2MB */
    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1. For example, 12800 bytes
        // is 12.5 KB, printed 12.50KB, and anything under 1024 bytes gives 0K.
        double kiloByte = size / 1024;
        if (kiloByte < 1) return "0K";
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) return scale(kiloByte) + "KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) return scale(megaByte) + "MB";
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) return scale(gigaByte) + "GB";
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Building the BigDecimal from Double.toString rounds the printed decimal value, not the
        // binary double, half up to two places.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
