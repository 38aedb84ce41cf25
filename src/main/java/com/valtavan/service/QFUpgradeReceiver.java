/*
 * Receiver that asks the server for a newer app version and then either downloads or installs it.
 * Unless DownloadService is already running, each broadcast starts a LoadTask. The task fetches
 * ERPUrls.UPDATE_APP in the background and keeps the Update only when the call succeeds with a
 * positive status. Back on the main thread, it builds the cache-directory file named for that
 * client version and asks UpdateHelper.hasLocalApk, with the last download size, whether the file
 * is usable. A usable file is installed directly; otherwise a download starts.
 */
package com.valtavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.valtavan.autoupdate.Update;
import com.valtavan.autoupdate.UpdateHelper;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.NetworkUtils;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.port.model.PortReturnResult;

import java.io.File;

public class QFUpgradeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skipping while DownloadService runs keeps a second check from starting another download
        // alongside the first.
        if (!SystemUtil.checkServiceRunning(context,
                "com.valtavan.autoupdate.DownloadService")) {
            new LoadTask(context).execute();
        }
    }

    class LoadTask extends AsyncTask<Void, Context, Update> {
        private Context context;

        private LoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Update doInBackground(Void... params) {
            // No connection, an empty reply, or any exception leaves the result null, which
            // onPostExecute treats as no update.
            if (!NetworkUtils.isConnected(context)) {
                return null;
            }
            Update update = null;
            try {
                String json = QFOkHttpClient.syncGet(ERPUrls.UPDATE_APP,
                        null, UpdateHelper.getUpdateParms(context));
                if (!TextUtils.isEmpty(json)) {
                    PortReturnResult<Update> result = new GsonBuilder()
                            .create()
                            .fromJson(
                                    json,
                                    new TypeToken<PortReturnResult<Update>>() {
                                    }.getType());
                    // The Update is kept only when all of these hold: a parsed result, succeed
                    // set, non-null data, and status above 0. A status of 0 or below counts as no
                    // update.
                    if (result != null && result.isSucceed()
                            && result.getData()!= null && result.getData().status > 0) {
                        update = result.getData();
                        MyLogger.getLogger().i("QFUpgradeReceiver has update: " + update);
                    }
                }
            } catch (Exception e) {
                MyLogger.getLogger().error(e);
            }
            return update;
        }

        @Override
        protected void onPostExecute(Update result) {
            super.onPostExecute(result);
            if (result != null) {// 有更新
                File dir = StorageUtils
                        .getCacheDirectory(context.getApplicationContext());
                String releaseApkName = UpdateHelper
                        .getUpgradeApkName(result.clientVersion);
                // 检测升级包是否已下载
                File localFile = new File(dir, releaseApkName);
                long apkSize = UpdateHelper
                        .getLastDownloadSize(result.clientVersion);

                boolean hasApk = UpdateHelper.hasLocalApk(localFile, apkSize);

                // 需要下载安装包
                if (!hasApk) {
                    UpdateHelper.goToDownload(context, result, true);
                } else {// 不需提示即可安装
                    UpdateHelper.installAPk(context, localFile);
                }
            }
        }
    }
}
