package com.app.shanghai.metro.ui.sharebike;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of the app's H5 pages: a link the page opens is handed to the listener (which
 * opens it on its own page) instead of replacing the page, and the end of each load is reported.
 */
public class H5WebViewClient extends WebViewClient {

    public interface H5EventListener {
        void onOpenUrl(String url);

        void onPageFinished();
    }

    private final H5EventListener listener;

    public H5WebViewClient(H5EventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            listener.onOpenUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished();
        }
    }
}
