/*
 * Stand-in for the mobile-platform analytics logger (com.mpaas.mas.adapter.api.MPLogger): launch
 * time and the signed-in user for the reports, written to the device log.
 */
package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class MPLogger {

    private static String userId;

    private MPLogger() {
    }

    public static void reportLaunchTime(Context context) {
        Log.i("MPLogger", "launch time " + SystemClock.uptimeMillis() + " ms, user " + userId);
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
