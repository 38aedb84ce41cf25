/*
 * Handles MiPush callbacks on top of the inherited Rong receiver. Arrivals are only logged before
 * the base handling. Taps either open the launch activity or pass the message extras to PushUtils
 * for routing. A successful register command stores the returned id with XIAOMI as device type and
 * push channel, and the id is read from the first command argument.
 */
package com.valtavan.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;
import com.valtavan.erp.qenum.WhatToMainEnum;
import com.valtavan.push.MobileTypeEnum;
import com.valtavan.push.PushUtils;
import com.valtavan.qservice.BaseServiceUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.push.common.RLog;
import io.rong.push.platform.mi.MiMessageReceiver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MiPush 广播接收者
 */
public class XiaomiMessageReceiver extends MiMessageReceiver {
    public static final String TAG = "XiaomiMessageReceiver";

    /**
     * Last registration id this receiver instance received; it is written only on a successful
     * register result.
     */
    private String mRegId;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        RLog.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        RLog.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
        // A message with body content opens the app's launch screen, tagged as coming from a
        // notification; a message without content is routed by its extras instead.
        if (!TextUtils.isEmpty(message.getContent())) {
            Map<String, Serializable> params = new HashMap<>();
            params.put(Extras.ENUM_KEY, WhatToMainEnum.FromNotification);
            Intent intent = SystemUtil.getLaunchIntent(context, params);
            // The context here is not an activity, and Android requires NEW_TASK to start an
            // activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Map<String, String> extra = message.getExtra();
            // This stays empty when the extras map is null or has no entries, so goToTarget gets
            // an empty string rather than a serialized empty map.
            String extraStr = "";
            if (extra != null && extra.size() != 0) {
                extraStr = new Gson().toJson(extra);
            }
            PushUtils.goToTarget(context, extraStr);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        RLog.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position with bounds checks, so a null or short list yields null
        // instead of throwing; for register, the first argument is the id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        RLog.d(TAG, "onReceiveRegisterResult. cmdArg1: " + cmdArg1 + "; cmdArg2:" + cmdArg2);
        if ("register".equals(command)) {
            // A result code of 0 marks success; any other code leaves the stored id unchanged and
            // is only logged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                BaseServiceUtil.save(PushUtils.REGISTER_ID, mRegId);
                BaseServiceUtil.save(PushUtils.MOBILE_TYPE, MobileTypeEnum.XIAOMI.name());
                BaseServiceUtil.save(PushUtils.PUSH_CHANNEL, MobileTypeEnum.XIAOMI.name());
            } else {
                RLog.e(TAG, "Failed to get register id from MI." + message.getResultCode());
            }
        }
    }
}
