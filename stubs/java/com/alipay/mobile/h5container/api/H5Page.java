/*
 * Stand-in for the mobile-platform H5 container's page (H5Page): a web view with the container's
 * settings, ready to be put into a layout.
 */
package com.alipay.mobile.h5container.api;

import android.view.View;

import com.alipay.mobile.nebula.webview.APWebView;

public class H5Page {

    private final APWebView webView;
    private final H5PluginManager pluginManager = new H5PluginManager();

    public H5Page(APWebView webView) {
        this.webView = webView;
    }

    public APWebView getWebView() {
        return webView;
    }

    public View getContentView() {
        return webView.getView();
    }

    public H5PluginManager getPluginManager() {
        return pluginManager;
    }
}
