/*
 * Shows and cancels the single new-message notification of the IM module.
 * showCustomNewMessageNotification turns the message body into display text, makes sure the
 * notification channel exists on newer systems, and builds a tap intent that opens the chat with
 * the sender. It posts under a fixed id, so each new message replaces the previous notification.
 * forceCancelNotification removes it using the context kept by CCPAppManager.
 */
package com.valtavan.im.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.model.IMMessage;
import com.zenrorex.redpoint.R;

import io.rong.imlib.model.Message;

/**
 * 新消息通知栏
 */
public class ECNotificationManager {
    private static final int NOTIFY_ID = 0x1001;
    private static final String CHANNEL_ID = "im_message";
    private static ECNotificationManager instance;

    public static synchronized ECNotificationManager getInstance() {
        if (instance == null) {
            instance = new ECNotificationManager();
        }
        return instance;
    }

    private NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 取消新消息通知
     */
    public void forceCancelNotification() {
        Context context = CCPAppManager.getContext();
        // Before CCPAppManager.setContext() has run there is no context, so cancelling is skipped.
        if (context != null) {
            manager(context).cancel(NOTIFY_ID);
        }
    }

    /**
     * 显示新消息通知，点击进入与发送者的聊天
     *
     * @param title 为空时显示应用名
     */
    public void showCustomNewMessageNotification(Context context, String content, String title, Message msg) {
        content = toDisplayText(content);
        NotificationManager nm = manager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O. Creating a channel that already exists with
            // the same values does nothing, so calling this for every message changes nothing.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, IMChatActivity.class);
        // The chat screen receives the sender's user id under the VoipId extra.
        intent.putExtra("VoipId", msg.getSenderUserId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is fixed as well, and FLAG_UPDATE_CURRENT rewrites the extras of the
        // existing PendingIntent, so a tap opens the chat with the latest sender.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(content)
                .setTicker(content)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        nm.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 文本消息的正文是 IMMessage 的 JSON：类型 1 显示文字，类型 2 显示房源，其它原样显示
     */
    private static String toDisplayText(String content) {
        try {
            // A body that is not valid JSON throws here and falls through, so the text is shown
            // unchanged.
            IMMessage message = new Gson().fromJson(content, IMMessage.class);
            if (message != null && message.getType() == 1) {
                return message.getMessage();
            }
            if (message != null && message.getType() == 2) {
                return "[房源信息]";
            }
        } catch (Exception e) {
            // plain text
        }
        return content;
    }
}
