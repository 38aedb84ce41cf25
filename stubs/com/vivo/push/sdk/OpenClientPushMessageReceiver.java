// Stand-in for the vivo push SDK receiver base class: onReceive turns the push intent (action and extras below) into the callbacks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    /** A String: the registration id given to this device. */
    public static final String EXTRA_REG_ID = "key_reg_id";
    /** A UPSNotificationMessage (Serializable): a notification the user clicked. */
    public static final String EXTRA_MESSAGE = "key_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) return;
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (regId != null) onReceiveRegId(context, regId);
        if (message instanceof UPSNotificationMessage) onNotificationMessageClicked(context, (UPSNotificationMessage) message);
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
