/*
 * Writes and removes string entries in the private preferences file metro_color. The file is
 * reached through the application context, so no caller needs to pass a context.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;

import com.app.shanghai.metro.MockLauncherApplicationAgent;

/**
 * The QR code colours from the travel config, in their own preferences file.
 */
public class SharePreferenceColorUtils {
    private static final String FILE = "metro_color";

    private static android.content.SharedPreferences prefs() {
        return MockLauncherApplicationAgent.getInstance().getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, without returning a
        // result.
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
