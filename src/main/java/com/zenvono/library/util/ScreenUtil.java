/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity's window. The flag only applies while that
 * window is on screen.
 */
package com.zenvono.library.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 显示二维码期间保持屏幕常亮
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * @param keepOn true:保持常亮 false:恢复
     */
    public static void setScreenState(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
