package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app language: the one saved under "language" ("zh", "en"), else the system's.
 */
public class AppLanguageUtils {

    public static String getCurrentLanguage() {
        String language = SharePreferenceUtils.getString("language");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * A context whose resources use language; an empty language keeps the system's.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
