/*
 * Handles vivo push callbacks on top of the inherited Rong vivo receiver. A tapped notification
 * also starts QChatService, and a new registration id is stored through BaseServiceUtil with VIVO
 * as both the device type and the push channel.
 */
package com.valtavan.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valtavan.push.MobileTypeEnum;
import com.valtavan.push.PushUtils;
import com.valtavan.qservice.BaseServiceUtil;
import com.vivo.push.model.UPSNotificationMessage;

import io.rong.push.platform.vivo.VivoPushMessageReceiver;

/**
 * vivo推送广播接收者
 */

public class VIVOPushMessageReceiver extends VivoPushMessageReceiver {

    public static final String TAG = VIVOPushMessageReceiver.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        super.onNotificationMessageClicked(context, message);
        // This runs after the base click handling, so the chat service is started in addition to
        // whatever the superclass does with the message.
        context.startService(new Intent(context, QChatService.class));
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        String responseString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, responseString);
        // The id, device type and channel are written together so the three stored values describe
        // the same registration; a repeated id just overwrites them.
        BaseServiceUtil.save(PushUtils.REGISTER_ID, regId);
        BaseServiceUtil.save(PushUtils.MOBILE_TYPE, MobileTypeEnum.VIVO.name());
        BaseServiceUtil.save(PushUtils.PUSH_CHANNEL, MobileTypeEnum.VIVO.name());
    }
}
