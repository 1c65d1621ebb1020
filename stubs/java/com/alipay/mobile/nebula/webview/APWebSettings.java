/*
 * Stand-in for the mobile-platform H5 container's web settings (APWebSettings), on the platform
 * WebSettings.
 */
package com.alipay.mobile.nebula.webview;

import android.webkit.WebSettings;

public class APWebSettings {

    private final WebSettings settings;

    public APWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    /** The platform dropped the application cache (API 33); nothing to switch on. */
    public void setAppCacheEnabled(boolean enabled) {
    }
}
