/*
 * Stand-in for the mobile platform's network helper (com.alipay.mobile.common.logging.util.network),
 * which no registry serves: it asks the device's ConnectivityManager whether a network is up.
 */
package com.alipay.mobile.common.logging.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
