package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String properties kept in their own preferences file, e.g. which pop-up banners were shown.
 */
public class SharedPrefUtils {
    private static final String FILE = "metro_props";
    private static SharedPrefUtils instance;

    public static synchronized SharedPrefUtils getSpInstance() {
        if (instance == null) {
            instance = new SharedPrefUtils();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never set.
     */
    public String getProp(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putProp(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
