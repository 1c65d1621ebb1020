/*
 * Leaves the app. getInstance lazily creates a single shared instance, and exit finishes and
 * removes each of the app's tasks through ActivityManager before killing its own process.
 */
package com.app.shanghai.metro.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.app.shanghai.metro.MockLauncherApplicationAgent;

/**
 * Leaving the app: closes every task of the app, then ends the process.
 */
public class ActivityManagerA {
    private static ActivityManagerA instance;

    /**
     * synchronized, so two threads cannot each see null and create two instances.
     */
    public static synchronized ActivityManagerA getInstance() {
        if (instance == null) {
            instance = new ActivityManagerA();
        }
        return instance;
    }

    public void exit() {
        // Uses the application context, so exit works without an Activity at hand.
        Context context = MockLauncherApplicationAgent.getInstance().getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the system service, no task is finished, but the process is still killed.
        if (manager != null) {
            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
        // The process ends here, so no code after a call to exit runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
