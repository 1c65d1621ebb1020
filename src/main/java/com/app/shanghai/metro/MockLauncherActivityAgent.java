package com.app.shanghai.metro;

import android.content.Context;

import com.app.shanghai.metro.service.PushNotifier;

/**
 * The app's activity agent on the mobile-platform framework: what the first screen sets up.
 */
public class MockLauncherActivityAgent {

    private MockLauncherActivityAgent() {
    }

    /** Gets push delivery ready: the notification channel the push messages are shown in. */
    public static void initPush(Context context) {
        PushNotifier.createChannel(context);
    }
}
