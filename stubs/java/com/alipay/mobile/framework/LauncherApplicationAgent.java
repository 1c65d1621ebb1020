/*
 * Stand-in for the mobile-platform framework's application agent (com.alipay.mobile.framework),
 * which no registry serves: it holds the application and its MicroApplicationContext, through
 * which the app finds the framework services (RPC, upgrade). Only the members the app calls.
 */
package com.alipay.mobile.framework;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public class LauncherApplicationAgent {

    private static LauncherApplicationAgent instance;

    private final Application application;
    private MicroApplicationContext microApplicationContext;

    protected LauncherApplicationAgent(Application application) {
        this.application = application;
    }

    /** The agent of the running application (the framework creates it on first use). */
    public static synchronized LauncherApplicationAgent getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || (current != null && instance.application != current)) {
            instance = new LauncherApplicationAgent(current);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return application;
    }

    public synchronized MicroApplicationContext getMicroApplicationContext() {
        if (microApplicationContext == null) {
            microApplicationContext = new MicroApplicationContext(application);
        }
        return microApplicationContext;
    }
}
