package com.app.shanghai.metro.api;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user that the server refused a request, with its error code.
 */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    public static void showError(Context context, String errCode) {
        new AlertDialog.Builder(context)
                .setMessage("请求失败，请稍后重试（" + errCode + "）")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
