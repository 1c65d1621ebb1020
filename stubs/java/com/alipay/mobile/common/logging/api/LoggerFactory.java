/*
 * Stand-in for the mobile platform's logging framework (com.alipay.mobile.common.logging.api),
 * which no registry serves. Trace lines and behaviour events go to android.util.Log; there is no
 * log server to flush or upload to.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public final class LoggerFactory {

    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final LogContext CONTEXT = new LogContext();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static LogContext getLogContext() {
        return CONTEXT;
    }

    public static final class TraceLogger {
        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static final class BehavorLogger {
        public void event(String type, Behavor behavor) {
            Log.i("Behavor", type + " " + behavor);
        }
    }

    public static final class LogContext {
        public void flush(boolean sync) {
        }

        public void uploadAfterSync(String bizType) {
        }
    }
}
