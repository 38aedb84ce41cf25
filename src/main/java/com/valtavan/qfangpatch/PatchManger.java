/*
 * Checks for, downloads and verifies hot-fix patches. One shared instance is created by init and
 * fetched with get; init must run first. update checks the PatchInfo from the server and asks
 * VersionUtils whether its patch number is newer than the stored one. If it is, update downloads
 * the file through a URL-connection loader into the server patch directory, checks the file's hash
 * through the callback, and passes it on for upgrade. The patch version and md5 stay in
 * VersionUtils, which updateTinkerVersion writes to the properties file.
 */
package com.valtavan.qfangpatch;

import android.content.Context;
import android.text.TextUtils;

import com.valtavan.qfangpatch.bean.PatchInfo;
import com.valtavan.qfangpatch.bean.TinkerClientUrl;
import com.valtavan.qfangpatch.callback.PatchRequestCallback;
import com.valtavan.qfangpatch.net.DataFetcher;
import com.valtavan.qfangpatch.net.UrlConnectionUrlLoader;
import com.valtavan.qfangpatch.utils.PatchUtils;
import com.valtavan.qfangpatch.utils.ServerUtils;
import com.valtavan.qfangpatch.utils.VersionUtils;

import java.io.File;
import java.io.InputStream;

public class PatchManger {

    public final static String SHARE_SERVER_PREFERENCE_CONFIG = "tinker_server_config";
    public final static String TINKER_CONFIG_LAST_CHECK = "tinker_config_last_check";
    public final static String TINKER_LAST_CHECK = "tinker_last_check";
    //loader
    private final UrlConnectionUrlLoader loader;
    private final Context context;
    private final String appVersion;
    private final PatchRequestCallback callback;
    /**
     * Volatile so the double-checked lookup in init never sees a half-built instance from another
     * thread.
     */
    private static volatile PatchManger sPatchManger;
    final VersionUtils versionUtils;

    PatchManger(Context context, String appVersion, PatchRequestCallback callback) {
        this.context = context;
        this.appVersion = appVersion;
        this.callback = callback;
        loader = new UrlConnectionUrlLoader();
        versionUtils = new VersionUtils(context, appVersion);
    }

    public static PatchManger get() {
        if (sPatchManger == null) {
            throw new RuntimeException("Please invoke init PatchManger first");
        }
        return sPatchManger;
    }

    /**
     * Only the first call's arguments take effect; later calls return the existing instance and
     * ignore their context, version and callback.
     */
    public static PatchManger init(Context context, String appVersion, PatchRequestCallback patchRequestCallback) {
        if (sPatchManger == null) {
            synchronized (PatchManger.class) {
                if (sPatchManger == null) {
                    sPatchManger = new PatchManger(context, appVersion, patchRequestCallback);
                }
            }
        }
        return sPatchManger;
    }

    /**
     * 更新补丁信息到配置文件中
     *
     * @param newVersion
     * @param md5
     */
    public void updateTinkerVersion(String newVersion, String md5) {
        versionUtils.updateVersionProperty(getAppVersion(), newVersion, md5);
    }

    /**
     * The checks run in a fixed order. A null callback throws. Missing info, number, URL or md5
     * reports onPatchSyncFail. A non-main process and a false beforePatchRequest both return
     * silently. Only a strictly newer patch number leads to a download.
     */
    public void update(final PatchInfo patchInfo) {
        if (callback == null) {
            throw new RuntimeException("callback can't be null");
        }

        if (patchInfo == null ||
                TextUtils.isEmpty(patchInfo.patchNumber) ||
                TextUtils.isEmpty(patchInfo.patchFileUrl) ||
                TextUtils.isEmpty(patchInfo.patchRsaMD5)) {
            callback.onPatchSyncFail(new RuntimeException("Can't sync with version: response == null"));
            return;
        }
        if (!PatchUtils.isMainProcess(context)) {
            return;
        }

        // trigger callback
        if (!callback.beforePatchRequest()) {
            return;
        }

        // need to update?
        final String newVersion = patchInfo.patchNumber;
        if (versionUtils.needUpdate(newVersion)) {
            DataFetcher.DataCallback<File> downloadCallback = new DataFetcher.DataCallback<File>() {
                @Override
                public void onDataReady(File data) {
                    // The downloaded file goes to onPatchUpgrade only when the callback confirms
                    // its hash; otherwise it counts as a download failure. Both paths report the
                    // currently stored patch version as the old version.
                    if (!callback.checkPatchHash(data, patchInfo.patchRsaMD5)) {
                        callback.onPatchDownloadFail(new Exception("download patch's hash is wrong"), newVersion, getCurrentPatchVersion());
                    } else {
                        callback.onPatchUpgrade(data, newVersion, getCurrentPatchVersion());
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    callback.onPatchDownloadFail(e, newVersion, getCurrentPatchVersion());
                }
            };
            // Target file lives in the server directory, keyed by app version and new patch
            // version.
            String patchPath = ServerUtils.getServerFile(context, getAppVersion(), newVersion).getAbsolutePath();
            download(patchInfo, patchPath, downloadCallback);
        }
    }

    /**
     * @param filePath 本地路径存放
     * @param callback 是否下载成功
     */
    public void download(PatchInfo patchInfo, final String filePath, final DataFetcher.DataCallback<? super File> callback) {
        // Wraps the patch URL in a client URL and asks the loader for an InputStream fetcher. The
        // stream is written to filePath, and the resulting File or any error goes to the caller's
        // callback. When a callback is present, the fetcher is cleaned up in finally whether the
        // write succeeds or fails.
        final TinkerClientUrl tkClientUrl = new TinkerClientUrl.Builder()
                .url(patchInfo.patchFileUrl)
                .build();
        final DataFetcher<InputStream> dataFetcher = loader.buildLoadData(tkClientUrl);
        dataFetcher.loadData(new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                if (callback == null) {
                    return;
                }
                try {
                    // A failure while writing the stream to disk goes to the same onLoadFailed
                    // path as a network failure.
                    callback.onDataReady(ServerUtils.readStreamToFile(data, filePath));
                } catch (Exception e) {
                    callback.onLoadFailed(e);
                } finally {
                    dataFetcher.cleanup();
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (callback == null) {
                    return;
                }
                try {
                    callback.onLoadFailed(e);
                } finally {
                    dataFetcher.cleanup();
                }
            }
        });
    }


    /**
     * 补丁文件下载成功
     *
     * @param patchVersion
     */
    public void reportDownloadSuccess(String patchVersion) {
        // Both report helpers pass an empty report URL to reportSuccess.
        reportSuccess(patchVersion, "");
    }

    /**
     * 补丁文件应用成功
     *
     * @param patchVersion
     */
    public void reportApplySuccess(String patchVersion) {
        reportSuccess(patchVersion, "");
    }

    public void reportSuccess(String patchVersion, String reportUrl) {
    }

    public void reportFail(String patchVersion, Integer errCode) {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns an empty string rather than null when no patch is recorded.
     */
    public String getCurrentPatchVersion() {
        return versionUtils.getPatchVersion();
    }

    public String getCurrentPatchMd5() {
        return versionUtils.getPatchMd5();
    }

    public String getAppVersion() {
        return appVersion;
    }
}
