/*
 * Locates and writes the patch client's files under the app's private files directory.
 * getServerFile names a patch file after the app and patch versions, and readStreamToFile copies a
 * stream to any path, creating missing parent directories first.
 */
package com.valtavan.qfangpatch.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the patch client: the server directory holds version.info and the downloaded patches.
 */
public final class ServerUtils {
    private static final String SERVER_DIR = "tinker_server";

    private ServerUtils() {
    }

    public static File getServerDirectory(Context context) {
        return new File(context.getFilesDir(), SERVER_DIR);
    }

    public static File getServerFile(Context context, String appVersion, String patchVersion) {
        // Example: appVersion 5 and patchVersion 2 give tinker_server/5_2.apk; this only builds
        // the path and creates no directory.
        return new File(getServerDirectory(context), appVersion + "_" + patchVersion + ".apk");
    }

    public static File readStreamToFile(InputStream inputStream, String filePath) throws IOException {
        if (inputStream == null) {
            throw new IOException("input stream is null");
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Throws only when the parent is missing and mkdirs cannot create it.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create directory " + parent.getAbsolutePath());
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until end of stream; an existing file is overwritten, and the
            // input stream is left open for the caller to close.
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            IOUtils.closeQuietly(out);
        }
        return file;
    }
}
