package com.app.shanghai.metro;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The app's application agent on the mobile-platform framework: the framework's agent of the
 * running application, through which the app reaches its application context.
 */
public class MockLauncherApplicationAgent {

    private MockLauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return LauncherApplicationAgent.getInstance();
    }
}
