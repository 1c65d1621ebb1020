/*
 * Converts between date text and epoch time: one method parses a date string into milliseconds,
 * the other formats a seconds-based timestamp string into text.
 */
package com.belnovik.subwaycode.sdk.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil2 {

    public static Long parseToMillis(String time, String format) {
        Long millis = 0L;
        try {
            // A new formatter is used for each call, with the default locale and time zone.
            millis = new SimpleDateFormat(format).parse(time).getTime();
        } catch (Exception e) {
            // 解析失败时返回0
            millis = 0L;
        }
        // A failed parse gives 0L, which is the same value as the epoch itself.
        return millis;
    }

    public static String formatTimestamp(String timestamp, String pattern) {
        if (timestamp == null || timestamp.isEmpty() || "null".equals(timestamp)) return "";
        boolean isEmpty = TextUtils.isEmpty(timestamp);
        if (isEmpty) return "";
        final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        String actualPattern = pattern == null || pattern.isEmpty() ? DEFAULT_PATTERN : pattern;
        SimpleDateFormat dateFormat = new SimpleDateFormat(actualPattern);
        // Adding "000" turns seconds into milliseconds, so "1600000000" becomes 1600000000000;
        // non-numeric text throws NumberFormatException.
        Date touchDate = new Date(Long.valueOf(timestamp + "000"));
        return dateFormat.format(touchDate);
    }
}
