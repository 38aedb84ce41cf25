/*
 * Keeps the applied patch's version, md5 and the app version in a version.info properties file
 * inside the server directory, and mirrors them in fields. The constructor loads the file and
 * resets it to empty patch values when it is missing, incomplete, or written for a different app
 * version, so a stale patch is never carried across app upgrades. needUpdate compares the stored
 * patch version with a candidate using dotted numeric ordering. updateVersionProperty rewrites the
 * whole file and then updates the in-memory fields, and the getters read those fields and never
 * return null.
 */
package com.valtavan.qfangpatch.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Random;

public final class VersionUtils {
    public static final String TAG = "Tinker.ClientImpl";
    private final File versionFile;

    private String patchVersion;
    private String appVersion;
    private String patchMd5;

    private static final String CURRENT_VERSION = "version";
    private static final String APP_VERSION = "app";
    private static final String CURRENT_MD5 = "md5";

    public VersionUtils(Context context, String appVersion) {
        this.versionFile = new File(ServerUtils.getServerDirectory(context), "version.info");
        readVersionProperty();

        // Missing file, null app version or missing patch version all clear the patch record; so
        // does a stored app version differing from the current one, e.g. stored 2.0 with running
        // 2.1.
        if (!versionFile.exists() || appVersion == null || patchVersion == null) {
            updateVersionProperty(appVersion, "", "");
        } else if (!appVersion.equals(this.appVersion)) {
            updateVersionProperty(appVersion, "", "");
        }
    }

    /**
     * 比较最新版本号
     *
     * @param version
     * @return
     */
    public boolean needUpdate(String version) {
        String current = getPatchVersion();
        return versionCompare(current, version);
    }

    public String getPatchVersion() {
        return patchVersion == null ? "" : patchVersion;
    }

    public String getPatchMd5() {
        return patchMd5 == null ? "" : patchMd5;
    }

    /**
     * Returns a value from min to max inclusive, e.g. min 1, max 3 gives nextInt(3)+1, so 1 to 3.
     */
    private int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    private void readVersionProperty() {
        // Missing or zero-length file leaves all three fields null, which the constructor treats
        // as needing a reset.
        if (versionFile == null || !versionFile.exists()
                || versionFile.length() == 0) {
            return;
        }

        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(versionFile);
            properties.load(fileInputStream);
            appVersion = properties.getProperty(APP_VERSION);
            // getProperty returns null for an absent key, so a file lacking the version key still
            // triggers a reset.
            patchVersion = properties.getProperty(CURRENT_VERSION);
            patchMd5 = properties.getProperty(CURRENT_MD5);
        } catch (IOException e) {
            Log.e(TAG, "readVersionProperty exception:" + e);
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
    }

    public void updateVersionProperty(String appVersion, String newVersion, String patchMd5) {

        Log.d(TAG, "updateVersionProperty file path:" + versionFile.getAbsolutePath() +
                " , appVersion: " + appVersion +
                " , patchVersion:" + newVersion +
                " , patchMd5:" + patchMd5
        );
        File parent = versionFile.getParentFile();
        // Creates the directory when missing; failing to create it throws instead of writing.
        if (parent.exists()) {
        } else {
            if (!parent.mkdirs()) {
                throw new RuntimeException("Tinker Exception: make mkdirs error: " + parent.getAbsolutePath());
            }
        }
        Properties newProperties = new Properties();
        // String.valueOf keeps a null version from reaching the properties table, storing the text
        // null instead.
        newProperties.put(CURRENT_VERSION, String.valueOf(newVersion));
        newProperties.put(CURRENT_MD5, patchMd5);
        // A null app version leaves the app key out of the file, so the next read sees it as
        // missing.
        if (appVersion != null) {
            newProperties.put(APP_VERSION, appVersion);
        }
        FileOutputStream outputFile = null;
        try {
            outputFile = new FileOutputStream(versionFile, false);
            // Built before the fields change, so getPatchVersion still yields the previous version
            // for the file header.
            String comment = "from old version:" + getPatchVersion() + " to new version:" + newVersion;
            newProperties.store(outputFile, comment);
        } catch (Exception e) {
            // A write failure is only printed; the fields below are still updated, so memory and
            // file can differ.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(outputFile);
        }

        this.appVersion = appVersion;
        this.patchVersion = newVersion;
        this.patchMd5 = patchMd5;
    }

    // Returns true if newVersion is higher than oldVersion
    private boolean versionCompare(String oldVersion, String newVersion) {
        // An empty stored version means any non-empty candidate is newer; an empty candidate or an
        // exact match is never newer.
        if (TextUtils.isEmpty(oldVersion)) {
            return !TextUtils.isEmpty(newVersion);
        }
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.equals(oldVersion, newVersion)) {
            return false;
        }
        String[] vals1 = oldVersion.trim().split("\\.");
        String[] vals2 = newVersion.trim().split("\\.");
        // Segments are compared numerically left to right, so 1.2 versus 1.10 compares 2 with 10
        // and returns true. A non-numeric segment makes Integer.valueOf throw
        // NumberFormatException.
        whileLoop:
        {
            int i = 0;
            int minLength = Math.min(vals1.length, vals2.length);
            while (i < minLength) {
                int num1 = Integer.valueOf(vals1[i]);
                int num2 = Integer.valueOf(vals2[i]);
                if (num1 < num2) {
                    break whileLoop;
                } else if (num1 > num2) {
                    return false;
                }
                i++;
            }
            // When all shared segments are equal, the longer version wins: 1.2 versus 1.2.1
            // returns true, and 1.2.1 versus 1.2 returns false.
            if (vals1.length == vals2.length) {
                return false;
            } else if (vals1.length >= vals2.length) {
                return false;
            }
        }
        return true;
    }
}
