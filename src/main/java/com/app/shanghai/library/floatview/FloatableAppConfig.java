package com.app.shanghai.library.floatview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's floating view: one view kept above the content of whichever screen is in front.
 * Each screen hands itself over in onResume: initFloatable takes the view off the screen it was
 * on, switchFloatable puts it on the new one. No screen of the app gives a view yet, so nothing
 * floats.
 */
public class FloatableAppConfig {

    private static final FloatableAppConfig INSTANCE = new FloatableAppConfig();

    private View floatView;

    public static FloatableAppConfig getInstance() {
        return INSTANCE;
    }

    public void initFloatable() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    public void switchFloatable(Activity activity) {
        if (floatView != null && floatView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView);
        }
    }
}
