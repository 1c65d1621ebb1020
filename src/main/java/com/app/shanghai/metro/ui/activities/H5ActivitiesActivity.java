/*
 * Builds one H5 container page in initView and places its view in lay_web. initData then loads the
 * Intent's url, or its html when no url is given. The page's WebView client sends opened links to
 * Navigator and hides the loading view once a page finishes.
 */
package com.app.shanghai.metro.ui.activities;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.LinearLayout;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.sharebike.H5WebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * The app's web page screen: shows a page (EXTRA_URL) or HTML text (EXTRA_HTML) in the H5
 * container under its title; links the page opens get a page of their own. A page that shares
 * (the screenshot share) hears the share's result through shareResultListener.
 */
public class H5ActivitiesActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_HTML = "html";

    public interface ShareResultListener {
        void onShareResult(boolean success);
    }

    /** Told of the result of a share started from the page showing now. */
    public static ShareResultListener shareResultListener;

    private H5Page h5Page;

    @Override
    public int getContentLayout() {
        return R.layout.activity_h5_activities;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title becomes an empty one.
        setActivityTitle(title == null ? "" : title);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The H5 service is found by its interface name, and the page starts from an empty
        // H5Bundle.
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        h5Page = h5Service.createPage(this, new H5Bundle());
        LinearLayout layWeb = findViewById(R.id.lay_web);
        layWeb.addView(h5Page.getContentView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Replacing the WebView client routes each link the page opens through
        // Navigator.openWebPage with an empty title, rather than loading it here.
        h5Page.getWebView().setWebViewClient(new H5WebViewClient(new H5WebViewClient.H5EventListener() {
            @Override
            public void onOpenUrl(String url) {
                Navigator.openWebPage(H5ActivitiesActivity.this, "", url);
            }

            @Override
            public void onPageFinished() {
                hideLoading();
            }
        }));
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        String html = getIntent().getStringExtra(EXTRA_HTML);
        // A non-empty url wins over html. With url "" and html "<p>a</p>", the html branch runs.
        // With neither given, nothing loads.
        if (!TextUtils.isEmpty(url)) {
            h5Page.getWebView().loadUrl(url);
        } else if (html != null) {
            // Base64 keeps characters such as # and % in the HTML from breaking the data URL.
            // NO_WRAP keeps it on one line. A non-null empty html loads an empty page.
            h5Page.getWebView().loadUrl("data:text/html;charset=utf-8;base64,"
                    + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees it once the screen is gone.
        h5Page.getWebView().destroy();
    }
}
