/*
 * Decides when the app asks the patch server for a Tinker hot patch and what happens to each
 * downloaded file. beforePatchRequest blocks a request in several cases: when offline, when the
 * patch service is already running, outside the main process, or when a saved patch file can be
 * reinstalled instead. A downloaded patch is checked for its signature, recorded as the current
 * version, cleared of sibling files and passed to TinkerInstaller. Two counters in the
 * tinker_server_config preferences limit repeats: one caps reinstalls of a pending file and one
 * throttles failure reports.
 */
package com.valtavan.tinker.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.valtavan.qfangpatch.PatchManger;
import com.valtavan.qfangpatch.callback.DefaultPatchRequestCallback;
import com.valtavan.qfangpatch.utils.NetStatusUtil;
import com.valtavan.qfangpatch.utils.RSAUtils;
import com.valtavan.qfangpatch.utils.ServerUtils;
import com.valtavan.tinker.util.TinkerManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;

import java.io.File;

/**
 * 版本补丁文件请求回调
 */

public class TinkerServerPatchRequestCallback extends DefaultPatchRequestCallback {
    private static final String TAG = "Tinker.TinkerServerDefaultRequestCallback";

    /**
     * Preference key that counts reinstalls of a pending local patch file; it is reset to 0 after
     * a successful upgrade or when the limit is reached.
     */
    public static final String TINKER_RETRY_PATCH = "tinker_retry_patch";
    /**
     * Number of failures that are absorbed before one is reported; see increaseDownloadError.
     */
    public static final int TINKER_MAX_RETRY_COUNT = 3;

    /**
     * Returning false skips the server request for this round; returning true lets it go ahead.
     */
    @Override
    public boolean beforePatchRequest() {
        PatchManger patchManger = PatchManger.get();
        if (!NetStatusUtil.isConnected(patchManger.getContext())) {
            TinkerLog.e(TAG, "not connect to internet");

            return false;
        }


        //if tinker service is running, just wait since we may reach patch count limit
        //如果补丁服务正在跑，直接返回吧，因为可能会reach 补丁限定的次数
        if (TinkerServiceInternals.isTinkerPatchServiceRunning(patchManger.getContext())) {
            TinkerLog.e(TAG, "tinker service is running");
            return false;
        }

        Tinker tinker = Tinker.with(patchManger.getContext());
        Context context = patchManger.getContext();
        // Only the main process goes on to request; any other process of the app returns false
        // here.
        if (!tinker.isMainProcess()) {
            TinkerLog.e(TAG, "beforePatchRequest, only request on the main process");
            return false;
        }

        final String currentPatchMd5 = patchManger.getCurrentPatchMd5();
        final TinkerLoadResult tinkerLoadResult = tinker.getTinkerLoadResultIfPresent();

        //if have patch file, just return
        if (tinkerLoadResult.currentVersion == null || !currentPatchMd5.equals(tinkerLoadResult.currentVersion)) {
            // No patch is loaded, or the loaded one differs from the recorded md5, so the file for
            // the saved version may still be waiting to be installed.
            final String version = patchManger.getCurrentPatchVersion();
            if (!TextUtils.isEmpty(version)) {
                //check version file is exists
                //如果与当前保存的版本号不同，检测是否有未完成安装且存在的版本文件
                File file = ServerUtils.getServerFile(context, patchManger.getAppVersion(), version);
                // If the file is passed to the installer, no server request is made; if the retry
                // limit deleted it instead, the method falls through and requests again.
                if (file.exists() && file.isFile()) {
                    //如果处理该文件没有问题，返回false不再请求接口
                    if (handlePatchFile(context, version, file)) {
                        return false;
                    }

                }
            }
        }

        return true;
    }


    @Override
    public void onPatchDownloadFail(Exception e, String newVersion, String oldVersion) {
        TinkerLog.w(TAG, "onPatchDownloadFail e:" + e);
        PatchManger patchManger = PatchManger.get();
        //is not connect, we do not handle
        //if there isn't any network, just return
        if (!NetStatusUtil.isConnected(patchManger.getContext())) {
            TinkerLog.e(TAG, "onPatchDownloadFail, not connect to internet just return");
            return;
        }
        Context context = patchManger.getContext();
        // Only every fourth consecutive failure reaches reportFail, because the counter must
        // already stand at the maximum of 3.
        if (increaseDownloadError(context)) {
            patchManger.reportFail(newVersion, -1);
        }
    }


    @Override
    public void onPatchSyncFail(Exception e) {
        TinkerLog.w(TAG, "onPatchSyncFail error:" + e);
        TinkerLog.printErrStackTrace(TAG, e, "onPatchSyncFail stack:");
    }

