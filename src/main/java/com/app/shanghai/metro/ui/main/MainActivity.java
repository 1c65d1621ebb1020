/*
 * Hosts the app's five bottom-navigation tabs and coordinates start-up. After the view is bound,
 * initView routes the launch intent, registers a locale receiver and runs a
 * privacy-then-permissions gate. initData then picks the first tab and starts services, the update
 * check and other presenter requests. selectTab is the hub: it hides every tagged fragment, then
 * creates on first use or shows the chosen tab's fragment in one transaction, picking a
 * city-specific ticket fragment from the saved merchant. MainPresenter reports back through the
 * MainView callbacks, EventBus events drive logout, pushes and brightness, and currentTab,
 * brightnessMax and the push window fields are shared by these paths.
 */
package com.app.shanghai.metro.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.library.floatview.FloatableAppConfig;
import com.app.shanghai.library.util.ActionBarHelper;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.MockLauncherActivityAgent;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.di.ComponentProvider;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.service.PushNotifier;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.goout.TripFragmentNewSDK;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.mine.MineFragmentNew;
import com.app.shanghai.metro.ui.shopping.ShoppingFragment;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.alipaycity.AliPayInsdeTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.beijing.BeiJingTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.changzhou.ChangZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.dalian.DaLianTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.hefei.HeFeiTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.nanjing.NanJingTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.suzhou.SuZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wuxi.WuXiTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.xiamen.XiaMenTicketFragment;
import com.app.shanghai.metro.utils.ActivityManagerA;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.LoginOutDialog;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.SDCardHelper;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.SharedPrefUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MainBottomNavigationView;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.MessagePermissionDialog;
import com.app.shanghai.metro.widget.MessagePrivacyDialog;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;
import com.app.shanghai.metro.widget.update.UpdateDialog;
import com.elvishew.xlog.XLog;
import com.mpaas.mpaasadapter.api.MPLogger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ComponentProvider by handing out the FragmentComponent built in initInjector, and
 * MainContract.MainView so that MainPresenter, attached in setPresenter, can call back into this
 * activity.
 */
public class MainActivity extends BaseActivity implements ComponentProvider,MainContract.MainView {

    /**
     * Set in initInjector, which also fills presenter and baseInfoUtil through inject; it stays
     * null until then, so getComponentObject and getDataComponent return null before injection.
     */
    private FragmentComponent dataComponent;
    @Inject
    MainPresenter presenter;
    @Inject
    AppBaseInfoUtil baseInfoUtil;

    /**
     * Each tab fragment is created on its first selection in selectTab and is afterwards only
     * shown or hidden, so null means not yet added. ticketFragment is also set back to null by
     * removeTicketFragment and switchCity, so the next ticket selection builds it again for the
     * current city.
     */
    private BaseFragment homeFragment;//首页
    private BaseFragment tripFragment;//出行
    private BaseFragment ticketFragment;//车票
    private BaseFragment shoppingFragment;//发现
    private BaseFragment mineFragment;//我的
    /**
     * Static reference set in initView; getPictureCache returns null while it is unset.
     */
    public static MainActivity instance;

    /**
     * Holds only the most recently created banner dialog; showBannerAds dismisses this one when an
     * empty list arrives.
     */
    PopBannerDialog popBannerDialog;

    /**
     * True only when the push config's noDisturb is exactly "1"; read by canShowPush.
     */
    private boolean noDisturb;//勿扰模式
    @BindView(R.id.navigation_view)
    MainBottomNavigationView mNavigationView;
    /**
     * Fragment tags indexed by tab number 0 to 4; selectTab uses them both to add each fragment
     * and to find every fragment to hide.
     */
    @BindArray(R.array.main_tab_tag)
    String[] mTabArray;
    /**
     * Offline banner; its visibility depends on both mNetStatus and the current tab.
     */
    @BindView(R.id.tv_network)
    TextView mTvNetwork;
    /**
     * Quiet-window bounds from applyPushConfig, compared with the current time in canShowPush;
     * while noDisturb is on, an empty bound suppresses every push.
     */
    private String pushStartTime;//推送时间
    private String pushEndTime;
    /**
     * Set from BrightnessEvent and by setMaxScreenBrightness; while true, the brightness observer
     * leaves the window brightness alone.
     */
    private boolean brightnessMax;
    /**
     * Created in initView before checkPrivacyPolicy, so checkPermissions and
     * requestPermissionsAndInit must not run earlier.
     */
    private RxPermissions permissions;
    /**
     * Loaded once in initView from the PICTUREKEY preference and read through getPictureCache.
     */
    private PictureCacheModel pictureCache;
    @Override
    public Object getComponentObject() {
        return getDataComponent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports to MPLogger each time the window gains focus, not only the first time.
        if(hasFocus){
            MPLogger.monitorLauncherTime(this);
        }
    }

