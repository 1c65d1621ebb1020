/*
 * Stand-in for the mobile-platform adapter's logger (com.mpaas.mpaasadapter.api.MPLogger): the
 * launch-time monitor writes to the device log.
 */
package com.mpaas.mpaasadapter.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class MPLogger {

    private MPLogger() {
    }

    public static void monitorLauncherTime(Context context) {
        Log.i("MPLogger", "launcher shown " + SystemClock.uptimeMillis() + " ms after boot: " + context);
    }
}
