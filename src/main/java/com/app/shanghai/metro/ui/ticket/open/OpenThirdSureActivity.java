/*
 * Embeds an H5 page in the web_open_sure frame and loads an agreement page chosen by the city code
 * passed in the launching intent. initView builds the page and its web view. initData then uses
 * the shared h5Page field to load a URL, and loads nothing when that field is null. Both the
 * reject and confirm buttons post an OpenStepEvent with step 4 on the default EventBus and close
 * the screen. onDestroy destroys the page's web view.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.sharebike.H5WebViewClient;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenThirdSureActivity extends BaseActivity {
    @BindView(R.id.web_open_sure)
    FrameLayout webOpenSure;
    @BindView(R.id.cb_contract)
    CheckBox mCbContract;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    /**
     * City code read from the intent as a string. Each branch in initData compares it with a
     * CityCode value's integer code turned into text by appending "".
     */
    String cityCode;
    private H5Page h5Page;
    /**
     * Plugin list handed to the page's plugin manager. Nothing is added to it in this class, so
     * the registered list is empty.
     */
    private List<H5Plugin> h5Plugins = new ArrayList<>();
    @Override
    public int getContentLayout() {
        return R.layout.activity_open_sure_third;
    }

    @Override
    public void setActionBar() {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(R.string.agreement_openCard));
        initWebView();
    }

    @Override
    public void initData() {
        // A code that matches none of the branches below, or a null code, loads no URL and leaves
        // the frame empty.
        cityCode = Navigator.getIntentData(this);
        if (h5Page != null) {
            if (StringUtils.equals(cityCode,CityCode.CityCodeNb.getCityCode() + "")) {
                h5Page.getWebView().loadUrl("http://h5.transit.example/p/q/joqpj50c");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeHz.getCityCode() + "")) {
                h5Page.getWebView().loadUrl("http://h5.transit.example/p/q/joqpe9f0");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "")) {
                h5Page.getWebView().loadUrl("");
            }else if (StringUtils.equals(cityCode, CityCode.CityCodeNj.getCityCode() + "")) {
                h5Page.getWebView().loadUrl("http://h5.transit.example/p/q/jvonb5b9");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeBj.getCityCode() + "")) {
                h5Page.getWebView().loadUrl("http://h5.transit.example/p/q/3f90998a");
            }
        }

    }

    @OnClick({R.id.tv_reject, R.id.tv_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
            // tv_reject falls through to tv_sure, so either button posts the same step-4 event
            // before finishing.
            case R.id.tv_sure:
                EventBus.getDefault().post(new PayEvents.OpenStepEvent(4));
                finish();

                break;

        }
    }
    /**
     * 初始化WebView
     */
    public void initWebView() {
        try {
            Bundle params = new Bundle();
            // These keys configure the H5 container's title bar, toolbar, loading indicator,
            // pull-to-refresh, option menu, title reading and back-button behaviour for the page
            // built below.
            params.putBoolean("showTitleBar", true);
            params.putBoolean("showToolBar", true);
            params.putBoolean("showLoading", false);
            params.putBoolean("pullRefresh", true);
            params.putBoolean("showOptionMenu", false);
            //是否可以下拉刷新
            params.putBoolean("canPullDown", true);
            params.putBoolean("readTitle", true);
            params.putString("backBehavior", "back");

            H5Bundle bundle = new H5Bundle();
            bundle.setParams(params);
            H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
            // The provider is registered on the shared service before the page is created. It
            // returns the incoming user agent with "app/metro" appended directly to its end.
            h5Service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
                @Override
                public String getUa(String userAgent) {
                    userAgent = userAgent + "app/metro";
                    return userAgent;
                }
            });
            // The page exists only after this call, so h5Page stays null if anything above throws.
            // initData and onDestroy depend on this field.
            h5Page = h5Service.createPage(this, bundle);
            h5Page.getPluginManager().register(h5Plugins);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The container's content view is stretched to fill the frame in both directions.
            webOpenSure.addView(h5Page.getContentView(), params1);
            // Links the page opens are passed to Navigator as new web pages with an empty title. A
            // finished page load hides the activity's loading indicator.
            h5Page.getWebView().setWebViewClient(new H5WebViewClient(new H5WebViewClient.H5EventListener() {
                @Override
                public void onOpenUrl(String url) {
                    Navigator.openWebPage(OpenThirdSureActivity.this, "", url);
                }

                @Override
                public void onPageFinished() {
                    hideLoading();
                }

            }));

            // DOM storage, database and app cache are enabled so that page scripts relying on web
            // storage can run.
            APWebSettings settings = h5Page.getWebView().getSettings();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class's onDestroy. A null page throws, and the
        // surrounding catch absorbs it.
        try {
            h5Page.getWebView().destroy();
        } catch (Exception e) {

        }

    }
}
