/*
 * Formats timestamps for display: a relative label for times within 30 days, fixed date patterns
 * otherwise, plus a next-day helper.
 */
package com.example.jtxx.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间显示
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
    }

    /**
     * 距现在的时间，如“5分钟前”
     */
    public static String getIntervalFromNowTime(long time) {
        // A time in the future gives a negative interval, which falls into the first branch and
        // shows 刚刚.
        long interval = System.currentTimeMillis() - time;
        if (interval < MINUTE) {
            return "刚刚";
        } else if (interval < HOUR) {
            // Integer division truncates, so 119 seconds shows as 1分钟前.
            return interval / MINUTE + "分钟前";
        } else if (interval < DAY) {
            return interval / HOUR + "小时前";
        } else if (interval < 30 * DAY) {
            return interval / DAY + "天前";
        }
        // From 30 days on, only the date is shown, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over months and years, so the last day of a month becomes the first day
        // of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }
}
