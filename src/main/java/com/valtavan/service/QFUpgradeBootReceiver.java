/*
 * Broadcast receiver that sets the upgrade alarm through AlarmUtils.setUpgradeAlarm for any
 * broadcast, whatever its action.
 */
package com.valtavan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtavan.common.util.AlarmUtils;

public class QFUpgradeBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //start alarm
        AlarmUtils.setUpgradeAlarm(context);

    }
}
