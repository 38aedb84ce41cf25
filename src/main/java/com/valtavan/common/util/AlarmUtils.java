/*
 * Schedules the upgrade-check broadcast to QFUpgradeReceiver with AlarmManager, replacing any
 * earlier schedule made through the same PendingIntent. It also computes the next 10:30 wall-clock
 * time and logs it. The alarm itself fires 10 minutes after the call and then every 8 hours on the
 * elapsed-realtime clock.
 */
package com.valtavan.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.valtavan.service.QFUpgradeReceiver;

import java.util.Calendar;

/**
 * @类描述:闹钟控制器
 *
 */
public class AlarmUtils {

    /**
     * 设置检测新版本的闹钟广播
     *
     * @param context
     */
    public static void setUpgradeAlarm(Context context) {
        AlarmManager alermManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, QFUpgradeReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every call,
        // which lets cancel below find the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        int minute = 30;//设置为30分
        int hour = 10;//10：30
        int remindHour = 8;// 触发的间隔周期

        Calendar currentCal = Calendar.getInstance();

        Calendar setCal = Calendar.getInstance();
        setCal.set(Calendar.HOUR_OF_DAY, hour);
        setCal.set(Calendar.MINUTE, minute);
        setCal.set(Calendar.SECOND, 0);
        setCal.set(Calendar.MILLISECOND, 0);
        // Example: called at 11:00, 10:30 today is already past, so the logged time becomes 10:30
        // tomorrow.
        if (setCal.before(currentCal)) {//如果现在的时间已经过了设定的时间
            setCal.add(Calendar.DATE, 1);//则定时提醒的时间推迟为明天xx点
        }
        // Calendar.MONTH is zero-based, so January logs as 0.
        MyLogger.getLogger().i("next alarm time : year = " + setCal.get(Calendar.YEAR)
                + ", month =" + setCal.get(Calendar.MONTH) + ", day=  " + setCal.get(Calendar.DAY_OF_MONTH) +
                ", hour = " + setCal.get(Calendar.HOUR_OF_DAY) + ", minute = " + setCal.get(Calendar.MINUTE) +
                ", second = " + setCal.get(Calendar.SECOND) + ", millsecond = "
                + setCal.get(Calendar.MILLISECOND));
        alermManager.cancel(pi);
        // The first trigger is 600,000 ms (10 minutes) from now. The interval is 8 * 60 * 60 *
        // 1000L = 28,800,000 ms, and the L keeps that product in long arithmetic.
        // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device.
        alermManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 10*60*1000,
                remindHour * 60 * 60 * 1000L,
                pi);
    }
}
