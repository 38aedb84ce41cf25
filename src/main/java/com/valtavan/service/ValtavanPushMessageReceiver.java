/*
 * Intercepts RongIM push notifications and shows the app's own notification in their place. On
 * arrival, it rebuilds a received Message from the push payload and starts QChatService to connect
 * the IM client. It then passes the message to ECNotificationManager unless checkNeedNotification
 * rules it out. Both callbacks return true, intercepting the push so the SDK's own handling is
 * bypassed.
 */
package com.valtavan.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.im.db.ContactSqlManager;
import com.valtavan.im.model.ECContacts;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.util.CCPAppManager;
import com.valtavan.im.util.ECNotificationManager;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.PushType;
import io.rong.push.common.RLog;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.Date;

public class ValtavanPushMessageReceiver extends PushMessageReceiver {
    private final static String TAG = ValtavanPushMessageReceiver.class.getSimpleName();


    // 通知到达
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        RLog.d(TAG, DateTimeUtils.date2StrDetail(new Date()) + " onNotificationMessageArrived " + new Gson().toJson(pushNotificationMessage, PushNotificationMessage.class));

        Message msgReceiver = new Message();
        pushNotificationMessage.getConversationType();
        // The conversation type is carried across by its numeric value, from the push library's
        // enum to the IM library's enum.
        msgReceiver.setConversationType(Conversation.ConversationType.setValue(pushNotificationMessage.getConversationType().getValue()));
        msgReceiver.setTargetId(pushNotificationMessage.getTargetId());
        msgReceiver.setMessageDirection(Message.MessageDirection.RECEIVE);
        msgReceiver.setSenderUserId(pushNotificationMessage.getSenderId());
        msgReceiver.setObjectName(pushNotificationMessage.getObjectName());
        msgReceiver.setExtra(pushNotificationMessage.getExtra());
        // Content is chosen by object name: image and voice messages get empty content objects,
        // and anything else becomes a TextMessage holding the push text. Only text content feeds
        // the notification body and the type check.
        if (TextUtils.equals("RC:ImgMsg", msgReceiver.getObjectName())) {
            msgReceiver.setContent(ImageMessage.obtain());
        } else if (TextUtils.equals("RC:VcMsg", msgReceiver.getObjectName())) {
            msgReceiver.setContent(VoiceMessage.obtain(null, 0));
        } else {
            msgReceiver.setContent(TextMessage.obtain(pushNotificationMessage.getPushContent()));
        }
        // The service is started from CCPAppManager's stored context, not from the context passed
        // to this callback.
        Context ctx = CCPAppManager.getContext();
        Intent intent = new Intent(ctx, QChatService.class);
        CCPAppManager.getContext().startService(intent);
        showNotification(msgReceiver);
        //是否拦截
        return true;
    }

    // 通知被点击
    @Override
    public boolean onNotificationMessageClicked(
            Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        RLog.d(TAG, DateTimeUtils.date2StrDetail(new Date()) + " onNotificationMessageClicked " + new Gson().toJson(pushNotificationMessage, PushNotificationMessage.class));
        return true;
    }

    /**
     * Cancels any earlier notification through ECNotificationManager before showing the new one.
     * For non-text content the body is empty. The sender's display nick comes from the local
     * contact table; for an unknown sender, null is passed.
     */
    private static void showNotification(Message message) {
        if (!checkNeedNotification(message))
            return;

        // 取消之前的通知栏
        ECNotificationManager.getInstance().forceCancelNotification();
        // 判断当前的消息类型
        String content = "";
        if (message.getContent() instanceof TextMessage) {
            // 文本消息
            content = ((TextMessage) message.getContent()).getContent();
        }

        ECContacts ecContacts = ContactSqlManager.getContact(message.getSenderUserId());
        String replace = null;
        if (ecContacts != null) {
            replace = ContactSqlManager.genChatNick(ecContacts.getContactid(),
                    ecContacts.getPhone(), ecContacts.getNickname());
        }

        ECNotificationManager.getInstance()
                .showCustomNewMessageNotification(CCPAppManager.getContext(), content, replace == null ? null : replace, message);

    }

    /**
     * Never notifies while "chat_widow" in "prefs" is true, or when "push" is false (it defaults
     * to true). Text equal to "推送消息" always notifies. Other text is parsed as IMMessage JSON and
     * suppressed only when its type is 3. Unparseable text and non-text content notify. Example:
     * {"type":3} returns false, while {"type":1} or plain "hi" (which fails to parse) return true.
     */
    public static boolean checkNeedNotification(Message ecMessage) {
        boolean hasOpenChat = QFTinkerApplicationContext.application.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("chat_widow", false);
        if (hasOpenChat) {
            return false;
        } else {
            boolean isOpen = QFTinkerApplicationContext.application.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("push", true);
            if (!isOpen) {
                return false;
            } else {
                if (ecMessage.getContent() instanceof TextMessage) {
                    if(TextUtils.equals("推送消息",((TextMessage) ecMessage.getContent()).getContent())){
                        return true;
                    }
                    int type;
                    try {
                        type = new Gson().fromJson(((TextMessage) ecMessage.getContent()).getContent(), IMMessage.class).getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                    if (3 == type) {
                        return false;
                    }

                }
                return true;
            }

        }
    }
}
