/*
 * Static helpers that read device facts from android.os.Build, Settings.Secure and
 * ConnectivityManager. The string getters return "" instead of null or a thrown exception, and the
 * network check returns false on any exception. No state is kept between calls, and the methods
 * that take a Context need a usable one.
 */
package lorlelin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备系统相关属性
 */
public final class DeviceInfo {

    /**
     * @return 品牌 或 ""
     */
    public static String getBrand() {
        try {
            return Build.BRAND == null ? "" : Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 制造商 或 ""
     */
    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 设备机型 或 ""
     */
    public static String getModel() {
        try {
            // Trims first, then the \\s* pattern deletes every whitespace run inside as well, e.g.
            // "Pixel 7 Pro" becomes "Pixel7Pro".
            return Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 当前SDK int 版本号
     */
    public static int getSdkInt() {
        // No try block here because SDK_INT is a primitive and cannot be null.
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return 设备序列号 或 ""
     */
    public static String getSerial() {
        try {
            return Build.SERIAL == null ? "" : Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return android系统版本号 或 ""
     */
    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 是否root
     */
    public static boolean isRooted() {
        // Root is assumed when a file named su exists in any of these directories; the search
        // stops at the first hit.
        String[] locations = new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String s : locations) {
            File file = new File(s + "su");
            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设备唯一标识ANDROID_ID
     *
     * @return androidId or ""
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure returns null for a missing value, which is mapped to "".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 移动网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Before Lollipop only the single TYPE_MOBILE NetworkInfo is consulted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            } else {
                Map<String, Boolean> netWorkStates = new HashMap<>();
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // The map is keyed by type name, so when several networks share a type the
                    // last one listed decides its entry.
                    netWorkStates.put(networkInfo.getTypeName(), networkInfo.isConnected());
                }
                // No network of type MOBILE means false; Wi-Fi alone never counts as connected
                // here.
                return netWorkStates.containsKey("MOBILE") ? netWorkStates.get("MOBILE") : false;
            }
        } catch (Exception e) {
            // Any exception during the lookup, from either branch, is reported as not connected.
            e.printStackTrace();
            return false;
        }
    }

}
