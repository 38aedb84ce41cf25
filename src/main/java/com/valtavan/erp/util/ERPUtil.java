/*
 * Static helpers for the ERP screens: cache keys built from the current agent or from house and
 * person ids, display formats for durations and timestamps, masked text, screen width, Umeng login
 * events and parsing of server JSON into result objects. No method keeps state, so they can be
 * called in any order. Both parse methods handle bad input the same way: blank input is swapped
 * for a failure payload before Gson runs, and a parse exception becomes a result holding a
 * localized error, so callers get a result object instead of an exception.
 */
package com.valtavan.erp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.Utils;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Arrays;

public class ERPUtil {

    /**
     * Umeng统计onEvent
     * 记录账户信息,包括name phone os 版本号 uid
     *
     * @param context
     */
    public static void umengAnalysis(Context context, String name, String phone) {
        // The detail label joins name, phone, the fixed "android", the app version and the uid
        // with dashes, as name-phone-android-version-uid.
        StringBuilder sb = new StringBuilder(name);
        sb.append("-");
        sb.append(phone);
        sb.append("-").append("android");
        sb.append("-").append(Utils.getLocalVersion(context.getApplicationContext()));
        sb.append("-").append(Utils.getUid(context.getApplicationContext()));
        // Two events go out per login: the detail event carries the label, and the count event has
        // no label and only counts logins.
        MobclickAgent.onEvent(context, "QFERPLoginAnalysisDetail", sb.toString());
        MobclickAgent.onEvent(context, "QFERPLoginAnalysisCount");

    }

    /**
     * 生成领官短的呼叫时间的缓存的键值
     *
     * @param context
     * @return 固定的key值
     */
    public static String genDialTimeKey(BaseActivity context) {
        // The key is scoped by the agent id from PortUtil, so each agent has its own value: agent
        // "A7" gives "A7_lasted_dail_time". The other dial keys differ only in their suffix, so
        // none collides with this one.
        StringBuilder dailTimeKeyBuilder = new StringBuilder(PortUtil.getAgentId(context)).append("_lasted_dail_time");
        return dailTimeKeyBuilder.toString();
    }

    /**
     * 生成领关短的呼叫时间的缓存的键值
     *
     * @param context
     * @return 固定的key值
     */
    public static String genDialIdKey(BaseActivity context) {
        StringBuilder dailIdKeyBuilder = new StringBuilder(PortUtil.getAgentId(context)).append("_lasted_dail_Id");
        return dailIdKeyBuilder.toString();
    }

    /**
     * 生成去计算缓存的键值
     *
     * @param houseId  房源ID
     * @param personId 人员ID
     * @return 固定的key值
     */
    public static String genTaxToCalcKey(String houseId, String personId) {
        StringBuilder keyBuilder = new StringBuilder();
        // The ids are joined in this order: house "h1" and person "p2" give "taxToCalc_h1_p2".
        keyBuilder.append("taxToCalc_").append(houseId).append("_").append(personId);
        return keyBuilder.toString();
    }

    /**
     * 生成未读数的缓存的键值
     *
     * @param personId 人员ID
     * @return
     */
    public static String genUnreadCountKey(String personId) {
        StringBuilder builder = new StringBuilder();
        builder.append("unreadCount_").append(personId);
        return builder.toString();
    }

    /**
     * Same scheme as the dial-time key, with an appointment suffix so appointment calls are
     * tracked apart from ordinary calls.
     */
    public static String genAppointmentDialTimeKey(BaseActivity context) {
        StringBuilder dailTimeKeyBuilder = new StringBuilder(PortUtil.getAgentId(context)).append(
                "_lasted_appointment_dail_time");
        return dailTimeKeyBuilder.toString();
    }

    /**
     * 预约看房生成领关短的呼叫时间的缓存的键值
     *
     * @param context
     * @return 固定的key值
     */
    public static String genAppointmentDialIdKey(BaseActivity context) {
        StringBuilder dailIdKeyBuilder = new StringBuilder(PortUtil.getAgentId(context)).append(
                "_lasted_appointment_dail_Id");
        return dailIdKeyBuilder.toString();
    }

