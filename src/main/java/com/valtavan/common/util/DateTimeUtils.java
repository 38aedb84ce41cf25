/*
 * Parses date strings with a given pattern, formats Dates back to text, and turns a Date into a
 * Chinese relative label or a weekday name. Each parse and format builds its own SimpleDateFormat
 * with Locale.CHINA, so no formatter state is shared between calls or threads. getInterval and
 * dayForWeek build on the private format helper and the lenient parser.
 */
package com.valtavan.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化与相对时间显示
 */
public class DateTimeUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) must stay first.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 按 pattern 宽松解析；空串或解析失败返回 null
     */
    public static Date covertStr2Date(String str, String pattern) {
        return covertStr2Date(str, pattern, true);
    }

    /**
     * 按 pattern 解析；lenient 为 false 时严格校验各字段，空串或解析失败返回 null
     */
    public static Date covertStr2Date(String str, String pattern, boolean lenient) {
        if (TextUtils.isEmpty(str)) return null;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // With lenient parsing, out-of-range fields roll over, so 2021-02-30 becomes 1 March;
        // strict mode returns null for it instead.
        format.setLenient(lenient);
        try {
            // Only surrounding whitespace is removed; parse(String) may stop after a full match,
            // so trailing text can be ignored.
            return format.parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 相对当前的时间：刚刚 / N分钟前 / 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm（今年）/ yyyy-MM-dd；null 返回空串
     */
    public static String getInterval(Date date) {
        if (date == null) return "";
        long diff = System.currentTimeMillis() - date.getTime();
        // A future date gives a negative diff and also lands here; 125000 ms gives 2 minutes
        // through integer division on the next line.
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + "分钟前";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = format(date, "HH:mm");
        if (sameDay(now, then)) return "今天 " + hm;
        // now is moved back one day, so the year test below compares against yesterday's year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) return "昨天 " + hm;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) return format(date, "MM-dd HH:mm");
        return format(date, "yyyy-MM-dd");
    }

    public static String toDateAndTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * "yyyy-MM-dd" 对应的星期，如 "周一"；无法解析返回空串
     */
    public static String dayForWeek(String date) {
        Date d = covertStr2Date(date, "yyyy-MM-dd", true);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Monday is DAY_OF_WEEK 2, which gives index 1 and "周一".
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String date2StrDetail(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
