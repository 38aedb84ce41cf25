/*
 * Handles callbacks from the Baidu push SDK: binding results, pass-through messages, notification
 * arrival and clicks, and tag operations. Every bind callback hands the channel and user ids to
 * bindUser, which stores them in the app's TinyDb and may register them with the server.
 * Pass-through messages become a locally built notification unless the "push" preference is off or
 * the text contains "@test". For notifications, the custom content is parsed as JSON, and its
 * ACTION and URL keys decide whether to post an event, open a web page or open the launcher.
 */
package com.valtavan.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zenrorex.redpoint.R;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.push.BaiduYunPushActionType;
import com.valtavan.push.PushUtils;
import com.valtavan.push.RegisterPushAsyncTask;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.tinker.util.TinkerManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	public static final int NOTIFY_ID = 0;

	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		MyLogger.getLogger().i(responseString);

		// An errorCode of 0 means the bind succeeded, and only then is the bound flag set through
		// PushUtils. bindUser below runs for every result, successful or not.
		if (errorCode == 0) {
			// 绑定成功
			PushUtils.setBind(context, true);
			MyLogger.getLogger().i("百度推送绑定成功!");
		}
		bindUser(context, channelId, userId);
	}

	/**
	 * Stores the ids under "BDCloudUserId" and "BDCloudChannelId". It starts server registration
	 * only when a login record exists and PortUtil grants ERP permission. If either id is null,
	 * nothing happens, so any previously stored ids stay as they were.
	 */
	private void bindUser(Context context, String bdPushChannelId, String bdPushUserId) {
		if (bdPushChannelId == null || bdPushUserId == null)
			return;

		((ValtaVanTinkerApplicationLike)TinkerManager.getTinkerApplicationLike()).getTinyDb().putString("BDCloudUserId", bdPushUserId);
		((ValtaVanTinkerApplicationLike)TinkerManager.getTinkerApplicationLike()).getTinyDb().putString("BDCloudChannelId", bdPushChannelId);

		ModelWrapper.LoginAllData loginAllData = PortUtil.getLoginAllData();
		if (loginAllData != null && PortUtil.hasERPPermission(loginAllData)) {
			ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
			// executeOnExecutor exists from API 11 on. It runs the task on a cached thread pool
			// instead of queuing it behind other AsyncTasks on the default executor. Older
			// versions fall back to execute().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new RegisterPushAsyncTask(context, bdPushChannelId, bdPushUserId).executeOnExecutor(FULL_TASK_EXECUTOR);
			} else {
				new RegisterPushAsyncTask(context, bdPushChannelId, bdPushUserId).execute();
			}
		}
	}

	@Override
	public void onMessage(Context context, String message,
						  String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		MyLogger.getLogger().i(messageString);

		// 处理自定义内容
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					@SuppressWarnings("unused")
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 是否开启推送
		if (!context.getSharedPreferences("prefs",Context.MODE_PRIVATE).getBoolean("push",true)){
			// The "push" flag in "prefs" defaults to true, so messages are shown until it is
			// explicitly set to false.
			return;
		}

		// Messages whose text contains "@test" are logged but never shown.
		if (!message.contains("@test")) {
			showNotify(message,context);
		}


	}

	/**
	 * A URL in the custom JSON opens CommonWebActivity on that URL, unless ACTION equals
	 * REDPACKACTION, in which case nothing opens. Empty content, a missing URL or a JSON parse
	 * error falls through to the launcher. Example: {"URL":"u","ACTION":"HOUSEACTION"} opens the
	 * web page, while {"ACTION":"REDPACKACTION"} with no URL opens the launcher.
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
									  String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		MyLogger.getLogger().i(notifyString);

		// 处理自定义内容
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("URL")){
					String url = customJson.getString("URL");
					if (!customJson.isNull("ACTION")){
						String action = customJson.getString("ACTION");
						if (!TextUtils.isEmpty(action)){
							if (TextUtils.equals(action,BaiduYunPushActionType.REDPACKACTION.name())){
								return;
							}
						}
					}

					PushUtils.gotoWebDetail(context, url, CommonWebActivity.class);
					// Returning here keeps the launcher from being opened as well.
					return;
				}

			} catch (JSONException e) {
				MyLogger.getLogger().error(e);
			}
		}
		PushUtils.gotoLancher(context);

	}

	/**
	 * Only REDPACKACTION has an effect: it posts an OpenRedEvent on the default EventBus.
	 * HOUSEACTION, other actions, and malformed JSON end with nothing but logging.
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
									  String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		MyLogger.getLogger().i(notifyString);

		// 处理自定义内容
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("ACTION")){
					String action = customJson.getString("ACTION");
					if (!TextUtils.isEmpty(action)){
						if (TextUtils.equals(action,BaiduYunPushActionType.REDPACKACTION.name())){
							EventBus.getDefault().post(new EventMessage.OpenRedEvent());
							return;
						}
						if (TextUtils.equals(action,BaiduYunPushActionType.HOUSEACTION.name())){
							return;
						}
					}
				}

			} catch (JSONException e) {
				MyLogger.getLogger().error(e);
			}
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		MyLogger.getLogger().i(responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		MyLogger.getLogger().i(responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
						   String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		MyLogger.getLogger().i(responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		MyLogger.getLogger().i(responseString);

		// The bound flag is cleared only on success. The ids stored in TinyDb by bindUser are left
		// untouched.
		if (errorCode == 0) {
			PushUtils.setBind(context, false);
			MyLogger.getLogger().i("百度云推送解绑成功!");
		}
	}

	/**
	 * Builds the notification through the public Notification fields with a custom RemoteViews
	 * layout: a fixed title, the pushed text as the body, and sound, vibration and lights taken
	 * from the system defaults. The title parameter carries the message text and is shown in
	 * tvContent. Tapping the notification opens SystemUtil's launch intent, with
	 * WhatToMainEnum.FromNotification under Extras.ENUM_KEY.
	 */
	private void showNotify(String title,Context context){
		Application application  = QFTinkerApplicationContext.application;
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = context.getString(com.beefe.picker.R.string.app_name)+"通知";
		notification.when = System.currentTimeMillis();// 通知产生的时间，会在通知信息里显示
		notification.ledARGB = Color.GREEN;// 指定灯光颜色
		notification.ledOnMS = 0;// 亮持续时间
		notification.ledOffMS = 1;// 暗的时间
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置这个标志当用户单击面板就可以让通知将自动取消
		notification.defaults |= Notification.DEFAULT_SOUND;// 标志为默认使用默认声音
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 标志为默认使用默认震动
		notification.defaults |= Notification.DEFAULT_LIGHTS;// 标志为默认使用默认的灯光
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_push);
		notification.contentView.setTextViewText(R.id.tvTitle, "通知");
		notification.contentView.setTextViewText(R.id.tvContent, title);
		Map<String, Serializable> params = new HashMap<String, Serializable>();
		params.put(Extras.ENUM_KEY, WhatToMainEnum.FromNotification);
		Intent loginIntent = SystemUtil.getLaunchIntent(application, params);
		// With request code 0 and no flags, each call matches the same PendingIntent, so an
		// existing one is reused along with its original extras.
		PendingIntent contentIntent = PendingIntent.getActivity(application, 0, loginIntent, 0);
		notification.contentIntent = contentIntent;
		NotificationManager mana = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each notification takes its id from the TinyDb counter "messageNotifyId", which starts
		// at 100 and is incremented after posting. Successive messages therefore stack instead of
		// replacing each other: the first gets 100, the next 101.
		int notfityId = ((ValtaVanTinkerApplicationLike)TinkerManager.getTinkerApplicationLike()).getTinyDb().getInt("messageNotifyId",100);
		mana.notify(notfityId, notification);
		((ValtaVanTinkerApplicationLike)TinkerManager.getTinkerApplicationLike()).getTinyDb().putInt("messageNotifyId",notfityId+1);
	}

}
