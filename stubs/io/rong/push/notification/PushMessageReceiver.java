// Stand-in for the RongCloud push SDK class PushMessageReceiver: hands the Rong push broadcasts (arrived/clicked) to the app's receiver.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        PushType type = action.contains(".MI_") ? PushType.XIAOMI : PushType.RONG;
        if (action.endsWith("MESSAGE_ARRIVED")) {
            // Return value is ignored here; the SDK skips its own notification handling when it is
            // true.
            onNotificationMessageArrived(context, type, new PushNotificationMessage(intent));
        } else if (action.endsWith("MESSAGE_CLICKED")) {
            onNotificationMessageClicked(context, type, new PushNotificationMessage(intent));
        }
    }
}