    /**
     * 保持屏幕常亮
     */
    @Override
    public void keepScreenOn() {
        // Keeps the screen on for as long as this window is shown; nothing in this activity clears
        // the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activty_main;
    }

    @Override
    public void initInjector() {
        // The component must exist before inject, which fills every @Inject field here.
        dataComponent = getDataServiceComponent();
        dataComponent.inject(this);
    }

    @Override
    public void setActionBar() {
    }

    @Override
    public BasePresenter setPresenter() {
        // The view is attached before the presenter is returned, so calls the presenter makes
        // later can reach this activity.
        presenter.attachView((MainContract.MainView) this);
        return presenter;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language is applied while the base context is being attached, so every
        // resource this activity loads uses that locale.
        String language = SharePreferenceUtils.getString("language");
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, language));
    }

    /**
     * -1 means no tab is selected. selectTab does nothing for the tab already current, so code
     * that must rebuild a tab first resets this to -1, as removeTicketFragment and switchCity do.
     */
    public int currentTab = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A nonzero tabIndex extra selects that tab directly, for example 3 selects the discover
        // tab. With 0 or no extra, URI data is checked for a station query; without data the
        // current tab is selected again.
        int tabIndex = intent.getIntExtra("tabIndex", 0);
        if (tabIndex != 0) {
            mNavigationView.setSelectTab(tabIndex);
        } else {
            Uri data = intent.getData();
            if (data != null) {
                // Kept in stationName, which is passed to the trip fragment if that fragment is
                // created later.
                stationName = data.getQueryParameter("station");
                if (!TextUtils.isEmpty(stationName)) {
                    // Plans a route from the current location to the station named in the URI, for
                    // example a station=X query plans a route to X.
                    RoutePlaningReq routePlaningReq = new RoutePlaningReq(getString(R.string.gaode_current_location), "", stationName, "");
                    Navigator.startRoutePlaning(MainActivity.this, routePlaningReq);
                }
            } else {
                mNavigationView.setSelectTab(currentTab);
            }
        }
        // Runs after the routing above, so a qrcode host or a stored page value of 0 ends on the
        // ticket tab even when tabIndex chose another.
        handleLaunchIntent(intent);
        presenter.handleIntent(intent, this);
    }

    /**
     * Returns true when it switched to the ticket tab, either because the intent URI host is
     * qrcode or because the stored page value is 0. Otherwise it returns false and leaves the tab
     * unchanged; initData uses false to fall back to the home tab.
     */
    public boolean handleLaunchIntent(Intent intent) {
        Uri data = intent.getData();
        boolean handled = true;
        if (data != null && data.getHost().equals("qrcode")) {
            selectTicketTab();
        } else {
            int page = SharePreferenceUtils.getInt("page");
            if (page == 0) {//跳转第几个fragment界面
                selectTicketTab();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public void initView() {
        // Order matters: permissions must be created before checkPrivacyPolicy, which calls
        // checkPermissions at once when the policy was already accepted.
        presenter.handleIntent(getIntent(), this);
        presenter.bindActivity(this);

        permissions = new RxPermissions(this);
        instance = this;
        pictureCache = SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class);

        // Every tab change made in the navigation view goes through selectTab.
        mNavigationView.setOnTabSelectListener(this::selectTab);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // On Android N and later the receiver exits the app when the system locale changes.
        registerReceiver(localeReceiver, filter);

        checkPrivacyPolicy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Home can be cast to HomeFragmentNew because selectTab only ever creates that type for
        // tab 0.
        if (homeFragment != null) {
            ((HomeFragmentNew) homeFragment).updateLanguage();
            homeFragment.refreshData();
        }
        // Only the default TicketFragmentNew is laid out again; city-specific ticket fragments are
        // left as they are.
        if (ticketFragment != null && ticketFragment instanceof TicketFragmentNew) {
            //重新设置布局的ui
            ((TicketFragmentNew) ticketFragment).retryLayoutAdjust();
        }
    }

    /**
     * Starting at 0 makes the first back press always show the exit hint.
     */
    private long lastBackPressTime = 0; // 记录上次点击返回键的时间

    @Override
    public void initData() {
        com.mpaas.mas.adapter.api.MPLogger.reportLaunchTime(this) ;
        // Home is the default only when the launch intent did not route to the ticket tab.
        if (!handleLaunchIntent(getIntent())) {
            mNavigationView.setSelectTab(0);//默认首页
        }
        RxPermissions permission = new RxPermissions(this);
        // When writing storage is already granted, the metro folder under the SD card base is
        // deleted on each start; a failure is only logged.
        if (permission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File file = new File(SDCardHelper.getSDCardBaseDir() + File.separator + "metro");
            try {
                SDCardHelper.removeFilesFromSDCard(file);
            } catch (Exception e) {
                XLog.e("TicketFragment", "删除metro目录失败:" + e.getMessage());
            }
        }

        // Initialises the Weibo SDK on each start of this activity.
        WbSdk.install(this, new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.transit-app.example", ""));

        MockLauncherActivityAgent.initPush(getApplicationContext());
        // The offline banner reflects the network state known at start; onNetChange updates it
        // later.
        if (mNetStatus) {
            mTvNetwork.setVisibility(View.GONE);
        } else {
            mTvNetwork.setVisibility(View.VISIBLE);
        }
        // Started here and stopped in onDestroy.
        Navigator.startMainServices(MainActivity.this);
        // These requests are fired one after another, and no result is checked here.
        presenter.checkUpdate();
        presenter.requestShareConfig();
        presenter.requestSplash();
        presenter.requestTrackingConfig();

        //注册屏幕亮度变化监听
        getContentResolver().registerContentObserver(
                android.provider.Settings.System.getUriFor("screen_brightness"),
                true,
                screenBrightnessObserver
        );
    }

    /**
     * Requests four runtime permissions. RxPermissions emits a single Boolean that is true only if
     * all four were granted, and only then does the presenter run its granted-state setup and
     * baseInfoUtil record the screen size. A refusal just shows a settings hint. The checks below
     * run as soon as the request is subscribed, so on a first run they can see the grant state
     * from before the user answers.
     */
    @SuppressLint("MissingPermission")
    private void requestPermissionsAndInit() {
        permissions.request(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    presenter.onPermissionsGranted(MainActivity.this, rlContent);
                    baseInfoUtil.init();
                    // Screen width and height are stored as strings, for example a width of 1080
                    // becomes "1080".
                    baseInfoUtil.setPhone_width(presenter.getScreenWidth(MainActivity.this) + "").setPhone_high(presenter.getScreenHeight(MainActivity.this) + "");
                } else {
                    showToast(R.string.settings_permission);
                }
            }
        });
        // Android O and later read the IMEI through getImei, older versions through getDeviceId;
        // any exception leaves the stored IMEI unchanged.
        if (permissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String imei = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = tm.getImei();
                    } else {
                        imei = tm.getDeviceId();
                    }
                    baseInfoUtil.setPhone_imei(imei);
                }
            } catch (Exception e) {
            }
        }
        // User info is fetched for a logged-in user, and user services start only if writing
        // storage is also granted.
        if (AppUserInfoUitl.getInstance().isLogin()) {
            presenter.requestUserInfo();
            if (permissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Navigator.startUserServices(MainActivity.this);
            }
        }
    }

    @Override
    public void applyPushConfig(getPushConfigRes push) {
        // Pushes are allowed unless allowed is exactly "0", so a null or unknown value still
        // allows them, while do-not-disturb is on only for exactly "1". Example: allowed null with
        // noDisturb "0" gives pushAllowed true and noDisturb false.
        pushAllowed = !TextUtils.equals("0", push.allowed);
        noDisturb = TextUtils.equals("1", push.noDisturb);
        pushStartTime = push.startTime;
        pushEndTime = push.endTime;
    }

    @Override
    public void showUpgradeDialog(ClientUpgradeRes model) {
        // Any exception while building or showing the update dialog is swallowed, and then no
        // dialog appears.
        try {
            UpdateDialog dialog = new UpdateDialog(this, model);
            dialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Defaults to true, so pushes pass canShowPush until a config turns them off.
     */
    private boolean pushAllowed = true;

    /**
     * Titles of everytime banners shown while this activity lives; the list is held in memory
     * only, so they show again once the activity is recreated.
     */
    private ArrayList<String> shownBanners = new ArrayList<>();

    @Override
    public void showBannerAds(ArrayList<BannerAd> bannerAds) {
        // An empty list only dismisses the last banner dialog if it is showing. Otherwise each
        // banner is checked against its displayRule using its title as the stored key: first shows
        // once ever, everyday-first shows once per calendar day, and everytime shows once per
        // activity life. A banner with any other rule is not shown. Several banners can pass in
        // one call, and each gets its own dialog.
        if (bannerAds.size() == 0) {
            if (popBannerDialog != null && popBannerDialog.isShowing()) {
                popBannerDialog.dismiss();
            }
        } else {
            for (BannerAd banner : bannerAds) {
                boolean show = false;
                final String key = banner.title;
                // Banners that share a title share this key, so showing one marks the others with
                // the same rule as already shown.
                String value = SharedPrefUtils.getSpInstance().getProp(MainActivity.this, key);
                if (TextUtils.equals("first", banner.displayRule)) {
                    if (TextUtils.isEmpty(value)) {
                        // The mark is written before the dialog is built, so the banner counts as
                        // shown even if the dialog never appears.
                        SharedPrefUtils.getSpInstance().putProp(MainActivity.this, key, "1");
                        show = true;
                    }
                } else if (TextUtils.equals("everyday-first", banner.displayRule)) {
                    // Compares formatted dates: a stored value equal to today's yyyy-MM-dd string
                    // skips the banner, and on the next day the strings differ, so it shows again
                    // and the date is rewritten.
                    String today = DateUtil2.formatNow("yyyy-MM-dd");
                    if (!TextUtils.equals(today, value)) {
                        SharedPrefUtils.getSpInstance().putProp(MainActivity.this, key, DateUtil2.formatNow("yyyy-MM-dd"));
                        show = true;
                    }
                } else if (TextUtils.equals("everytime", banner.displayRule)) {
                    if (!shownBanners.contains(key)) {
                        shownBanners.add(key);
                        show = true;
                    }
                }

                if (show) {
                    // Each banner gets its own dialog, with its own image, link and click handler.
                    popBannerDialog = new PopBannerDialog(MainActivity.this, banner.imageUrl, banner.clickUrl, new PopBannerDialog.OnSelectListener() {
                        @Override
                        public void OnImageClick() {
                            // A literal "null" string counts as no link: the tap then does nothing
                            // and no statistics are sent.
                            if (!TextUtils.isEmpty(banner.clickUrl)
                                    && !banner.clickUrl.equals("null")) {
                                Navigator.openWebPage(MainActivity.this, banner.title, banner.clickUrl);
                                MobUtil.onHomePopEvent(MainActivity.this, banner.title);
                                JiCeUtil.getInstance().clickStatistics(MainActivity.this, banner);
                            }
                        }
                    });
                    // Overwrites popBannerDialog, so an earlier dialog from the same list is no
                    // longer reachable for the empty-list dismissal.
                    popBannerDialog.show();
                }
            }
        }
    }

    public FragmentComponent getDataComponent() {
        return dataComponent;
    }

    /**
     * Every call first resets the status bar color and clears FLAG_SECURE, even when the tab does
     * not change. Below API 21 the ticket tab is refused with a message and currentTab stays as it
     * was. For a new tab, all tagged fragments are hidden, this tab's fragment is added or shown,
     * and everything commits once with commitAllowingStateLoss, so a switch made after state
     * saving is not rejected.
     */
    public void selectTab(int tab) {
        ActionBarHelper.setStatusBarColor(MainActivity.this, R.color.white);
        clearSecureFlag();
        if (tab == 2 && Build.VERSION.SDK_INT < 21) {
            new MessageDialog(MainActivity.this, getString(R.string.app_name), getString(R.string.api_low), false, null).show();
            return;
        }
        if (currentTab != tab) {
            currentTab = tab;
            // While offline, the network banner is hidden on tabs 2, 3 and 4 and shown on tabs 0
            // and 1.
            if (!mNetStatus) {
                if (tab == 2 || tab == 3 || tab == 4) {
                    mTvNetwork.setVisibility(View.GONE);
                } else {
                    mTvNetwork.setVisibility(View.VISIBLE);
                }
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mTransaction = fm.beginTransaction();
            //隐藏全部Fragment
            for (String t : mTabArray) {
                // Hidden first, so after the commit only the fragment shown below is visible.
                Fragment fragment = fm.findFragmentByTag(t);
                if (fragment != null) {
                    mTransaction.hide(fragment);
                }
            }

            switch (tab) {
                case 0://首页
                    MobUtil.onHome(this, "首页");
                    JiCeUtil.getInstance().exposureStatistics(this, JiCeUtil.JiCePositionCode.Home.getPositionCode());
                    if (homeFragment == null) {
                        HomeFragmentNew fragment = new HomeFragmentNew();
                        homeFragment = fragment;
                        mTransaction.add(R.id.rl_content, fragment, mTabArray[0]);
                    } else {
                        mTransaction.show(homeFragment);
                    }
                    // Every tab except the ticket tab returns brightness to the system value, so a
                    // maximum set for the ticket tab does not carry over.
                    resetScreenBrightness();
                    break;
                case 1://出行
                    MobUtil.onTrip(this, "出行");
                    JiCeUtil.getInstance().exposureStatistics(this, JiCeUtil.JiCePositionCode.Trip.getPositionCode());
                    if (tripFragment == null) {
                        // The station from the last deep link, or null, is passed only when the
                        // fragment is first created.
                        tripFragment = TripFragmentNewSDK.newInstance(stationName);
                        mTransaction.add(R.id.rl_content, tripFragment, mTabArray[1]);
                    } else {
                        mTransaction.show(tripFragment);
                    }
                    // Called on every switch to the trip tab, whether the fragment was just added
                    // or only shown.
                    presenter.onTripTabShown(tripFragment, this, rlContent);
                    resetScreenBrightness();
                    break;
                case 2://车票
                    MobUtil.onTick(this, "乘车");
                    JiCeUtil.getInstance().exposureStatistics(this, JiCeUtil.JiCePositionCode.Ride.getPositionCode());
                    QrMarchant merchant = AppUserInfoUitl.getInstance().getCurrentCity();
                    String merCode;
                    // With no saved city, the code falls back to CityCodeSh.
                    if (merchant == null) {
                        merCode = CityCode.CityCodeSh.getCityCode();
                    } else {
                        merCode = merchant.merchantId;
                    }
                    // The fragment type is chosen only when none exists, so a city change has no
                    // effect here until removeTicketFragment or switchCity clears it. Nine codes
                    // map to their own fragment classes; any other code, including the CityCodeSh
                    // fallback, gets AliPayInsdeTicketFragment for an interconnection merchant and
                    // TicketFragmentNew otherwise. Example: a merchantId equal to the CityCodeNj
                    // code gives NanJingTicketFragment.
                    if (ticketFragment == null) {
                        if (StringUtils.equals(merCode, CityCode.CityCodeXm.getCityCode())) {
                            XiaMenTicketFragment mFragment = new XiaMenTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeWz.getCityCode())) {
                            WenZhouTicketFragment mFragment = new WenZhouTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeHf.getCityCode())) {
                            HeFeiTicketFragment mFragment = new HeFeiTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeNj.getCityCode())) {
                            NanJingTicketFragment mFragment = new NanJingTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeSz.getCityCode())) {
                            SuZhouTicketFragment mFragment = new SuZhouTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeWx.getCityCode())) {
                            WuXiTicketFragment mFragment = new WuXiTicketFragment();
                            ticketFragment = mFragment;
                        } else if (StringUtils.equals(merCode, CityCode.CityCodeCz.getCityCode())) {
                            ChangZhouTicketFragment mFragment = new ChangZhouTicketFragment();
                            ticketFragment = mFragment;
                        }else if (StringUtils.equals(merCode, CityCode.CityCodeBj.getCityCode())) {
                            BeiJingTicketFragment mFragment = new BeiJingTicketFragment();
                            ticketFragment = mFragment;
                        }else if (StringUtils.equals(merCode, CityCode.CityCodeDl.getCityCode())) {
                            DaLianTicketFragment mFragment = new DaLianTicketFragment();
                            ticketFragment = mFragment;

                        } else {
                            if (merchant != null && merchant.isInterconnection) {
                                ticketFragment = AliPayInsdeTicketFragment.newInstance(merchant);
                            } else {
                                ticketFragment = new TicketFragmentNew();
                            }
                        }
                        // Remembered so that switchCity can skip the rebuild when the same city is
                        // chosen again.
                        ticketCityCode = merCode;
                        mTransaction.add(R.id.rl_content, ticketFragment, mTabArray[2]);
                    } else {
                        mTransaction.show(ticketFragment);
                    }
                    break;
                case 3://发现
                    JiCeUtil.getInstance().exposureStatistics(this, JiCeUtil.JiCePositionCode.Found.getPositionCode());
                    MobUtil.onExplore(this, "发现");
                    resetScreenBrightness();
                    if (shoppingFragment == null) {

                        shoppingFragment = new ShoppingFragment();
                        mTransaction.add(R.id.rl_content, shoppingFragment, mTabArray[3]);
                    } else {
                        mTransaction.show(shoppingFragment);
                    }
                    break;
                case 4://我的
                    MobUtil.onMine(this, "我的");
                    JiCeUtil.getInstance().exposureStatistics(this, JiCeUtil.JiCePositionCode.Mine.getPositionCode());
                    resetScreenBrightness();
                    if (mineFragment == null) {
                        mineFragment = new MineFragmentNew();
                        mTransaction.add(R.id.rl_content, mineFragment, mTabArray[4]);
                    } else {
                        mTransaction.show(mineFragment);
                    }
                    presenter.onMineTabShown(this, rlContent);
                    break;
            }
            // The trip fragment is told of every tab switch once it exists, including switches
            // away from it.
            if (tripFragment != null) {
                ((TripFragmentNewSDK) tripFragment).onTabSwitched();
            }
            // State loss is accepted, so a switch made after onSaveInstanceState is not rejected.
            mTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms are needed to finish; the first press only shows the exit
        // hint.
        if (confirmExit()) {
            finish();
        }
    }

    /**
     * 确认退出应用
     */
    private boolean confirmExit() {
        // Example: presses at 10000 and 11500 ms are 1500 apart, so the second one exits. At 10000
        // and 12500 ms the second press shows the hint again and restarts the window; a gap of
        // exactly 2000 ms still exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show(getString(R.string.exit_again));
            lastBackPressTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Presenter errors are shown directly as a message.
        showMsg(errorMsg);
    }

    @Override
    public void onNetChange() {
        super.onNetChange();
        if (mNetStatus) {
            mTvNetwork.setVisibility(View.GONE);
            if (homeFragment != null && homeFragment.needRefresh) {
                homeFragment.refreshData();
            }
            if (ticketFragment != null && ticketFragment.needRefresh) {
                ticketFragment.refreshData();
            }
            if (tripFragment != null && tripFragment.needRefresh) {
                tripFragment.refreshData();
            }
            if (shoppingFragment != null && shoppingFragment.needRefresh) {
                shoppingFragment.refreshData();
            }
            if (mineFragment != null && mineFragment.needRefresh) {
                mineFragment.refreshData();
            }
        } else {
            mTvNetwork.setVisibility(View.VISIBLE);
        }
        // On the ticket and mine tabs the banner is always hidden, whatever the network state.
        if (currentTab == 2 || currentTab == 4) {
            mTvNetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the first privacy refusal and reused afterwards.
     */
    private MessageDialog messageDialog;

    /**
     * Built once in checkPrivacyPolicy; it is also closed on logout.
     */
    private MessagePrivacyDialog privacyDialog;

    /**
     * Handles both login and logout events. On logout the quick-login flag is cleared, the ticket
     * fragment is removed so it is rebuilt, any privacy dialog is closed, and the logout dialog
     * appears only when the user did not log out themselves. The coupon count is refreshed in
     * either case, and refreshUserInfo does nothing while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(PayEvents.LoginEvent event) {
        if (!event.isLogin) {
            //退出登录
            SharedPrefUtils.getSpInstance().putProp(this, "isQuickLogin", "");
            removeTicketFragment();
            if (privacyDialog != null && privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
            if (!event.isUserAction) {
                LoginOutDialog.getInstance().showDialog(this);
            }
        }
        refreshUserInfo();
    }

    /**
     * 未同意隐私政策时弹出隐私政策对话框，否则检查权限
     */
    public void checkPrivacyPolicy() {
        // An empty stored privacy value means the policy is not yet accepted. On agree, the
        // presenter reports it, the current mobile number is stored as the privacy value and
        // permissions are checked. On refuse, a second dialog offers to reopen the policy or, if
        // the user refuses again, exits the whole app through ActivityManagerA.
        if (StringUtils.isEmpty(AppUserInfoUitl.getInstance().getPrivacy())) {
            if (privacyDialog == null) {
                privacyDialog = new MessagePrivacyDialog(MainActivity.this, "隐私政策声明",true, new MessagePrivacyDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick() {

                        presenter.reportPrivacyAgreed();
                        AppUserInfoUitl.getInstance().savePrivacy(AppUserInfoUitl.getInstance().getMobile());
                        checkPermissions();

                    }

                    @Override
                    public void OnCancelClick() {
                        privacyDialog.dismiss();

                        if (messageDialog == null) {
                            messageDialog = new MessageDialog(mActivity, "您需要同意本隐私政策才能继续使用", "若您不同意本隐私政策，很遗憾我们无法为您服务。", true, new MessageDialog.OnSelectListener() {
                                @Override
                                public void OnSureClick() {
                                    // Reopens the same policy dialog, so the user can go between
                                    // the two dialogs until they agree or exit.
                                    privacyDialog.showDialog();
                                }
                            });
                        }
                        messageDialog.showDialog().setMsgLeft().setSureValue("查看协议").setCancelValue("仍不同意").setOnCancelListener(new MessageDialog.OnCancelListener() {
                            @Override
                            public void OnCancelClick() {
                                ActivityManagerA.getInstance().exit();
                            }
                        });
                    }
                });
            }
            // Avoids showing the dialog again when this runs while it is already up.
            if (!privacyDialog.isShowing()) {
                privacyDialog.showDialog().setSureValue(getString(R.string.privacy_dialog_title)).setCancelValue(getString(R.string.privacy_dialog_not_aggree));
            }
        } else {
            checkPermissions();
        }
    }

    public void checkPermissions() {
        // The rationale dialog appears only if at least one of these three permissions is missing.
        // When all are granted, the initialisation runs at once.
        if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !permissions.isGranted(Manifest.permission.READ_PHONE_STATE)
                || !permissions.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Confirming runs requestPermissionsAndInit; cancelling does nothing, so the
            // permission request and the setup after it wait until checkPermissions runs again.
            new MessagePermissionDialog(MainActivity.this, getString(R.string.app_name), "", true, ()-> requestPermissionsAndInit()).showDialog().setMsgValueNoHtml(getString(R.string.message_permission)).setMsgLeft().setOnCancelListener(new MessagePermissionDialog.OnCancelListener() {
                @Override
                public void OnCancelClick() {
                }
            });
        } else {
            requestPermissionsAndInit();
        }
    }

    /**
     * Removes the ticket fragment so the next selection builds it again from the current city. If
     * the ticket tab is showing, currentTab is cleared to -1 so that selecting it again is not
     * skipped by selectTab.
     */
    public void removeTicketFragment() {
        if (ticketFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mTransaction = fm.beginTransaction();
            mTransaction.remove(ticketFragment);
            ticketFragment = null;
            mTransaction.commitAllowingStateLoss();
        }
        if (currentTab == 2) {
            currentTab = -1;
            selectTicketTab();
        }
    }

    /**
     * Station name from the last deep link; used only when the trip fragment is first created.
     */
    private String stationName;
    /**
     * City code the current ticket fragment was built for; switchCity compares against it.
     */
    private String ticketCityCode;


    private PushNotifier pushNotifier;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushMsg(PushMsgBean pushEvent) {
        // Push ids containing pushLogout are ignored here.
        if (pushEvent.getId().contains("pushLogout")) {
            return;
        }
        if (!canShowPush()) {
            return;
        }
        if (pushEvent != null) {
            // A push that passes canShowPush is shown both as an in-app dialog and as a system
            // notification whose tap intent comes from Navigator.getPushIntent; the notifier is
            // created on first use and reused.
            new PushDialog(this,pushEvent).show();
            if(pushNotifier==null)
                pushNotifier = new PushNotifier(this);
            pushNotifier.showNotification(pushEvent.getTitle(), pushEvent.getContent(), Navigator.getPushIntent(this,pushEvent)); // 发送通知
        }
    }

    /**
     * A disallowed config blocks every push, and with do-not-disturb off every push passes. With
     * it on, both bounds must be set, and the quiet-window rule below decides.
     */
    private boolean canShowPush() {
        if (!pushAllowed) {
            return false;
        }
        if (noDisturb) {
            String now = DateUtil2.getCurrentTime();
            if (TextUtils.isEmpty(pushStartTime)) {
                return false;
            } else if (TextUtils.isEmpty(pushEndTime)) {
                return false;
            } else {
                // When do-not-disturb is on, a push is shown only when the current time falls
                // outside the quiet window. Which checks apply depends on the sign of
                // compareTime(start, end). A positive difference (a window over midnight) needs
                // the current time before the start and after the end at once. Otherwise it needs
                // either.
                long diff = DateUtil2.compareTime(pushStartTime, pushEndTime);
                // Both branches take the current time's difference from the start and from the
                // end; they differ only in whether both conditions or either one must hold.
                if (diff > 0) {//正时间差
                    long x = DateUtil2.compareTime(now, pushStartTime);
                    long y = DateUtil2.compareTime(now, pushEndTime);
                    return x < 0 && y > 0;
                } else {//负时间差
                    long x = DateUtil2.compareTime(now, pushStartTime);
                    long y = DateUtil2.compareTime(now, pushEndTime);
                    return x < 0 || y > 0;
                }
            }
        } else {
            return true;
        }
    }

    //重置屏幕亮度为系统的
    private void resetScreenBrightness() {
        // BRIGHTNESS_OVERRIDE_NONE hands this window's brightness back to the system setting;
        // brightnessMax is left unchanged.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(lp);
    }
    //设置屏幕亮度为最大
    private void setMaxScreenBrightness() {
        // The flag is set first so the brightness observer does not undo the full brightness.
        brightnessMax = true;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenBrightnessMax(PayEvents.BrightnessEvent event) {
        // Full brightness applies only while the ticket tab is current; otherwise the event still
        // records isMax but the window returns to system brightness. Selecting the ticket tab
        // later does not raise the brightness by itself.
        brightnessMax = event.isMax;
        if (event.isMax && currentTab == 2) {
            setMaxScreenBrightness();
        } else {
            resetScreenBrightness();
        }
    }

    //取消禁止截屏的标记
    public void clearSecureFlag() {
        // Allows screenshots again; because selectTab calls this on every switch, any FLAG_SECURE
        // set earlier is cleared whenever the tab changes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void selectTicketTab() {
        mNavigationView.setSelectTab(2);
    }

    @Override
    protected void onResume() {
        // Each resume records the Umeng session, sets up the floating view config again for this
        // activity and refreshes the coupon count when logged in.
        super.onResume();
        MobclickAgent.onResume(this);
        FloatableAppConfig.getInstance().initFloatable();
        FloatableAppConfig.getInstance().switchFloatable(this);
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public PictureCacheModel getPictureCache() {
        // Returns null while the static instance is unset, otherwise the cache loaded in initView.
        return instance != null ? pictureCache : null;
    }


    /**
     * 切换城市
     */
    public void switchCity(QrMarchant marchant) {
        // A non-null merchant is saved as the current city first, and choosing the city the ticket
        // fragment was built for returns with nothing rebuilt. Otherwise the presenter is told,
        // the ticket fragment is removed, and currentTab is reset to -1 so that selectTab(2)
        // always rebuilds and shows the ticket tab. A null merchant skips the save and the
        // comparison but still forces the rebuild.
        if (marchant != null) {

            AppUserInfoUitl.getInstance().saveCurrentCity(marchant);
            if (StringUtils.equals(ticketCityCode, marchant.merchantId)) {
                return;
            }
            presenter.onCityChanged(marchant.merchantId);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mTransaction = fm.beginTransaction();

        if (ticketFragment != null) {
            mTransaction.remove(ticketFragment);
            ticketFragment.onDestroy();
            ticketFragment = null;
        }
        mTransaction.commitAllowingStateLoss();
        currentTab = -1;
        selectTab(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both the main and the user services, and removes the brightness observer
        // registered in initData.
        Navigator.stopMainServices(this);
        Navigator.stopUserServices(this);
        getContentResolver().unregisterContentObserver(screenBrightnessObserver);

        // The presenter is unbound after the services are stopped.
        presenter.unbindActivity(this);
    }

    public AppBaseInfoUtil getBaseInfoUtil() {
        return baseInfoUtil;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fm = getSupportFragmentManager();
        // Each result is forwarded to every fragment in the manager, whatever its request code, so
        // each fragment must check the code itself.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }



    @BindView(R.id.rl_content)
    FrameLayout rlContent;

    public FrameLayout getContentFrame() {
        return rlContent;
    }

    @BindView(R.id.guide_1)
    LinearLayout guide1;
    @BindView(R.id.guide_2)
    LinearLayout guide2;


    @BindView(R.id.tv_count)
    TextView tv_mine_count;

    /**
     * The badge shows only for a logged-in user whose stored coupon count is not 0.
     */
    private void updateCouponBadge() {
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            tv_mine_count.setVisibility(View.GONE);
            return;
        }
        if (AppUserInfoUitl.getInstance().getUserCoupon() == 0) {
            tv_mine_count.setVisibility(View.GONE);
        } else {
            tv_mine_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onResume and after login events; only a logged-in user triggers the coupon
     * request.
     */
    private void refreshUserInfo() {
        if (AppUserInfoUitl.getInstance().isLogin()) {
            presenter.requestCouponCount();
        }
    }


    @Override
    public void updateCouponCount(int count) {
        // The count is stored before the badge is redrawn, because updateCouponBadge reads the
        // stored value rather than this argument.
        AppUserInfoUitl.getInstance().saveUserCoupon(count);

        updateCouponBadge();

    }

    /**
     * The Handler is tied to the looper of the thread that builds the activity, so onChange runs
     * there. When the system brightness changes, the window override is reset unless full
     * brightness has been requested or the home tab is current.
     */
    private ContentObserver screenBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 当系统亮度改变时，强制重置屏幕亮度
            if (!brightnessMax && currentTab != 0) {
                resetScreenBrightness();
            }
        }
    };

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On versions before N, a locale change is ignored by this receiver.
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                // Android N 及以上系统语言变化时直接退出应用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ActivityManagerA.getInstance().exit();
                }
            }
        }
    };
}
