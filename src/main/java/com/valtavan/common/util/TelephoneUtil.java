/*
 * Reads device IMEIs for up to two SIM slots and places phone calls. getOverallIEME returns a
 * TeleInfo whose fields stay null when reading fails; call tries a direct call, falls back to
 * opening the dialer, and gives up quietly when neither can start.
 */
package com.valtavan.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备串号与拨打电话
 */
public class TelephoneUtil {

    public static class TeleInfo {
        public String imei_1;
        public String imei_2;
    }

    /**
     * 读取两个卡槽的 IMEI；无权限或读不到时对应字段为 null
     */
    @SuppressWarnings("deprecation")
    public static TeleInfo getOverallIEME(Context context) {
        TeleInfo info = new TeleInfo();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return info;
        try {
            // getImei(slot) exists from API 26; older versions offer only getDeviceId, so imei_2
            // stays null there.
            if (Build.VERSION.SDK_INT >= 26) {
                info.imei_1 = tm.getImei(0);
                info.imei_2 = tm.getImei(1);
            } else {
                info.imei_1 = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限，或系统不允许读取
            e.printStackTrace();
        }
        // A second slot reporting the same value as the first is dropped, leaving a single
        // identity.
        if (info.imei_2 != null && info.imei_2.equals(info.imei_1)) info.imei_2 = null;
        return info;
    }

    /**
     * 直接拨打；没有拨号权限时改为打开拨号盘
     */
    public static void call(Context context, String phone) {
        if (phone == null) return;
        Uri uri = Uri.parse("tel:" + phone.trim());
        // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws
        // SecurityException, which the catch below handles.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            // ACTION_DIAL needs no permission; it only opens the dialer with the number filled in.
            Intent dial = new Intent(Intent.ACTION_DIAL, uri);
            if (!(context instanceof Activity)) dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(dial);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
