/*
 * Downloads an update APK on the IntentService worker thread, shows progress in a notification and
 * hands the finished file to UpdateHelper to install. UpdateHelper.goToDownload supplies the
 * Update object and a forceWIFI flag as extras. The service first stores the server's content
 * length for that version; if a cached APK of exactly that length exists, it installs that file.
 * Otherwise it streams to a .tmp file, renames the file when complete and installs it. Any
 * exception is only logged, and the finally block always cancels the notification and closes the
 * streams.
 */
package com.valtavan.autoupdate;

import com.nostra13.universalimageloader.utils.StorageUtils;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的service(长连接)
 */
public class DownloadService extends IntentService {

	
	private static final String TAG = "DownloadService";
	private NotificationManager mNotifyManager;
	/**
	 * Each read pulls at most 10 KiB.
	 */
	private static final int BUFFER_SIZE = 10 * 1024;
	/**
	 * One fixed id, so each progress post replaces the previous notification.
	 */
	private static final int NOTIFICATION_ID = 0;
	private NotificationCompat.Builder mBuilder;
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The builder is rebuilt for each intent, titled with the app label and using the app
		// icon.
		mNotifyManager =
		        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		String contentTitle = getString(getApplicationInfo().labelRes);
		int smallIcon = getApplicationInfo().icon;
		mBuilder.setContentTitle(contentTitle)
		        .setSmallIcon(smallIcon);
		boolean forceWIFI = intent.getBooleanExtra("forceWIFI",false);
		// If the extra is missing, update is null and reading downloadLink throws before the try
		// block, so the finally block does not run.
		final Update update = (Update) intent.getSerializableExtra("updateOBJ");
		MyLogger.getLogger().i(TAG+" forWifi: "+forceWIFI+" , update: "+update);


		String urlStr = update.downloadLink;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			// Asking for the identity encoding keeps the body uncompressed, so the content length
			// matches the bytes written, and the progress and size checks rely on that.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");
			urlConnection.addRequestProperty("Connection", "keep-alive");
			urlConnection.setConnectTimeout(30 * 1000);
			urlConnection.setReadTimeout(30 * 1000);
			urlConnection.connect();
			int statusCode = urlConnection.getResponseCode();
			if (statusCode >= 200 && statusCode < 300) {
				// getContentLength returns -1 when the server sends no length, and that value is
				// stored unchanged.
				final long bytetotal = urlConnection.getContentLength();
				// Stored before streaming, so a later UpdateHelper.hasLocalApk call can compare a
				// cached file against it.
				UpdateHelper.saveDownloadSize(update.clientVersion,bytetotal);

				long bytesum = 0;
				int byteread = 0;
				in = urlConnection.getInputStream();
				File cacheDirectory = StorageUtils
						.getCacheDirectory(DownloadService.this);
				String release_lx_apk_name = UpdateHelper.getUpgradeApkName(update.clientVersion);
				File localFile =new File(cacheDirectory, release_lx_apk_name);
				// Only the length is compared; a file of equal size skips the download entirely.
				boolean hasLocalApk = UpdateHelper.hasLocalApk(localFile, bytetotal);
				if(hasLocalApk){
					urlConnection.disconnect();
					UpdateHelper.installAPk(DownloadService.this,localFile);
					// The return still runs the finally block, which cancels the notification and
					// closes the input stream.
					return;
				}
				//先写入到临时文件中，避免下载apk没有写完就安装的情况导致出现安装包解析异常的问题！
				String tmp_apk_name = release_lx_apk_name+".tmp";
				File apkFile = new File(cacheDirectory, tmp_apk_name);
				out = new FileOutputStream(apkFile);

				byte[] buffer = new byte[BUFFER_SIZE];
				int lastProgress = 0;
				while ((byteread = in.read(buffer)) != -1) {
					bytesum += byteread;
					out.write(buffer, 0, byteread);
					// The connection is checked after every chunk. Losing it, or losing Wi-Fi when
					// forceWIFI is set, throws IOException, and the catch only logs it, leaving
					// the partial .tmp file behind.
					boolean hasNet = NetworkUtils.isConnected(getApplicationContext());
					if(!hasNet){
						throw new IOException("no network");
					}
					if(forceWIFI){
						boolean hasWifi = NetworkUtils.isWifiConnection(getApplicationContext());
						if(!hasWifi){
							throw  new IOException("no wifi");
						}
					}

					// Example: 5,242,880 of 10,485,760 bytes gives 50.
					final int progress = (int) (bytesum * 100L / bytetotal);
					// 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
					if (progress != lastProgress) {
						updateProgress(progress);
					}
					// The notification is only posted when the whole percent changes, so it is
					// posted at most about 100 times.
					lastProgress = progress;
				}

				//下载完成 将文件重新命名
				String parent = apkFile.getParent();
				String name = apkFile.getName();
				// Turns lx_redpoint_<version>.apk.tmp back into the final name that hasLocalApk
				// looks for.
				name = name.replace(".tmp","");
				File file = new File(parent,name);
				apkFile.renameTo(file);
				MyLogger.getLogger().i(TAG+" dowload "+file.getName()+" finished !!!");
				urlConnection.disconnect();
				UpdateHelper.installAPk(DownloadService.this,file);
			} else {
				// A status code outside 2xx ends the download with no install and no log entry.
				urlConnection.disconnect();
			}
		} catch (Exception e) {
			// The caller gets no report of the error; only this log line records it.
			MyLogger.getLogger().e("download apk file error");
		} finally {
			// This runs after a successful install is started as well as after a failure.
			mNotifyManager.cancel(NOTIFICATION_ID);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}


	/**
	 * 更新进度条
	 */
	private void updateProgress(int progress) {
		// 下载中
		mBuilder.setContentText(
				getString(R.string.android_auto_update_download_progress,
						progress)).setProgress(100, progress, false);

		// 这里意图弹出Notification的时候系统会以正在运行的activity为Notification的顶层视图
		// 所以这里需要创建一个新的空的intent,这样当弹出notification的时候,系统会以ativity为顶层视图
		PendingIntent pendingIntent = PendingIntent.getActivity(
				DownloadService.this, 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
		//设置Notification的ContentIntent
		mBuilder.setContentIntent(pendingIntent); 
		// Posted under NOTIFICATION_ID with a determinate bar out of 100.
		mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
	

}
