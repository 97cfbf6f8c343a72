/*
 * Formats a count of seconds as Chinese countdown text, adding an hour part only from 3600 seconds
 * up.
 */
package com.lorvaren.fqls.user.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Countdown text for a number of seconds, e.g. 125 gives "2分05秒" and 3725 gives "1小时02分05秒".
     */
    public static String formatSeconds(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        // Minutes and seconds are zero-padded, hours are not; e.g. 59 gives 0分59秒.
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d小时%02d分%02d秒", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%d分%02d秒", minute, second);
    }
}
