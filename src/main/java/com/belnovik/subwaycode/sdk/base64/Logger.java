/*
 * Sends SDK messages to Android's log under the tag RPSDK; log and debug both use debug level, and
 * String.valueOf turns a null message into the text null.
 */
package com.belnovik.subwaycode.sdk.base64;

import android.util.Log;

/**
 * @Description: SDK日志输出
 */
public class Logger {

    private static final String TAG = "RPSDK";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
