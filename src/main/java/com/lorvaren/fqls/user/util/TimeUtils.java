/*
 * Turns times into strings: durations as hours and minutes, Unix seconds and Date or Calendar
 * values by a pattern, and the gap between two Unix-second stamps. Time-stamp inputs are numeric
 * strings in seconds; an empty one gives an empty string and a non-numeric one throws
 * NumberFormatException.
 */
package com.lorvaren.fqls.user.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public static String formatDuration(int seconds) {
        StringBuilder buffer = new StringBuilder();
        // Leftover seconds are dropped: 3725 gives 1小时2分钟.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;

        return hour + "小时" + minute + "分钟";
    }

    public static String formatUnixTime(String time, String pattern) {
        String str = "";
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            long date = Long.valueOf(time);

            // Seconds become milliseconds, and the pattern is applied in the device's default time
            // zone.
            str = format.format(new Date(date * 1000));
        }

        return str;
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        // A null calendar yields null, not an empty string.
        return calendar == null ? null : formatDate(calendar.getTime(), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null)
            return null;
        // A null or empty pattern falls back to full date and time.
        if (pattern == null || pattern.length() == 0)
            pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatNow(String pattern) {
        return formatCalendar(Calendar.getInstance(), pattern);
    }

    public static String formatTimeDifference(String bcTime, String ecTime, String pattern) {
        String str = "";

        if (!TextUtils.isEmpty(bcTime) && !TextUtils.isEmpty(ecTime)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Appending 000 turns the seconds string into milliseconds without multiplying.
            calendar.setTimeInMillis(Long.valueOf(bcTime + "000"));

            Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
            calendar2.setTimeInMillis(Long.valueOf(ecTime + "000"));

            long differTime = calendar2.getTimeInMillis() - calendar.getTimeInMillis();

            LogUtil.log("test", "differTime:  " + differTime);

            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTimeInMillis(differTime);

            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // The difference is formatted as a date at UTC so an HH:mm pattern reads as elapsed
            // time: stamps 5400 s apart give 01:30. HH shows only the hours within a day, so 25
            // hours reads as 01, and a negative gap gives a time before the epoch.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

            str = sdf.format(cal.getTime());
        }

        return str;
    }
}
