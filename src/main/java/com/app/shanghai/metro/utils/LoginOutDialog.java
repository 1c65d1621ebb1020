package com.app.shanghai.metro.utils;

import android.app.Activity;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.MessageDialog;

/**
 * Tells the user that the sign-in has ended without their asking (the server ended the session);
 * one notice at a time.
 */
public class LoginOutDialog {

    private static LoginOutDialog instance;
    private MessageDialog dialog;

    public static synchronized LoginOutDialog getInstance() {
        if (instance == null) {
            instance = new LoginOutDialog();
        }
        return instance;
    }

    public void showDialog(Activity activity) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new MessageDialog(activity, activity.getString(R.string.app_name),
                activity.getString(R.string.main_login_out), false, null);
        dialog.showDialog();
    }
}
