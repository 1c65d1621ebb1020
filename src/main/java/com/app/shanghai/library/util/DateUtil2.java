package com.app.shanghai.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given as epoch milliseconds and compares "HH:mm" clock times. Every pattern is a
 * SimpleDateFormat pattern in the device's time zone.
 */
public class DateUtil2 {

    /** Clock time pattern that getCurrentTime returns and compareTime reads. */
    public static final String TIME_PATTERN = "HH:mm";

    /** Epoch milliseconds in the pattern, e.g. 0 with "yyyy-MM-dd" in UTC gives "1970-01-01". */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The current moment in the pattern. */
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** The current clock time as "HH:mm". */
    public static String getCurrentTime() {
        return formatNow(TIME_PATTERN);
    }

    /**
     * Difference first minus second in milliseconds between two "HH:mm" clock times of the same
     * day: "22:00" and "07:00" give 54000000, the reverse gives -54000000. A time that does not
     * parse counts as 00:00.
     */
    public static long compareTime(String first, String second) {
        return clockMillis(first) - clockMillis(second);
    }

    private static long clockMillis(String time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
