/*
 * Both methods act on the given activity's window or action bar at once; neither keeps state.
 */
package com.app.shanghai.library.util;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the screen's bars.
 */
public class ActionBarHelper {

    /** Gives the activity's action bar the drawable as background, where it has one. */
    public static void setBackground(Activity activity, int drawableResId) {
        // The support action bar is tried first, and the return keeps the framework action bar
        // from being set as well; when neither exists, nothing changes.
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.setBackgroundDrawable(ContextCompat.getDrawable(activity, drawableResId));
                return;
            }
        }
        if (activity.getActionBar() != null) {
            activity.getActionBar().setBackgroundDrawable(ContextCompat.getDrawable(activity, drawableResId));
        }
    }

    /** Paints the status bar in the colour resource. */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        // A translucent status bar would not show the colour, and the window must draw system bar
        // backgrounds for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
