/*
 * Receives RongCloud IM SDK callbacks for incoming messages, connection status changes and read
 * receipts. Incoming text, image and voice messages first have any sender profile in their extra
 * saved to contacts. They are then stored through IMessageSqlManager and announced by an
 * app-scoped broadcast, and a notification follows unless preferences or the message type suppress
 * it. init creates the single instance, and setOtherListener must then be called on it to register
 * it with RongIMClient. Connection changes become app broadcasts, and release resets the database
 * managers.
 */
package com.valtavan.im.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtavan.common.util.MyLogger;
import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.db.ContactSqlManager;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.db.GroupNoticeSqlManager;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.db.ImgInfoSqlManager;
import com.valtavan.im.model.ECContacts;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.model.ImgInfo;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

/**
 * 融云事件监听类，单例模式。该类完成的功能有：
 * 监听SDK回调状态；实现SDK传递Model的数据的回调接口
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener
        , RongIMClient.ConnectionStatusListener, RongIMClient.ReadReceiptListener {

    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * 实例对象.
     */
    private static RongCloudEvent mRongCloudInstance;

    /**
     * Model层初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Only the first call creates the instance; later calls, even with another context, change
        // nothing.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文.
     */
    private RongCloudEvent(Context context) {
    }


    private void initDefaultListener() {
    }


    /**
     * init registers no listener, so the SDK callbacks below reach this class only after this is
     * called on the instance from getInstance.
     */
    public void setOtherListener() {

        //设置接收消息的监听器.
        RongIMClient.setOnReceiveMessageListener(this);

        //设置连接状态变化的监听器.
        RongIMClient.setConnectionStatusListener(this);

        RongIMClient.setReadReceiptListener(this);
    }

    /**
     * @return 当前 RongCloudEvent 的实例
     */
    public static RongCloudEvent getInstance() {
        // Null until init has run.
        return mRongCloudInstance;
    }


    /**
     * 当收到一条消息时回调
     *
     * @param message 收到的消息实体
     * @param left    表示onReceived这条消息时右边还有多少条消息没有收
     */

    @Override
    public boolean onReceived(Message message, int left) {

        MessageContent messageContent = message.getContent();
        String sender = message.getSenderUserId();
        String receiver = message.getTargetId();

        // The sender profile is saved before the message is handled, for every content type, so
        // the contact row already exists when the broadcast and notification look it up.
        saveUserInfo(message);

        MyLogger.getLogger().d("ChatTest", message.getTargetId() + " <- " + message.getSenderUserId() + "  接收时间:  " + message.getSentTime());

        if (messageContent instanceof TextMessage) {

            TextMessage textMessage = (TextMessage) messageContent;
            String msgContent = textMessage.getContent();
            MyLogger.getLogger().d("receive message: " + msgContent + " , senderUserId:  " + sender + ", targetId: " + receiver);

            try {
                // The text is read as an IMMessage. Type 1 previews as its message text and any
                // other type as the listing placeholder. If Gson yields null, for example for
                // empty content, the message is neither stored nor broadcast.
                IMMessage msg = new Gson().fromJson(msgContent, IMMessage.class);
                if (msg != null) {

                    IMessageSqlManager.insertRCMessage(message, 1);

                    String textBroadCastMessage;
                    if (msg.getType() == 1) {
                        textBroadCastMessage = msg.getMessage();
                    } else {
                        textBroadCastMessage = "[房源信息]";
                    }
                    handleReceiveMsg(message, sender, textBroadCastMessage);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();

                IMessageSqlManager.insertRCMessage(message, 1);
                handleReceiveMsg(message, sender, msgContent);
            }

            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());

        } else if (messageContent instanceof ImageMessage) {

            // The thumbnail row is written only when the message insert did not return -1.
            if (IMessageSqlManager.insertRCMessage(message, 1) != -1) {
                ImgInfo imgInfo = ImgInfoSqlManager.getInstance().getThumbImgInfo(message);
                ImgInfoSqlManager.getInstance().insertImageInfo(imgInfo);
            }

            handleReceiveMsg(message, sender, "[图片]");

        } else if (messageContent instanceof VoiceMessage) {
            //音频
            IMessageSqlManager.insertRCMessage(message, 1);
            handleReceiveMsg(message, sender, "语音");

        } else if (messageContent instanceof RichContentMessage) {

            // Rich content and information notifications are only logged, not stored, broadcast or
            // notified.
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());

        } else if (messageContent instanceof InformationNotificationMessage) {

            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());

        } else if (messageContent instanceof ContactNotificationMessage) {

            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
        }

        // Returns true for every message, whatever its type.
        return true;
    }

    /**
     * Takes the extra of a text, image or voice message; other types, and an empty extra, return
     * at once. The extra is read as an IMMessage whose userInfo, the payload built by
     * RongCloudIMUtils.genXPTAgentInfo, is stored with its voipId overwritten by the sender id.
     * Any exception is caught, so a malformed extra never stops onReceived.
     */
    private void saveUserInfo(Message message) {
        String sender = message.getSenderUserId();
        MessageContent messageContent = message.getContent();
        String content = null;

        if (messageContent instanceof TextMessage) {
            content = ((TextMessage) messageContent).getExtra();
        } else if (messageContent instanceof ImageMessage) {
            content = ((ImageMessage) messageContent).getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            content = ((VoiceMessage) messageContent).getExtra();
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            IMMessage msg = new Gson().fromJson(content, IMMessage.class);
            VoipInfo voipInfo = msg.getUserInfo();
            if (voipInfo != null) {
                voipInfo.setVoipId(sender);
                ContactSqlManager.insertVoipInfo(voipInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理接收到的消息
     * @param content
     * @param sender
     */
    private void handleReceiveMsg(Message message, String sender, String content) {
        // The broadcast carries the sender id, the new message's id and a preview string. Every
        // caller sends it before the notification check, so listeners receive it even when the
        // notification is suppressed.
        Intent intent = new Intent("com.valtavan.agent.INTENT_IM_RECIVE");
        //传值获得发送者ID
        intent.putExtra("VoipId", sender);
        intent.putExtra("messageId", String.valueOf(message.getMessageId()));
        intent.putExtra("im_content", content);
        intent.setPackage(CCPAppManager.getContext().getPackageName());
        CCPAppManager.getContext().sendBroadcast(intent);

        showNotification(message);
    }

    /**
     * Any earlier notification is cancelled before the new one is shown. The body is the raw text
     * content, not the broadcast preview, and stays empty for non-text messages.
     */
    private static void showNotification(Message msg) {
        final boolean needNotify = checkNeedNotification(msg);
        if (!needNotify) {
            return;
        }

        // 取消之前的通知
        ECNotificationManager.getInstance().forceCancelNotification();
        String noticeContent = "";
        if (msg.getContent()  instanceof TextMessage) {
            noticeContent = ((TextMessage)msg.getContent()).getContent();
        }
        ECContacts contacts = ContactSqlManager.getContact(msg.getSenderUserId());
        // The title is passed only when a contact was found for the sender, otherwise null.
        String title = ContactSqlManager.queryName(contacts != null ? contacts.getContactid() : null);
        // 刷新提醒通知
        ECNotificationManager.getInstance().showCustomNewMessageNotification(CCPAppManager.getContext(), noticeContent, contacts != null ? title : null,msg);
    }

    /**
     * Checks run in order: "chat_widow" set to true suppresses, and "push" set to false suppresses
     * (it defaults to true). Then text that equals the push literal always notifies, and text
     * parsing to an IMMessage of type 3, the profile payload type, is suppressed. For example,
     * with chat_widow false and push true, a type 3 text returns false while an image returns
     * true.
     */
    public static boolean checkNeedNotification(Message ecMessage) {

        boolean disturb = QFTinkerApplicationContext.application.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("chat_widow", false);
        if (disturb) {
            return false;
        }

        boolean push = QFTinkerApplicationContext.application.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("push", true);
        if (!push) {
            return false;
        }

        if (ecMessage.getContent() instanceof TextMessage) {
            if ("推送消息".equals(((TextMessage)ecMessage.getContent()).getContent())) {
                return true;
            }
            try {
                // A null parse result throws on getType and is caught like bad JSON, so such text
                // still notifies.
                IMMessage imMessage = new Gson().fromJson(((TextMessage)ecMessage.getContent()).getContent(),IMMessage.class);
                int type = imMessage.getType();
                if (3 == type) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return true;
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // DISCONNECTED and NETWORK_UNAVAILABLE send the same broadcast; every other status sends
        // nothing. These broadcasts go through the application context without setPackage.
        LogUtil.d(TAG, "onChanged:" + status);
        switch (status) {
            case CONNECTED:
                QFTinkerApplicationContext.application.sendBroadcast(new Intent("com.valtavan.agent.INTENT_CONNECT_CCP"));
                break;
            case DISCONNECTED:
                QFTinkerApplicationContext.application.sendBroadcast(new Intent("com.valtavan.agent.INTENT_DISCONNECT_CCP"));
                break;
            case NETWORK_UNAVAILABLE:
                QFTinkerApplicationContext.application.sendBroadcast(new Intent("com.valtavan.agent.INTENT_DISCONNECT_CCP"));
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                QFTinkerApplicationContext.application.sendBroadcast(new Intent("com.valtavan.agent.INTENT_KICKEDOFF"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onReadReceiptReceived(Message message) {
        // Assumes the content is a ReadReceiptMessage. Sent messages to the target are marked read
        // up to the receipt's last send time, and then a broadcast with no extras tells listeners
        // to refresh.
        ReadReceiptMessage readReceiptMessage = (ReadReceiptMessage) message.getContent();
        IMessageSqlManager.updateSendIsRead(message.getTargetId(), readReceiptMessage.getLastMessageSendTime());
        Intent intent = new Intent("com.valtavan.agent.INTENT_IM_READ_RECEIPT");
        CCPAppManager.getContext().sendBroadcast(intent);
    }

    /**
     * Receipt requests and responses are accepted but ignored.
     */
    @Override
    public void onMessageReceiptRequest(Conversation.ConversationType conversationType, String s, String s2) {

    }

    @Override
    public void onMessageReceiptResponse(Conversation.ConversationType conversationType, String s, String s2, HashMap<String, Long> hashMap) {

    }

    /**
     * Only the five database managers are reset; the singleton instance and the SDK listeners stay
     * as they are.
     */
    public static void release() {
        ContactSqlManager.reset();
        ConversationSqlManager.reset();
        GroupNoticeSqlManager.reset();
        IMessageSqlManager.reset();
        ImgInfoSqlManager.reset();
    }


}
