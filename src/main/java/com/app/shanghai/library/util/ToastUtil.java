package com.app.shanghai.library.util;

import android.app.ActivityThread;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from anywhere in the app; callers hand no context, so the application's own is
 * used. Call on the main thread.
 */
public class ToastUtil {

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    public static void show(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int stringResId) {
        show(context().getString(stringResId));
    }
}
