/*
 * Stand-in for the mobile-platform H5 container's web view (APWebView), on the platform WebView.
 */
package com.alipay.mobile.nebula.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class APWebView {

    private final WebView webView;

    public APWebView(WebView webView) {
        this.webView = webView;
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public APWebSettings getSettings() {
        return new APWebSettings(webView.getSettings());
    }

    public void destroy() {
        webView.destroy();
    }
}
