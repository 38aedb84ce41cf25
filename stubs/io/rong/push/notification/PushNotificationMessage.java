// Stand-in for the RongCloud push SDK class PushNotificationMessage: the payload of a push notification, read from the broadcast's extras.
package io.rong.push.notification;

import android.content.Intent;

import io.rong.imlib.model.Conversation;

/**
 * Holds six fields read from intent extras; the SDK's class carries more, such as push title and
 * sender name.
 */
public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderId;
    private final String objectName;
    private final String extra;
    private final String pushContent;

    PushNotificationMessage(Intent intent) {
        conversationType = Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 1));
        targetId = intent.getStringExtra("targetId");
        senderId = intent.getStringExtra("senderId");
        objectName = intent.getStringExtra("objectName");
        extra = intent.getStringExtra("extra");
        pushContent = intent.getStringExtra("pushContent");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExtra() {
        return extra;
    }

    public String getPushContent() {
        return pushContent;
    }
}
