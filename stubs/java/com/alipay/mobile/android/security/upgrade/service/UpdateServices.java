/*
 * Stand-in for the mobile-platform upgrade service (UpdateServices), which no registry serves:
 * it shows the upgrade dialog the app builds, and an accepted upgrade opens the download address
 * (there is no installer here). The last offered upgrade is kept for a retry.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpdateServices {

    private final Context context;
    private ClientUpgradeRes retryUpgrade;
    private AlertDialog dialog;

    public UpdateServices(Context context) {
        this.context = context;
    }

    public void alert(Activity activity, Drawable icon, String title, String message, String positiveText,
                      DialogInterface.OnClickListener positive, String negativeText,
                      DialogInterface.OnClickListener negative, DialogInterface.OnKeyListener keyListener,
                      boolean cancelable, Bundle params) {
        dialog = new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .setOnKeyListener(keyListener)
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    /** Starts the download of the new version: here its address is opened. */
    public void update(String downloadUrl, String md5, boolean silent, Bundle options) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void updateCacheJustForRetry(ClientUpgradeRes upgradeRes) {
        retryUpgrade = upgradeRes;
    }

    /** Lets the next check show its dialog again. */
    public void reInitUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
