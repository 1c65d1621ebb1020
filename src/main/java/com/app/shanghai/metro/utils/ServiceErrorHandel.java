/*
 * Maps a request failure to a user-facing message chosen by exception type. It falls back to the
 * exception's own message and then to a fixed default; null gives the default.
 */
package com.app.shanghai.metro.utils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed request into the message shown to the user.
 */
public class ServiceErrorHandel {

    public static String dealError(Throwable t) {
        // Order matters: all three of these types extend IOException, so they must be tested
        // before the general IOException branch.
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        if (t != null && t.getMessage() != null && !t.getMessage().isEmpty()) {
            return t.getMessage();
        }
        return "服务异常，请稍后重试";
    }
}
