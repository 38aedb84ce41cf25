/*
 * Formats a millisecond timestamp for display in one of four styles. Each call creates a new
 * SimpleDateFormat with the default locale instead of sharing one.
 */
package com.valtavan.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class ECPDateUtil {
    public static final int SHOW_TYPE_DATE = 0;
    public static final int SHOW_TYPE_DATE_TIME = 1;
    public static final int SHOW_TYPE_ALL = 2;
    /**
     * 通话记录：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd
     */
    public static final int SHOW_TYPE_CALL_LOG = 3;

    /**
     * @return 当前时间，单位秒
     */
    public static long getCurrentTime() {
        // Returns seconds, whereas getDateString takes milliseconds, so this value must be
        // multiplied by 1000 before formatting.
        return System.currentTimeMillis() / 1000;
    }

    public static String getDateString(long time, int type) {
        Date date = new Date(time);
        switch (type) {
            case SHOW_TYPE_DATE:
                return format("yyyy-MM-dd", date);
            case SHOW_TYPE_DATE_TIME:
                return format("yyyy-MM-dd HH:mm", date);
            case SHOW_TYPE_CALL_LOG:
                Calendar now = Calendar.getInstance();
                Calendar then = Calendar.getInstance();
                then.setTime(date);
                // A time in any other calendar year shows the full date, even when it was only
                // yesterday across New Year.
                if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
                    return format("yyyy-MM-dd", date);
                }
                // This is the day-of-year difference within the same year: 0 means today and 1
                // means yesterday. Anything else, including a future time with a negative result,
                // shows month, day and time.
                int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
                if (days == 0) {
                    return format("HH:mm", date);
                }
                if (days == 1) {
                    return "昨天 " + format("HH:mm", date);
                }
                return format("MM-dd HH:mm", date);
            default:
                return format("yyyy-MM-dd HH:mm:ss", date);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
