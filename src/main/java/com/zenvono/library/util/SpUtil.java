/*
 * Wraps one private preferences file for the library with typed getters and setters. A missing
 * long reads as 0 and a missing string as null.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK自己的 SharedPreferences
 */
public final class SpUtil {

    private static final String NAME = "sh_qrcode_library";

    private SpUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        // apply saves in the background, but the next get sees the new value at once.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
