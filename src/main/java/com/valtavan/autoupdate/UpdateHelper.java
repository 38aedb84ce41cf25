/*
 * Static helpers for the update flow. They build the update-check parameters, start
 * DownloadService, name the cached APK for each version, keep the expected download size in the
 * shared preference cache, test whether a cached APK is complete and launch the installer. A
 * cached APK counts as complete only when its length equals the stored size. When no size is
 * stored, the expected size defaults to 0, so only an empty file would match.
 */
package com.valtavan.autoupdate;

import com.nostra13.universalimageloader.utils.StorageUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.tinker.util.TinkerManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UpdateHelper {
    /**
     * The version code and version name come from the app, while sysCode and clientPlatform are
     * fixed values.
     */
    public static Map<String, String> getUpdateParms(Context mContext) {
        Map<String,String> params = new HashMap<>();
        params.put("clientVersionNum", String.valueOf(Utils.getVersionCode(mContext.getApplicationContext())));
        params.put("clientVersion", Utils.getLocalVersion(mContext.getApplicationContext()));
        params.put("sysCode","RED");
        params.put("clientPlatform","1");
        return params;
    }

    /**
     * The extra keys must match the ones DownloadService reads: updateOBJ and forceWIFI.
     */
    public static void goToDownload(Context context, Update update,boolean forceWIFI) {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra("updateOBJ",update);
        intent.putExtra("forceWIFI",forceWIFI);
        context.startService(intent);
    }
    /**
     * Example: version "2.3.0" gives lx_redpoint_2.3.0.apk.
     */
    public static String  getUpgradeApkName(String newVersion){
        return   "lx_redpoint_"+newVersion+".apk";
    }

    /**
     * 用来判断升级安装包是否完整，如果下载过程中断了，继续启动上升，没有该判断可能会出现安装包解析异常
     */
    public static void saveDownloadSize(String clientVersion,long size){
        SharedPreferences spCache = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
        SharedPreferences.Editor editor = spCache.edit();
        // One key per version, e.g. lx_redpoint_2.3.0_size; commit writes synchronously, so the
        // size is stored before streaming begins.
        String key = "lx_redpoint_"+clientVersion+"_size";
        editor.putLong(key,size);
        editor.commit();
    }

    /**
     * 获取上次下载的apk的size(如果apk存在)
     */
    public static long getLastDownloadSize(String clientVersion) {
        SharedPreferences spCache = ((ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike()).getSpCache();
        String key = "lx_redpoint_"+clientVersion+"_size";
        return spCache.getLong(key,0);
    }

    /**
     * Builds the same cache path and name that DownloadService writes, then compares the file's
     * length with the stored size.
     */
    public static boolean hasLocalApk(Context context,String newVersion){
        File cacheDirectory = StorageUtils.getCacheDirectory(context.getApplicationContext());
        String release_lx_apk_name = UpdateHelper.getUpgradeApkName(newVersion);
        File localFile =new File(cacheDirectory, release_lx_apk_name);
         long localSize = getLastDownloadSize(newVersion);
        return  hasLocalApk(localFile, localSize);
    }

    /**
     * Requires exact equality, so a shorter, interrupted download returns false.
     */
    public static boolean hasLocalApk(File localFile, long caclSize) {
        if(!localFile.exists()){
            return false;
        }
        long size = localFile.length();
        if(size==caclSize){
            return true;
        }
        return false;
    }


    public static void installAPk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Runs chmod 644 so other processes can read the file; the process is not waited on,
            // and any IOException is ignored.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = null;
        if (Build.VERSION.SDK_INT >= 24) {
             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileUtil.getCameraOutUri(context,file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // After launching the installer it closes the calling Activity; a Service context is left
        // as it is.
        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }
}