    /**
     * The download is reported as successful before the signature check, so a file that then fails
     * the check still counts as downloaded.
     */
    @Override
    public boolean onPatchUpgrade(File file, String newVersion, String oldVersion) {
        TinkerLog.i(TAG, "onPatchUpgrade, file:%s, newVersion:%s, currentVersion:%s", file.getPath(), newVersion, oldVersion);
        PatchManger patchManager = PatchManger.get();
        Context context = patchManager.getContext();
        //report download success
        patchManager.reportDownloadSuccess(newVersion);

        //first verify file md5 or other
        final ShareSecurityCheck securityCheck = new ShareSecurityCheck(context);

        if (!securityCheck.verifyPatchMetaSignature(file)) {
            //if verify fail to delete old version, just use default rollback.
            TinkerLog.e(TAG, "onPatchUpgrade, signature check fail. file: %s, version:%s", file.getPath(), newVersion);
            // On a bad signature, the version is recorded with this file's md5 and reported only
            // when the shared failure counter wraps; the file is deleted and false is returned
            // either way.
            if (increaseDownloadError(context)) {
                patchManager.updateTinkerVersion(newVersion, SharePatchFileUtil.getMD5(file));
                //report apply fail
                patchManager.reportFail(newVersion, -2);
            }

            SharePatchFileUtil.safeDeleteFile(file);
            return false;
        }

        //it is safe to install patch now
        tryPatchFile(file, newVersion);
        //reset
        SharedPreferences sp = context.getSharedPreferences("tinker_server_config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the reset reinstall counter is stored before the method
        // returns.
        sp.edit().putInt(TINKER_RETRY_PATCH, 0).commit();

        return true;
    }

    /**
     * Reinstalls a pending patch file at most three times across calls. Counts 0, 1 and 2 are
     * raised to 1, 2 and 3, the file is sent to the installer, and true is returned. At count 3
     * the file is deleted, the count goes back to 0, and false makes the caller request a fresh
     * patch.
     */
    private boolean handlePatchFile(Context context, final String version, File file) {
        SharedPreferences sp = context.getSharedPreferences("tinker_server_config", Context.MODE_PRIVATE);
        int retryCount = sp.getInt(TINKER_RETRY_PATCH, 0);
        //if retry more than max count, delete the patch file
        if (retryCount >= 3) {
            SharePatchFileUtil.safeDeleteFile(file);
            sp.edit().putInt(TINKER_RETRY_PATCH, 0).commit();
            TinkerLog.w(TAG, "beforePatchRequest, retry patch install more than %d times, version: %s, patch:%s", retryCount, version, file.getPath());
            return false;
        }
        TinkerLog.w(TAG, "beforePatchRequest, have pending patch to install, version: %s, patch:%s", version, file.getPath());
        // The count is incremented and saved before installing, so the attempt is counted even if
        // the install never reports back.
        sp.edit().putInt(TINKER_RETRY_PATCH, ++retryCount).commit();
        TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());
        return true;
    }

    /**
     * Returns true only when the stored failure count has already reached TINKER_MAX_RETRY_COUNT,
     * and resets it to 0; otherwise it increments the count and returns false. Starting from 0,
     * calls one to three return false and the fourth returns true, then the cycle repeats.
     * Download failures and signature failures share this count.
     */
    public boolean increaseDownloadError(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tinker_server_config", Context.MODE_PRIVATE);
        int failCount = sp.getInt("tinker_download_fail", 0);
        TinkerLog.i(TAG, "increaseDownloadError, current count:%d", failCount);
        if (failCount >= TINKER_MAX_RETRY_COUNT) {
            //if download fail reach the max count, just clean
            sp.edit().putInt("tinker_download_fail", 0).commit();
            return true;
        } else {
            sp.edit().putInt("tinker_download_fail", ++failCount).commit();
            return false;
        }
    }

    /**
     * Records the new version and md5 first, then deletes every other file in the server directory
     * except version.info, so only this patch remains there; reporting and installation happen
     * only when that directory is non-null.
     */
    private void tryPatchFile(File file, String version) {
        PatchManger patchManager = PatchManger.get();
        Context context = patchManager.getContext();
        String md5 = SharePatchFileUtil.getMD5(file);

        patchManager.updateTinkerVersion(version, md5);

        //clear other files
        final File dir = ServerUtils.getServerDirectory(context);
        if (dir != null) {
            // listFiles returns null when the path cannot be listed; cleanup is then skipped, but
            // the patch is still reported and installed.
            final File[] files = dir.listFiles();
            if (files != null) {
                String name = file.getName();
                for (File tmpFile : files) {
                    String tmpName = tmpFile.getName();
                    if (!tmpName.equals(name) && !tmpName.equals("version.info")) {
                        SharePatchFileUtil.safeDeleteFile(tmpFile);
                    }
                }
            }

            //report success
            patchManager.reportApplySuccess(version);
            //non-block, just load the patch

            TinkerInstaller.onReceiveUpgradePatch(context, file.getAbsolutePath());

        }
    }


    /**
     * Accepts the file only when the Base64 hash decodes and decrypts to text equal to the file's
     * MD5; any decode, key-loading or decryption error, or an empty result, returns false.
     */
    @Override
    public boolean checkPatchHash(File patchFile, String patchHash) {
        TinkerLog.d("Tinker.TinkerServerDefaultRequestCallback", "check file : " + patchFile.getAbsolutePath() + "and orgin hash: " + patchHash);

        byte[] oritinData = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; that exception is
            // swallowed here and the empty-data check below handles it.
            oritinData = Base64.decode(patchHash, Base64.NO_WRAP);
        } catch (Exception e) {
            //do nothing
        }
        if (oritinData == null || oritinData.length == 0) {
            return false;
        }

        // the hash is the patch md5 encrypted with RSA; decrypt it with the bundled private key
        byte[] signData = null;
        try {
            signData = RSAUtils.decryptByPrivateKey(oritinData,
                    RSAUtils.loadKeyByFile(TinkerManager.getTinkerApplicationLike().getApplication().getAssets().open("pri.key")));
        } catch (Exception e) {
            return false;
        }
        if (signData == null || signData.length == 0) {
            return false;
        }
        // The decrypted bytes become text in the platform default charset and are compared with
        // the MD5 string from SharePatchFileUtil; TextUtils.equals returns false when only one
        // side is null.
        String orginSignMd5 = new String(signData);
        String destSignMd5 = SharePatchFileUtil.getMD5(patchFile);

        return TextUtils.equals(orginSignMd5, destSignMd5);
    }

}
