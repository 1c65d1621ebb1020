/*
 * Stand-in for the mobile-platform H5 container's helpers (H5Utils): service lookup through the
 * framework's service registry.
 */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class H5Utils {

    private H5Utils() {
    }

    public static Object findServiceByInterface(String className) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(className);
    }
}