    /**
     * 转化显示时间格式
     *
     * @param pSeconds
     * @return
     */
    public static String hmsFromSeconds(int pSeconds) {
        int hour = 0, minute = 0, second = 0;

        // Zero or negative input gives an empty string.
        if (pSeconds <= 0)
            return "";
        else {
            minute = pSeconds / 60;
            if (minute < 60) {
                second = pSeconds % 60;
            } else {
                // Hours are split off here and then folded back into minutes below, so the output
                // never shows hours. For 3725 seconds: minute 62, hour 1, minute 2, second 5, then
                // minute becomes 62 and the result is 62'5".
                hour = minute / 60;
                minute = minute % 60;
                second = pSeconds - hour * 3600 - minute * 60;
            }
        }
        minute += hour * 60;

        StringBuilder resultBuilder = new StringBuilder();
        // Parts equal to zero are dropped: 120 seconds gives 2' and 45 seconds gives 45".
        if (minute > 0) {
            resultBuilder.append(minute).append("'");
        }
        if (second > 0) {
            resultBuilder.append(second).append("\"");
        }

        return resultBuilder.toString();
    }
    /** 得到屏幕宽度
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        return dm.widthPixels;
    }
    /**
     * 根据字符长度生成由指定字符组成的字符串
     * @param oldStr
     * @param replaceChar
     * @return eg："xxx"
     */
    public static String genReplaceByChar(String oldStr,char replaceChar){
        // Null or empty input comes back unchanged. Otherwise the result has the same length,
        // filled with replaceChar: "abc" with '*' gives "***".
        if (TextUtils.isEmpty(oldStr)) {
            return oldStr;
        }
        char[] encrypt = new char[oldStr.length()];
        Arrays.fill(encrypt, replaceChar);
        return new String(encrypt);
    }


    /**
     * The same parsed value is formatted three times, as month and day, as a weekday taken from a
     * yyyy-MM-dd string, and as HH:mm, and the three parts are joined with spaces.
     */
    public static String formatDateTime(String leadTime){
        String resultTime = "";
        try {
           String  month = DateTimeUtils.toDateAndTime(Long.parseLong(leadTime),"MM月dd日");
            String  weekDay = DateTimeUtils.dayForWeek(DateTimeUtils.toDateAndTime(Long.parseLong(leadTime),"yyyy-MM-dd"));
            String  second = DateTimeUtils.toDateAndTime(Long.parseLong(leadTime),"HH:mm");
            resultTime = month +" " +weekDay+" "+ second;
        } catch (Exception e) {
            e.printStackTrace();
            return resultTime;
        }
        return resultTime;
    }



    /**
     * 解析山连接口数据
     *
     * @param content
     * @param type
     * @param <T>
     * @return
     */
    public static <T> ReturnResult<T> preParse(Context mCtx, String content, Type type) {

        // Blank content is replaced by a failure payload that Utils.setFailStr builds from the
        // server-data error message, so Gson still yields a result object.
        if (TextUtils.isEmpty(content)) {
            content = Utils.setFailStr(mCtx.getString(R.string.server_data_exception));
        }
        try {
            return new Gson().fromJson(content, type);
        } catch (Exception e) {
            ReturnResult result = new ReturnResult(mCtx.getString(R.string.parse_error));
            return result;
        }
    }
    /**
     * 解析山连接口数据新接口
     *
     * @param content
     * @param type
     * @param <T>
     * @return
     */
    public static <T> PortReturnResult<T> portParse(Context mCtx, String content, Type type) {

        // Same flow as preParse, producing PortReturnResult for the newer interface.
        if (TextUtils.isEmpty(content)) {
            content = Utils.setFailStr(mCtx.getString(R.string.server_data_exception));
        }
        try {
            return new Gson().fromJson(content, type);
        } catch (Exception e) {
            PortReturnResult result = new PortReturnResult(mCtx.getString(R.string.parse_error));
            return result;
        }
    }

}
