/*
 * Looks up the host app's version name through PackageManager.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 宿主应用信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return 宿主应用的版本名，取不到时为 null
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for basic package info. The checked NameNotFoundException is
            // turned into a null return.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
