package com.app.shanghai.library.util;

/**
 * Time formatting for list rows.
 */
public class TimeUtil {

    /** Epoch milliseconds in the pattern, as DateUtil2.format does. */
    public static String formatTime(long millis, String pattern) {
        return DateUtil2.format(millis, pattern);
    }
}
