package com.zenvono.library.log;

import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 日志输出工具类
 */
public class LogUtil {

    /**
     * 是否输出调试日志
     */
    private static boolean debugEnabled = false;

    /**
     * Verbose 调试（这是最低的一个级别）
     */
    public static void v(String detail) {
        // This flag only controls the logcat copy. The trace logger line below runs whether it is
        // on or off.
        if (debugEnabled) {
            Log.v("ZenvoNoSdkLog", detail);
        }
        // Every level writes to the trace logger at info level under the fixed "ZenvoNoSdkLog"
        // tag. Level and tag therefore show up only in logcat.
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Verbose 调试（这是最低的一个级别）
     */
    public static void v(String tag, String detail) {
        if (debugEnabled) {
            Log.v(tag, detail);
        }
        // The caller's tag is used only for logcat; the trace logger still gets "ZenvoNoSdkLog".
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Debug 输出一般调试信息
     */
    public static void d(String detail) {
        if (debugEnabled) {
            Log.d("ZenvoNoSdkLog", detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Debug 输出一般调试信息
     */
    public static void d(String tag, String detail) {
        if (debugEnabled) {
            Log.d(tag, detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Info 输出程序运行应该看到的信息
     */
    public static void i(String detail) {
        if (debugEnabled) {
            Log.i("ZenvoNoSdkLog", detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Info 输出程序运行应该看到的信息
     */
    public static void i(String tag, String detail) {
        if (debugEnabled) {
            Log.i(tag, detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Warn 输出警告信息
     */
    public static void w(String detail) {
        if (debugEnabled) {
            Log.w("ZenvoNoSdkLog", detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Warn 输出警告信息
     */
    public static void w(String tag, String detail) {
        if (debugEnabled) {
            Log.w(tag, detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Error 输出错误信息
     */
    public static void e(String detail) {
        if (debugEnabled) {
            Log.e("ZenvoNoSdkLog", detail);
        }
        // Errors are also recorded at info level in the trace logger, so the level cannot be used
        // to filter them there.
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

    /**
     * Error 输出错误信息
     */
    public static void e(String tag, String detail) {
        if (debugEnabled) {
            Log.e(tag, detail);
        }
        LoggerFactory.getTraceLogger().info("ZenvoNoSdkLog", detail);
    }

}
