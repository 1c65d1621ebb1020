/*
 * Stand-in for the mobile-platform H5 container service (H5Service): it builds pages on the
 * platform WebView, with the user agent the registered H5UaProvider gives.
 */
package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.webkit.WebView;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.HashMap;
import java.util.Map;

public class H5Service {

    /** The container's providers by interface name. */
    public static class ProviderManager {
        private final Map<String, Object> providers = new HashMap<>();

        public void setProvider(String name, Object provider) {
            providers.put(name, provider);
        }

        public Object getProvider(String name) {
            return providers.get(name);
        }
    }

    private final ProviderManager providerManager = new ProviderManager();

    public ProviderManager getProviderManager() {
        return providerManager;
    }

    public H5Page createPage(Activity activity, H5Bundle bundle) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        H5UaProvider ua = (H5UaProvider) providerManager.getProvider(H5UaProvider.class.getName());
        if (ua != null) {
            webView.getSettings().setUserAgentString(ua.getUa(webView.getSettings().getUserAgentString()));
        }
        return new H5Page(new APWebView(webView));
    }
}
