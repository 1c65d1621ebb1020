/*
 * Runs the ride QR-code screen. It hosts a two-page pager for the rider's own code and a
 * family-account code, a rotating banner, notice panels and nearby-station details. The presenter
 * attached in setPresenter calls the TicketContract2.TicketView methods here: startQrRefresh shows
 * the scan panel and starts the SHQRCode128 generator, and showQrCode2 or showFamilyQrCode feed it
 * server data as a MetroQrCodeInfo. The generator then calls back through the four SDK listener
 * interfaces, reporting the image, Bluetooth, device checks and gate passes. State is shared
 * through qrCode128, currentTicketCode (read by the pager adapter), the cached page views and the
 * AppUserInfoUitl singleton. stopQrCode must run before a reload, because it destroys and nulls
 * the generator so the next startQrCode builds a fresh one.
 */
package com.app.shanghai.metro.ui.ticket;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.common.logging.util.network.NetworkUtils;
import com.app.shanghai.library.R;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.checker.ActivityChecker;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.DayTickBean;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.output.FamilyAccountModel;
import com.app.shanghai.metro.output.FamilyQrCodeModel;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.PayChannelModel;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.ui.bom.BomActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.FamilyQrCodeDialog;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.ui.ticket.dialog.SwitchMetroPayTypeDialog;
import com.app.shanghai.metro.ui.ticket.dialog.SwitchOpenDialog;
import com.app.shanghai.metro.ui.ticket.dialog.SwitchPayTypeDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppInfoUtils;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.DrawableTintUtil;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.PageChangeListener;
import com.app.shanghai.metro.utils.ResourceUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.WechatMiniUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.RideMenuDialog;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenvono.library.SHQRCode128;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnOutSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the SDK's Bluetooth, device-check, outside-code and QR listener interfaces, so the
 * generator built in startQrCode can pass each of its events back to this fragment.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TicketFragmentNew extends BaseFragment implements TicketContract2.TicketView,
        OnBlueToothListener, OnCheckDeviceListener, OnOutSideGetQrCodeListener, OnQrCodeListener {

    private static final String TAG = "TicketFragment";

    /**
     * Set together with appVersion and osVersion by initDeviceInfo, and sent with every code
     * request in getQrCode.
     */
    private String deviceModel;
    private String appVersion;
    private String osVersion;
    /**
     * Stored by getQrCode and read by resumeQrCode, which redisplays the current image when this
     * is true and otherwise clears the generator's data.
     */
    private boolean showQrImage;

    /**
     * Set when the user cancels the system request to turn on Bluetooth (request code 1). While it
     * is true, OnCheckDevice case 3 does not ask again, until a RESULT_OK answer clears it.
     */
    private boolean bluetoothRejected;
    @BindView(R.id.contentLayout)
     RelativeLayout contentLayout;


     /**
      * Not bound by Butterknife. instantiateItem assigns it from whichever pager page is current,
      * so it is null until a page is built and follows the page that was current at the last
      * rebuild; the same holds for bluetoothLayout and qrHintText.
      */
     ImageView qrImageView;

     LinearLayout bluetoothLayout;
     TextView qrHintText;
     /**
      * Injected in initInjector and attached in setPresenter; almost every user action and view
      * callback goes through it.
      */
     TicketQrCodePresenter presenter;
     @BindView(R.id.iv_alarm)
     ImageView ivAlarm;
     @BindView(R.id.ivDefaultPayLogo)
     ImageView ivDefaultPayLogo;
     @BindView(R.id.iv_limit)
     ImageView ivLimit;
     @BindView(R.id.ivPayLogo)
     ImageView ivPayLogo;
     @BindView(R.id.ivRight)
     ImageView ivRight;
     @BindView(R.id.ivScanBgc)
     ImageView ivScanBgc;
     @BindView(R.id.ivShadow)
     View ivShadow;
     @BindView(R.id.iv_station_open)
     ImageView ivStationOpen;
     @BindView(R.id.ivTickBgc)
     ImageView ivTickBgc;
     @BindView(R.id.ivTipsLogo)
     ImageView ivTipsLogo;
     @BindView(R.id.iv_authentication)
     ImageView iv_authentication;
     @BindView(R.id.iv_citypass)
     ImageView iv_citypass;
     @BindView(R.id.iv_vip)
     ImageView iv_vip;
     /**
      * Built on first use in showFamilyAccounts and kept, so onVisibilityChanged can tell whether
      * it is still open.
      */
     FamilyQrCodeDialog familyDialog;
     SwitchPayTypeDialog switchPayTypeDialog;
     @BindView(R.id.lay_all_lines)
     LinearLayout layAllLines;
     @BindView(R.id.layBoom)
     View layBoom;
     @BindView(R.id.layChangePayType)
     LinearLayout layChangePayType;
     @BindView(R.id.layHelp)
     View layHelp;
     @BindView(R.id.lay_notice)
     View layNotice;
     @BindView(R.id.layOpen)
     View layOpen;
     @BindView(R.id.layScan)
     View layScan;
     @BindView(R.id.lyChooseTicketType)
     View lyChooseTicketType;

    /**
     * Built once in showMetroPayTypes; its listener reads metroPayTypesMessage at click time
     * rather than a copy taken when it was built.
     */
    SwitchMetroPayTypeDialog switchMetroPayTypeDialog;
    private String metroPayTypesMessage;

     @BindView(R.id.menuLayout)
     View menuLayout;
     @BindView(R.id.rl_near)
     RelativeLayout rlNear;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
     @BindView(R.id.tabMode)
     SlidingTabLayout slidingTab;
     @BindView(R.id.busBanner)
     ConvenientBanner tickBanner;
     @BindView(R.id.tvAuth)
     TextView tvAuth;
     @BindView(R.id.tvBuyTick)
     TextView tvBuyTick;
     @BindView(R.id.tvCardEnter)
     TextView tvCardEnter;
     @BindView(R.id.tvName)
     TextView tvName;
     @BindView(R.id.tv_new_city)
     TextView tvNewCity;
     @BindView(R.id.tvNoticeHandle)
     TextView tvNoticeHandle;
     @BindView(R.id.tvNoticeTips)
     TextView tvNoticeTips;
     @BindView(R.id.tvNoticeTitle)
     TextView tvNoticeTitle;
     @BindView(R.id.tvOneDayTips)
     TextView tvOneDayTips;
     @BindView(R.id.tv_open_tip)
     TextView tvOpenTip;
     @BindView(R.id.tvPaySecondTitle)
     TextView tvPaySecondTitle;
     @BindView(R.id.tv_qr_code_title)
     TextView tvQrCodeTitle;
     @BindView(R.id.tvSelectCardList)
     TextView tvSelectCardList;
     @BindView(R.id.tv_st_name)
     TextView tvStName;
    @BindView(R.id.vMore)
    View vMore;
    @BindView(R.id.flScanCode)
    FrameLayout flScanCode;

    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewPager;
    /**
     * Created only on the first showBanners call that has carousel items, so the banner gets a
     * single page listener.
     */
    PageChangeListener bannerPageListener;

    TicketPagerAdapter pagerAdapter;
    private final int initialTab = 1;

    /**
     * scanCodeWidth and scanCodeHeight are filled once by showTicketTips, the first time
     * flScanCode reports a non-zero size.
     */
    int scanCodeWidth;
    int scanCodeHeight;
    private MessageDialog messageDialog;
    private MessageDialog bluetoothDialog;
    /**
     * The live code generator. It is null before the first startQrCode and again after each
     * stopQrCode; every use checks for null first.
     */
    private SHQRCode128 qrCode128;
    /**
     * startQrCode returns at once while this is true; stopQrCode clears it.
     */
    private boolean qrCodeStarted;
    /**
     * Passed as the system id to SHQRLib.init on every start.
     */
    private final String systemId = "systemsubw";
    /**
     * Code passed to SHQRLib.init. hideTips maps "metropay" to 1, "wechatmetropay" to 2 and
     * "unionmetropay" to 3; any other type leaves the last value, starting from 1.
     */
    private int payType = 1;
    /**
     * True once showQrCode has delivered an image and false after either notice panel replaces it.
     * The ride menu receives it to decide what it offers.
     */
    private boolean qrCodeShown;
    private final int defaultIndex = 0;
    /**
     * Built once on first use, so repeated offline checks reuse one dialog.
     */
    private MessageDialog offlineDialog;
    private List<QrMarchant> qrMarchants;

    /**
     * Butterknife wires every id listed here to this method. Ids that are not in the bound layout
     * simply never fire.
     */
    @OnClick({R.id.tv_open_tip, R.id.tvSelectStation, R.id.ivCityPass, R.id.tvNoticeHandle, R.id.tvWebOrder,
            R.id.iv_more, R.id.iv_bus_line, R.id.loQrCodeActiveError, R.id.loQrCodeNoBind, R.id.tvAuth,
            R.id.tvSelectCardList, R.id.tvChangeQrCodeType, R.id.lay_help, R.id.rl_st_name})
    void onClick(View v) {
        // Each case acts directly or hands off to the presenter. The notice and open-tip buttons
        // go through handleViewClick, which chooses by text and tag.
        switch (v.getId()) {
            case R.id.tv_open_tip:
                handleViewClick(v);
                break;
            case R.id.tvSelectStation:
                Navigator.toSelectStation(activity, "" + CityCode.CityCodeSh.getCityCode());
                break;
            case R.id.ivCityPass:
                // The help flag is cleared before the station reload so the next code load does
                // not bring the help page back.
                AppUserInfoUitl.getInstance().getUserInfo().isShowHelp = false;
                LogUtil.d(TAG, "点击帮助页的我知道了刷新二维码");
                presenter.loadStationInfo();
                break;
            case R.id.tvNoticeHandle:
                handleViewClick(v);
                break;
            case R.id.tvWebOrder:
                Navigator.openWebPage(activity, "", "http://webshop.example/p/q/j7d4lcsa/pages/home/index.html");
                break;
             case R.id.iv_more:
                 // The menu is told whether a code is on screen before it opens, so its entries
                 // match the current state.
                 rideMenuDialog.setShowQrCode(qrCodeShown);
                 rideMenuDialog.showDialog();
                 break;
            case R.id.iv_bus_line:
                v.setVisibility(View.GONE);
                break;
            case R.id.loQrCodeActiveError:
                Navigator.openActivation(activity);
                break;
            case R.id.loQrCodeNoBind:
                Navigator.toTicketList(activity);
                break;
            case R.id.tvAuth:
                // Merchants load only when the user flag isOpenMetropay equals "1". The new-city
                // badge is hidden in either case.
                if (StringUtils.equals(AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay, "1")) {
                    presenter.locateAndLoadMerchants();
                }
                tvNewCity.setVisibility(View.GONE);
                break;
            case R.id.tvSelectCardList:
                Navigator.toCardList(activity);
                break;
            case R.id.tvChangeQrCodeType:
                presenter.loadMetroPayTypes2();
                break;
            case R.id.lay_help:
                // The same help area opens the card list on page 0 and loads family tickets on
                // page 1; other pages do nothing.
                if (viewPager.getCurrentItem() == 0) {
                    Navigator.toCardList(activity);
                } else if (viewPager.getCurrentItem() == 1) {
                    presenter.loadFamilyTickets();
                }
                break;
            case R.id.rl_st_name:
                Navigator.toStationDetail(activity, tvStName.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Chooses an action first by the button's visible text and then by the tag that
     * showConfirmDialog stored on tvNoticeHandle. The casts need a TextView whose tag is a String
     * or null; anything else throws. Because the text checks come first, a button whose text
     * matches a rule or open-city string acts on that text whatever its tag. The tag checks for
     * "5007" to "6001" come before the txt_ok text check, so a button with tag "5007" and text
     * txt_ok opens the pay channel page rather than hiding the notice.
     */
    public void handleViewClick(View v) {
        String tag = (String) v.getTag();
        TextView textView = (TextView) v;

        if (textView.getText().toString().trim().equals(getString(R.string.str_rule_instructions))) {
            Navigator.toRuleInstructions(activity);
        } else if (textView.getText().toString().trim().equals(getString(R.string.txt_tip_ride_list_open_city))) {
            openPaymentPage();
        } else if (textView.getText().toString().trim().equals(getString(R.string.txt_switch_opened_city))) {
            openPaymentPage();
        } else if (textView.getText().toString().trim().equals(getString(R.string.txt_open_single_ticket_switch))) {
            // Union-pay users get a "balance" channel query; everyone else goes straight to the
            // open-metro-pay page with "0".
            if (AppUserInfoUitl.getInstance().checkIsUnionPay())
                presenter.queryPayChannels("balance");
            else
                Navigator.toOpenMetroPay(activity, "0");
        } else if (textView.getText().toString().trim().equals(getString(R.string.tick_regester_tip))) {
            Navigator.toOpenMetroPay(activity, "0");
        } else if (StringUtils.equals("5007", tag)) {
            presenter.openPayChannelPage();
        } else if (StringUtils.equals("5008", tag)) {
            presenter.queryPayChannels("repay");
        } else if (StringUtils.equals("6003", tag)) {
            presenter.queryPayChannels("cmbMakeUpFare");
        } else if (StringUtils.equals("5009", tag)) {
            presenter.loadConfigUrl();
        } else if (StringUtils.equals("5004", tag)) {
            presenter.openPayOrderPage();
        } else if (StringUtils.equals("6001", tag)) {
            presenter.queryPayChannels("cloudPayRefund");
        } else if (StringUtils.equals("5004", tag)) {
            presenter.openPayOrderPage();
        } else if (textView.getText().toString().trim().equals(getString(R.string.txt_ok))) {
            layNotice.setVisibility(View.GONE);
        } else if (StringUtils.equals(textView.getText().toString().trim(), getString(R.string.txt_goto_ticket_list))) {
            Navigator.toTicketList(activity);
        } else if (StringUtils.equals("3526", tag)) {
            if (null != dayTicketRecord) {
                // The hour figure depends on the record's card type: "01" fills in "24" and any
                // other type "72". For example, cardType "02" puts "72" next to the card name in
                // day_ticket_handle_tip.
                String content = String.format(getString(R.string.day_ticket_handle_tip), dayTicketRecord.cardName, StringUtils.equals(dayTicketRecord.cardType, "01") ? "24" : "72");
                // Activation runs only from the sure button. Cancelling leaves the record and the
                // notice as they are.
                new MessageDialog(activity, getString(R.string.str_confirm_title2), content, true, new MessageDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick() {
                        presenter.activateDayTicket(dayTicketRecord);
                    }
                }).showDialog().setCancelValue(getString(R.string.txt_giveup)).setSureValue(getString(R.string.txt_go_handle));
            } else {
                Navigator.toTicketList(activity);
            }
        } else if (StringUtils.equals("8002", tag)) {
            Navigator.toTicketList(activity);
        }
    }

    /**
     * Handles every pager page change. It saves the index so onVisibilityChanged can restore it,
     * switches the header for the rider page (0) or the family page (any other), then stops the
     * code and reloads the day-ticket record so the code is rebuilt for the new page.
     */
    PageChangeListener.onPageSelectListener onPageSelectListener = new PageChangeListener.onPageSelectListener() {

        @Override
        public void onPageSelectListener(final int index) {
            AppUserInfoUitl.getInstance().saveCurrentQrPage(index);
            if (index == 0) {
                ivTipsLogo.setVisibility(View.VISIBLE);

                AppUserInfoUitl.getInstance().isCurrentFamilyPage = false;
                layChangePayType.setVisibility(View.VISIBLE);

            } else {
                // Leaving page 0 removes the tab guard that showConfirmDialog may have installed
                // and re-enables swiping and tab taps.
                slidingTab.setOnTabSelectListener(null);
                flSwitch.setVisibility(View.GONE);
                viewPager.setNoScroll(false);
                slidingTab.setClickChange(true);
                ivTipsLogo.setVisibility(View.GONE);

                AppUserInfoUitl.getInstance().isCurrentFamilyPage = true;
                layChangePayType.setVisibility(View.GONE);
            }

            stopQrCode();
            presenter.loadDayTicketRecord();
        }
    };
    /**
     * The adapter's page count is this array's length, so the pager has no pages until initView
     * fills it. startQrRefresh later shortens it to one title for pay types other than "metropay".
     */
    private String[] tabTitles = new String[]{};

    @Override
    public int getContentLayout() {
        return R.layout.fragment_ticket_new;
    }

    @Override
    public void initInjector() {
        getComponent(FragmentComponent.class).inject(this);
    }

    /**
     * The presenter is injected in initInjector(), so it exists when it is attached here.
     */
    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View v) {
        // Titles must exist before the adapter is set, because getCount reads tabTitles.
        tabTitles = new String[]{ getString(R.string.txt_metro_tick), getString(R.string.txt_custom_tick)};

        // Chinese locales get narrower tabs (100 and 70) than other languages (130 and 80), which
        // have longer titles.
        if (StringUtils.equals(AppLanguageUtils.getCurrentLanguage(), "zh")) {
            slidingTab.setTabWidth(100);
            slidingTab.setIndicatorWidth(70);
        } else {
            slidingTab.setTabWidth(130);
            slidingTab.setIndicatorWidth(80);
        }

        slidingTab.setUnderlineHeight(2);
        slidingTab.setUnderlineColor(getResources().getColor(R.color.colorCCCCCC));
        slidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        slidingTab.setIndicatorHeight(2);
        slidingTab.setTextSelectColor(getResources().getColor(R.color.color_tab_selected));
        slidingTab.setTextUnselectColor(getResources().getColor(R.color.gray));
        slidingTab.setDividerWidth(1);
        slidingTab.setTextsize(15);
        slidingTab.setUnderlineGravity(Gravity.BOTTOM);

         // The page listener is added before the adapter is set, so the first page selection is
         // caught as well.
         viewPager.addOnPageChangeListener(new PageChangeListener(onPageSelectListener));
         pagerAdapter = new TicketPagerAdapter();
         viewPager.setAdapter(pagerAdapter);
         slidingTab.setViewPager(viewPager, tabTitles);
        // Family codes are requested as soon as the views exist, without waiting for a page
        // switch.
        presenter.loadFamilyQrCodes();


        // Sets the first banner overlap. retryLayoutAdjust corrects it after layout, once
        // layScan's real height is known.
        adjustLayoutHeights();

        tvSelectCardList.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSelectCardList.getPaint().setAntiAlias(true);

        // Clears FLAG_SECURE on the host activity's window, which affects every fragment shown in
        // that window.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The ride menu's actions. Pause and refresh both stop the generator first, so a later
        // start builds a new one.
        rideMenuDialog = new RideMenuDialog(getContext(), menuItem -> {

            switch (menuItem.getId()) {
                case R.id.tv_use_help:
                    Navigator.toDeparture(activity);
                    break;
                case R.id.v_bom:
                    // A blocked BOM entry only shows a message and returns, so BomActivity is not
                    // started.
                    if (ActivityChecker.isBomBlocked(activity)) {
                        showMsg(getString(R.string.str_bom_error_tip));
                        return;
                    }
                    startActivity(new Intent(getActivity(), BomActivity.class));
                    break;
                case R.id.v_on:
                    presenter.loadBannerAds(activity);
                    break;
                case R.id.tv_pause_use:
                    stopQrCode();
                    // The notice's button text is txt_ok, which handleViewClick turns into hiding
                    // the notice.
                    showNoticeView(getString(R.string.str_confirm_title2), getString(R.string.txt_qr_paused), getString(R.string.txt_ok));
                    break;
                case R.id.tv_refresh_code:
                    stopQrCode();
                    presenter.loadStationInfo();
                    break;
                case R.id.tv_hometick:
                    Navigator.openFamilyTicket(activity);
                    break;
                default:
                    break;

            }
        });
        // Created once with no listener. The Bluetooth callbacks and onActivityResult show or
        // dismiss this one instance.
        bluetoothDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.str_open_bluetooth), false, null);

    }

    /**
     * Sizes the banner to the screen width divided by 1.87 and overlaps the scan and notice panels
     * 40 dp into its bottom edge. For example, a 1080 px wide screen gives a 577 px banner, and at
     * 3x density layScan's top margin becomes 577 − 120 = 457. layScan and layNotice must carry
     * FrameLayout parameters, or the casts throw.
     */
    public void adjustLayoutHeights() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int bannerHeight = (int) (screenWidth / 1.87);

        // Full width with the computed height, applied to tickBanner at the end of the method.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        if (layScan != null) {
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) layScan.getLayoutParams();
            layoutParam.topMargin = bannerHeight - DensityUtil.dip2px(activity, 40);
            layScan.setLayoutParams(layoutParam);
        }

        if (layNotice != null) {
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) layNotice.getLayoutParams();
            layoutParam.topMargin = bannerHeight - DensityUtil.dip2px(activity, 40);
            // The 57 dp bottom margin on the notice matches the value retryLayoutAdjust uses for
            // tall layouts.
            layoutParam.bottomMargin = DensityUtil.dip2px(activity, 57);
            layNotice.setLayoutParams(layoutParam);
        }

        tickBanner.setLayoutParams(linearParams);
    }


    /**
     * Counts every retryLayoutAdjust call and is never reset within this class, so at most eight
     * delayed checks run unless other code resets it.
     */
    public int retryCount = 0;

    /**
     * Posts a check after 50 ms. Each call that finds layScan not yet measured schedules another,
     * until the counter passes 8. Once layScan has a height, panels shorter than 550 dp use a
     * tighter layout: an 80 dp overlap, the nearby-station row's parent hidden and a 10 dp notice
     * bottom margin. Taller panels keep the 40 dp and 57 dp values from adjustLayoutHeights.
     */
    public void retryLayoutAdjust() {
        retryCount += 1;
        if (retryCount > 8) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Recomputed here rather than stored, so it matches the current screen width when the
        // check runs.
        final int bannerHeight = (int) (screenWidth / 1.87);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (layScan == null)
                        return;

                    int layScanHeight = layScan.getHeight();

                    // the layout is not measured yet, try again later
                    if (layScanHeight == 0) {
                        retryLayoutAdjust();
                        return;
                    }

                    if (layNotice != null) {
                        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) layNotice.getLayoutParams();
                        // The compact branch hides the parent of rlNear to free vertical space,
                        // and showStationInfo does not undo that.
                        if (layScanHeight < DensityUtil.dip2px(activity, 550)) {
                            linearParams.topMargin = bannerHeight - DensityUtil.dip2px(activity, 80);
                            ((View) rlNear.getParent()).setVisibility(View.GONE);
                            linearParams.bottomMargin = DensityUtil.dip2px(activity, 10);
                        } else {

                            linearParams.topMargin = bannerHeight - DensityUtil.dip2px(activity, 40);
                            linearParams.bottomMargin = DensityUtil.dip2px(activity, 57);
                        }
                        layNotice.setLayoutParams(linearParams);
                    }

                    // layScan uses the same 550 dp threshold as the notice, so both panels always
                    // move together.
                    if (layScan != null) {
                        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) layScan.getLayoutParams();
                        if (layScanHeight < DensityUtil.dip2px(activity, 550)) {

                            linearParams.topMargin = bannerHeight - DensityUtil.dip2px(activity, 80);
                        } else {

                            linearParams.topMargin = bannerHeight - DensityUtil.dip2px(activity, 40);
                        }
                        layScan.setLayoutParams(linearParams);
                    }
                } catch (Exception ex) {
                }
            }
        }, 50);

    }

    /**
     * Waits 500 ms so the views have positions, then shows a one-time guide overlay over
     * MainActivity's content frame, but only while layScan is visible. checkTicketTips and
     * saveTicketTips make sure it appears once. Each guide image is placed from the getTop values
     * of the views it points at, and a tap anywhere on the overlay removes it. The activity must
     * be a MainActivity, or the cast throws and the error is only printed.
     */
    public void showTicketTips() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (layScan == null || layScan.getVisibility() != View.VISIBLE)
                        return;

                    if (!AppUserInfoUitl.getInstance().checkTicketTips()) {
                        View tipsView = LayoutInflater.from(activity).inflate(R.layout.view_ticket_tips, null);
                        ImageView ivTitleTips = tipsView.findViewById(R.id.ivTitleTips);
                        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) ivTitleTips.getLayoutParams();
                        linearParams.topMargin = layScan.getTop() - DensityUtil.dip2px(activity, 10);
                        ivTitleTips.setLayoutParams(linearParams);

                        ImageView ivBuyTickTips = tipsView.findViewById(R.id.ivBuyTickTips);
                        linearParams = (FrameLayout.LayoutParams) ivBuyTickTips.getLayoutParams();
                        linearParams.topMargin = layScan.getTop() + DensityUtil.dip2px(activity, 5);
                        linearParams.leftMargin = ((View) tvBuyTick.getParent()).getLeft() - DensityUtil.dip2px(activity, 23);
                        ivBuyTickTips.setLayoutParams(linearParams);

                        ImageView ivQrCodeTips = tipsView.findViewById(R.id.ivQrCodeTips);
                        linearParams = (FrameLayout.LayoutParams) ivQrCodeTips.getLayoutParams();
                        // Centres the 190 dp guide square on the pager's height. For example, with
                        // a 700 px pager at 3x density the square is 570 px and sits (700 − 570) /
                        // 2 = 65 px below the pager's top.
                        linearParams.topMargin = flScanCode.getTop() + layScan.getTop() + (viewPager.getHeight() - DensityUtil.dip2px(activity, 190)) / 2;
                        linearParams.width = DensityUtil.dip2px(activity, 190);
                        linearParams.height = DensityUtil.dip2px(activity, 190);
                        ivQrCodeTips.setLayoutParams(linearParams);

                        ImageView ivChangePayTips = tipsView.findViewById(R.id.ivChooseTicketTips);
                        LinearLayout layChoose = tipsView.findViewById(R.id.layChoose);
                        ImageView ivSwitchTips = tipsView.findViewById(R.id.ivSwitchTips);

                        linearParams = (FrameLayout.LayoutParams) ivSwitchTips.getLayoutParams();
                        linearParams.topMargin = layScan.getTop() + slidingTab.getTop();
                        ivSwitchTips.setLayoutParams(linearParams);

                        // The tab-switch hint only makes sense when tabs are shown, and
                        // startQrRefresh shows them only for "metropay".
                        if (!StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
                            ivSwitchTips.setVisibility(View.GONE);
                        }

                        ivChangePayTips.setLayoutParams((FrameLayout.LayoutParams) ivChangePayTips.getLayoutParams());


                        linearParams = (FrameLayout.LayoutParams) layChoose.getLayoutParams();
                        linearParams.topMargin = menuLayout.getTop() + layScan.getTop() - DensityUtil.dip2px(activity, 95);
                        layChoose.setLayoutParams(linearParams);


                        // The tips are marked as seen before the overlay is attached, so a failure
                        // while adding it does not bring the tips back next time.
                        AppUserInfoUitl.getInstance().saveTicketTips();
                        ((MainActivity) activity).getContentFrame().addView(tipsView);
                        tipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) activity).getContentFrame().removeView(v);
                            }
                        });
                    }

                    // Captured only while still zero; if the frame is not laid out yet, it stays
                    // zero and the next call tries again.
                    if (scanCodeHeight == 0) {
                        scanCodeHeight = flScanCode.getHeight();
                    }
                    if (scanCodeWidth == 0) {
                        scanCodeWidth = flScanCode.getWidth();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, 500);
    }

    /**
     * Applies the two background values. A value starting with "#" is parsed as a colour and
     * anything else is loaded as an image URL through Glide. A value that does not parse is
     * swallowed and the old background stays. On page 0 with a current code index of 98 or 99, the
     * label is the saved "payTypeModel" name, but only when that model's localQrIndex equals the
     * current index. For example, current 99 with a saved model at 98 shows txt_pay_type3.
     */
    @Override
    public void showPayChannel(String scanBackground, String tickBackground, PayChannelModel payChannelModel) {
        if (!TextUtils.isEmpty(scanBackground)) {
            try {
                if (scanBackground.startsWith("#"))
                    ivScanBgc.setBackgroundColor(Color.parseColor(scanBackground));
                else
                    Glide.with(activity).load(scanBackground).into(ivScanBgc);
            } catch (Exception ex) {

            }
        }

        if (!TextUtils.isEmpty(tickBackground)) {
            try {
                if (tickBackground.startsWith("#"))
                    ivTickBgc.setBackgroundColor(Color.parseColor(tickBackground));
                else
                    Glide.with(activity).load(tickBackground).into(ivTickBgc);
            } catch (Exception ex) {

            }
        }

        // The backgrounds are applied even when the model is missing. Only the label update needs
        // it.
        if (null == payChannelModel)
            return;

        if (viewPager.getCurrentItem() == 0) {
            if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98) {
                PayChannelModel payType = SharePreferenceUtils.getObject("payTypeModel", PayChannelModel.class);
                if (payType != null && payType.localQrIndex == 98) {
                    tvOneDayTips.setText(!StringUtils.isEmpty(payType.name) ? payType.name : getString(R.string.txt_single_pay_type));
                } else {
                    tvOneDayTips.setText(getString(R.string.txt_single_pay_type));
                }
            } else if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
                PayChannelModel payType = SharePreferenceUtils.getObject("payTypeModel", PayChannelModel.class);
                if (null != payType && payType.localQrIndex == 99)
                    tvOneDayTips.setText(!StringUtils.isEmpty(payType.name) ? payType.name : getString(R.string.txt_pay_type3));
                else {
                    tvOneDayTips.setText(getString(R.string.txt_pay_type3));
                }
            }
        }


    }

    DayTicketRecordModel dayTicketRecord;


    @Override
    public void showDayTicketRecord(DayTicketRecordModel dayTicketRecordModel) {
        if (null != dayTicketRecordModel) {
            dayTicketRecord = dayTicketRecordModel;
            showConfirmDialog(getString(R.string.txt_tip),
                    getString(R.string.day_ticket_tip), getString(R.string.txt_open_metro_pay), "3526");
        } else {
            showConfirmDialog(getString(R.string.txt_tip),
                    getString(R.string.day_ticket_tip), getString(R.string.txt_open_metro_pay), "8002");
        }
        // The card-list link is shown after showConfirmDialog, which hides it at its start.
        tvSelectCardList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFamilyAccounts(List<FamilyAccountModel> dataList) {
        // The dialog is built once. Choosing an account stops the code and reloads the day-ticket
        // record, the same restart a page change performs.
        if (null == familyDialog) {
            familyDialog = new FamilyQrCodeDialog(activity, new FamilyQrCodeDialog.OnSelectedListener() {
                @Override
                public void onSelected() {

                    stopQrCode();
                    presenter.loadDayTicketRecord();
                }

            });
        }

        // The dialog is shown before it gets its accounts, so a reopened dialog is refilled with
        // the latest list.
        familyDialog.show();
        familyDialog.setAccounts(dataList);
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN requests, and closes the family dialog if one
     * was ever built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FamilyDialogDismiss(PayEvents.FamilyDialogDismissEvent event) {
        if (null != familyDialog) {
            familyDialog.dismiss();
        }
    }

    @Override
    public void showPayChannels(List<PayChannelModel> dataList) {
        // Channel data only applies to page 0 and is dropped on any other page.
        if (viewPager.getCurrentItem() != 0)
            return;

        if (dataList != null && dataList.size() > 0) {
            // The header shows the last channel in the list. An empty or null list leaves the
            // header and the old click listener unchanged.
            PayChannelModel model = dataList.get(dataList.size() - 1);
            ImageLoader.loadImage(activity, ivPayLogo, model.entranceLogo, 0, 0);
            ImageLoader.loadImage(activity, ivTipsLogo, model.entranceTipsLogo, 0, 0);
            tvName.setText(model.entranceName);
            tvPaySecondTitle.setText(model.entranceDesc);
            // The row opens the pick between the single ticket and the day-ticket channels.
            layChangePayType.setOnClickListener(v -> {
                // The switch dialog is built once, but each click passes it the list captured when
                // this listener was set. Choosing a channel stops the code and reloads station
                // info.
                if (switchPayTypeDialog == null) {
                    switchPayTypeDialog = new SwitchPayTypeDialog(activity, () -> {
                        stopQrCode();
                        presenter.loadStationInfo();
                    });
                }
                switchPayTypeDialog.show();
                switchPayTypeDialog.setPayChannels(dataList);
            });
        }
    }

    /**
     * Syncs payType with the stored metro pay type, then adjusts the header for the family page
     * (any page other than 0). Because startQrRefresh calls this before startQrCode, the generator
     * starts with the matching payType.
     */
    @Override
    public void hideTips() {
        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            payType = 1;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
            payType = 2;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
            payType = 3;
        }
        if (viewPager.getCurrentItem() != 0) {
            tvName.setText(presenter.buildCardTitle(activity));
            // The logo follows the parity of the current code index: odd indices such as 3 get the
            // "_2" variant, and even ones such as 98 get the plain one.
            if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() % 2 == 1) {
                ivPayLogo.setImageResource(R.drawable.icon_top_left_xinghuan_2);
            } else {
                ivPayLogo.setImageResource(R.drawable.icon_top_left_xinghuan);
            }
            tvPaySecondTitle.setText("");

            // An active-family value of 0 or -2 means the family page shows a not-bound notice, so
            // the switch frame is hidden.
            if (AppUserInfoUitl.getInstance().getActiveFamily() == 0 || AppUserInfoUitl.getInstance().getActiveFamily() == -2)
                flSwitch.setVisibility(View.GONE);
            else
                flSwitch.setVisibility(View.VISIBLE);

            tvPaySecondTitle.setVisibility(View.GONE);

        } else {
            tvPaySecondTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTipText(String tipText) {
        // The sure button leads to the ticket list, and the button is relabelled to say so.
        MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), tipText, false, new MessageDialog.OnSelectListener() {
            @Override
            public void OnSureClick() {
                Navigator.toTicketList(activity);
            }
        });

        messageDialog.showDialog().setSureValue(getString(R.string.txt_goto_ticket_list));
    }

    /**
     * Falls back to the single-rider code. Index 98 selects the first wording of the message and
     * any other index the second. It then drops the stored open bean, stops the generator, removes
     * the "switchPayDialog" preference and reloads station info, the same sequence
     * checkExpiredDayTicket runs.
     */
    @Override
    public void showCityName(String cityName) {
        String isYulan;
        isYulan = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 ? "一" : "三";
        MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), String.format("当前%s日票已失效，已为您切换成单人票", isYulan), false, null);
        messageDialog.showDialog().setSureValue(getString(R.string.txt_ok));
        AppUserInfoUitl.getInstance().removeOpenBean();
        stopQrCode();
        SharePreferenceUtils.remove("switchPayDialog");
        presenter.loadStationInfo();
    }


    @Override
    public void showMetroPayTypes(ArrayList<MetropayType> dataList, String message) {
        // The dialog is built once, so its listener reads the latest server message from here.
        metroPayTypesMessage = message;
        if (null == switchMetroPayTypeDialog) {
            switchMetroPayTypeDialog = new SwitchMetroPayTypeDialog(this.activity, new SwitchMetroPayTypeDialog.OnPayTypeSelectedListener() {
                @Override
                public void onPayTypeSelected(MetropayType metroPayType) {
                    // Picking the type already in use does nothing. Otherwise the checks run in
                    // order: a blocked metro pay shows an error, a non-empty server message is
                    // shown instead of switching, and only then does the day-ticket check below
                    // run.
                    if (!StringUtils.equals(metroPayType.code, AppUserInfoUitl.getInstance().getMetroPayType())) {
                        if (ActivityChecker.isMetroPayBlocked(activity)) {
                            MessageDialog messageDialog = new MessageDialog(activity, activity.getString(R.string.str_confirm_title2), activity.getString(R.string.txt_metro_error_tip), false, null);
                            messageDialog.show();
                        } else if (!TextUtils.isEmpty(metroPayTypesMessage)) {
                            MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), metroPayTypesMessage, false, null);
                            messageDialog.showDialog().setSureValue(getString(R.string.txt_ok));
                        } else {

                            // Looks for a saved DayTickBean under the user's mobile number, first
                            // in shared preferences and then in ACache. A failure reading the
                            // cache is ignored and counts as no bean.
                            DayTickBean openBean = SharePreferenceUtils.getObject(AppUserInfoUitl.getInstance().getMobile(), DayTickBean.class);
                            if (openBean == null) {
                                try {
                                    openBean = (DayTickBean) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(AppUserInfoUitl.getInstance().getMobile());
                                } catch (Exception ex) {

                                }
                            }

                            // A bean at index 98 or 99 gets a warning before switching. The switch
                            // is wired to the dialog's cancel button, and the sure button has no
                            // listener, so pressing it leaves the type unchanged.
                            if (null != openBean && (openBean.qrCodeIndex == 98 || openBean.qrCodeIndex == 99)) {
                                String tip = openBean.qrCodeIndex == 98 ? "当前渠道有使用中一日票，" : "当前渠道有使用中三日票，";
                                tip = tip + "切换支付方式后将无法使用当前支付方式日票继续乘车。";

                                MessageDialog dialog = new MessageDialog(TicketFragmentNew.this.activity, getString(R.string.str_confirm_title2), tip, true, null);
                                dialog.showDialog().setSureValue("再想想").setCancelValue("继续切换").setOnCancelListener(new MessageDialog.OnCancelListener() {
                                    @Override
                                    public void OnCancelClick() {
                                        presenter.switchMetroPayType(switchMetroPayTypeDialog, metroPayType.code);
                                    }
                                });
                            } else {
                                presenter.switchMetroPayType(switchMetroPayTypeDialog, metroPayType.code);
                            }

                        }
                    }
                }

                @Override
                public void onCloseRequested() {
                    if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
                        presenter.registerUnionPay(AppUserInfoUitl.getInstance().getOpenCode());
                    } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay"))
                        presenter.launchWechatMiniProgram();
                    else
                        Navigator.toMetroPaySetting(activity);
                }

            });
        }

        // Shown first and then given the list, so a reused dialog displays the latest types.
        switchMetroPayTypeDialog.show();
        switchMetroPayTypeDialog.setPayTypes(dataList);
    }

    @Override
    public void onPayTypeChanged() {

        // A new pay type needs a new generator, so the old one is stopped before the station
        // reload.
        stopQrCode();
        presenter.loadStationInfo();
    }

    @Override
    public void initDeviceInfo() {
        deviceModel = Build.MODEL;
        appVersion = AppInfoUtils.getVersionName(activity);
        osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Replaces the code with the top notice panel. The action button is shown only when btnMsg is
     * non-empty. Clearing the generator's data removes the code image. showNoticeView does
     * everything except that clearing.
     */
    @Override
    public void showAlertDialog(String tip, String msg, String btnMsg) {
        qrCodeShown = false;
        stopQrRefresh();
        if (!TextUtils.isEmpty(btnMsg)) {
            tvNoticeHandle.setVisibility(View.VISIBLE);
        } else {
            tvNoticeHandle.setVisibility(View.GONE);
        }
        layNotice.setVisibility(View.VISIBLE);
        tvNoticeTitle.setText(tip);
        tvNoticeTips.setText(msg);
        tvNoticeHandle.setText(btnMsg);

        if (null != qrCode128) {
            qrCode128.setMetroQrCodeInfo(null);
        }
    }


    /**
     * Pager pages are inflated once and then cached. showConfirmDialog writes into them directly,
     * so they must already have been instantiated.
     */
    View firstPageView;
    View secondPageView;
    @BindView(R.id.flSwitch)
    FrameLayout flSwitch;

    /**
     * Shows a notice for a card state. Card types "3301", "3506" and "3504" are shown inside the
     * current pager page; every other type goes to the top notice panel through showAlertDialog.
     * currentTicketCode is set first, so the notifyDataSetChanged at the end rebuilds the pages in
     * their notice layout. Any exception, for example a page view that does not exist yet, is
     * swallowed and also skips the tag update at the end.
     */
    @Override
    public void showConfirmDialog(String title, final String content, final String confirmText, final String cardType) {
        try {
            tvSelectCardList.setVisibility(View.GONE);
            flSwitch.setVisibility(View.VISIBLE);
            currentTicketCode = cardType;
            if (!StringUtils.equals("3301", cardType) && !StringUtils.equals("3506", cardType) && !StringUtils.equals("3504", cardType)) {
                showAlertDialog(title, content, confirmText);
            } else {
                if (viewPager.getCurrentItem() == 0) {
                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 0) {
                        viewPager.setNoScroll(true);
                    } else if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 0) {
                        viewPager.setNoScroll(false);
                    }

                    // The generator is destroyed but qrCode128 keeps the reference. Only
                    // stopQrCode sets it to null.
                    firstPageView.findViewById(R.id.tvCode).setVisibility(View.GONE);
                    if (qrCode128 != null) {
                        qrCode128.destroyQRCode();
                    }
                    ((TextView) firstPageView.findViewById(R.id.loQrCodeNoActive)).setText(confirmText);
                    ((TextView) firstPageView.findViewById(R.id.tvQrCodeTitle)).setText(content);

                    TextView textView = firstPageView.findViewById(R.id.loQrCodeNoActive);
                    if (TextUtils.isEmpty(confirmText))
                        textView.setVisibility(View.GONE);
                    else
                        textView.setVisibility(View.VISIBLE);
                    // A button whose text is txt_ok brings back the code layout of the page. Any
                    // other text opens the open-metro-pay flow with "0".
                    textView.setOnClickListener(v -> {
                        if (StringUtils.equals(getString(R.string.txt_ok), confirmText)) {
                            if (null != firstPageView) {
                                firstPageView.findViewById(R.id.layNotice).setVisibility(View.GONE);
                                firstPageView.findViewById(R.id.loQrCodeBluetoothClosed).setVisibility(View.VISIBLE);
                            }
                        } else {
                            Navigator.toOpenMetroPay(activity, 0 + "");
                        }

                    });
                    // Tab taps stop switching pages. Tapping tab 1 shows txt_daily_ticket for
                    // "3301" or "3506" and txt_custom_ticket_tip for "3504". The page listener
                    // removes this guard when the page changes.
                    slidingTab.setClickChange(false);
                    slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            if (position == 1) {
                                if (StringUtils.equals("3301", cardType) || StringUtils.equals("3506", cardType)) {
                                    showMsg(getString(R.string.txt_daily_ticket));
                                } else {
                                    showMsg(getString(R.string.txt_custom_ticket_tip));
                                }
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {

                        }
                    });
                } else {
                    // On the family page the switch frame is hidden, and no tab guard is
                    // installed.
                    flSwitch.setVisibility(View.GONE);
                    secondPageView.findViewById(R.id.tvCode).setVisibility(View.GONE);
                    if (qrCode128 != null) {
                        qrCode128.destroyQRCode();
                    }
                    ((TextView) secondPageView.findViewById(R.id.loQrCodeNoActive)).setText(confirmText);
                    ((TextView) secondPageView.findViewById(R.id.tvQrCodeTitle)).setText(content);

                    TextView textView = secondPageView.findViewById(R.id.loQrCodeNoActive);
                    if (TextUtils.isEmpty(confirmText))
                        textView.setVisibility(View.GONE);
                    else
                        textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(v -> {
                        if (StringUtils.equals(getString(R.string.txt_ok), confirmText)) {
                            secondPageView.findViewById(R.id.layNotice).setVisibility(View.GONE);
                            secondPageView.findViewById(R.id.loQrCodeBluetoothClosed).setVisibility(View.VISIBLE);
                        } else {
                            Navigator.toOpenMetroPay(activity, 0 + "");
                        }
                    });


                }

                pagerAdapter.notifyDataSetChanged();
            }

            // handleViewClick reads this tag to pick the notice button's action.
            tvNoticeHandle.setTag(cardType);
        } catch (Exception ex) {

        }

    }

    /**
     * Same as showAlertDialog except that the generator keeps its data, so a later resume can show
     * the code again.
     */
    public void showNoticeView(String tip, String msg, String btnMsg) {
        qrCodeShown = false;
        stopQrRefresh();
        if (!TextUtils.isEmpty(btnMsg)) {
            tvNoticeHandle.setVisibility(View.VISIBLE);
        } else {
            tvNoticeHandle.setVisibility(View.GONE);
        }
        layNotice.setVisibility(View.VISIBLE);
        tvNoticeTitle.setText(tip);
        tvNoticeTips.setText(msg);
        tvNoticeHandle.setText(btnMsg);

    }

    @Override
    public void showBusyDialog() {
        // Handles the busy state by reloading station info, which sets the code up again.
        presenter.loadStationInfo();

    }

    @Override
    public void showNoQrCode() {
        // hideAllPanels runs first so only the open panel remains. showEmptyView does the same for
        // the help panel.
        hideAllPanels();
        layOpen.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTicketTip(String tipText) {
        // An empty value opens nothing. Any other value is opened as a web page.
        if (!TextUtils.isEmpty(tipText)) {
            Navigator.openWebPage(getActivity(), "", tipText);
        }
    }

    @Override
    public void showEmptyView() {
        hideAllPanels();
        layHelp.setVisibility(View.VISIBLE);
    }

    public void openPaymentPage() {
        Navigator.toOpenCity(activity);
    }

    /**
     * Reuses one dialog. The text is set after showing, so a second message arriving while it is
     * open replaces the text instead of stacking dialogs. For example, a disconnect message
     * followed by an advertise failure leaves one dialog showing the second text.
     */
    public void showMessage(final String msg) {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), msg, false, null);
        }

        if (!messageDialog.isShowing()) {
            messageDialog.showDialog();
        }
        messageDialog.setMsgValue(msg);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    /**
     * Opens the ride record only if write-storage permission is already granted. Otherwise it does
     * nothing and asks for nothing.
     */
    public void openStoragePage() {
        RxPermissions rxPermission = new RxPermissions(activity);
        if (rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Navigator.toRideRecord(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void trackPageVisible(boolean visible) {
        super.trackPageVisible(visible);
        if (visible) {
            MobclickAgent.onPageEnd("ticket");

        } else {
            MobclickAgent.onPageStart("ticket");

        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The base class runs first, so its visibility bookkeeping is current before this method
        // reads state.
        super.onVisibilityChanged(visible);
        // The base class reports hiding here too; what follows is for becoming visible (hiding
        // is onFragmentInvisible's).
        if (!visible) {
            return;
        }
        // Restores the page saved by the page listener when it differs from the one showing.
        if (AppUserInfoUitl.getInstance().getCurrentQrPage() != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(AppUserInfoUitl.getInstance().getCurrentQrPage());
        }

        presenter.loadDayTicketRecord();

        // The banner turns every 4500 ms; onFragmentInvisible stops it.
        tickBanner.startTurning(4500);
        // Refreshes the data of whichever dialog is still open. The empty branch keeps an open
        // channel dialog on page 0 from causing a metro-type reload when the metro-type dialog is
        // also showing.
        if (viewPager.getCurrentItem() == 1 && null != familyDialog && familyDialog.isShowing()) {
            presenter.loadFamilyTickets();
        } else if (viewPager.getCurrentItem() == 0 && null != switchPayTypeDialog && switchPayTypeDialog.isShowing()) {

        } else if (viewPager.getCurrentItem() == 0 && null != switchMetroPayTypeDialog && switchMetroPayTypeDialog.isShowing()) {
            presenter.loadMetroPayTypes2();
        }
    }


    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Stopping the code while hidden releases the generator; exceptions are only printed.
        try {
            stopQrCode();
            if (tickBanner != null) {
                tickBanner.stopTurning();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getQrCode(int qrcodeType, boolean showQrImage) {
        // Saved before the request so resumeQrCode can later choose between showing and clearing
        // the code.
        this.showQrImage = showQrImage;
        // qrcodeType 1 requests "ZENVONO"; any other value requests "SMT".
        presenter.requestQrCode(deviceModel, appVersion, osVersion, qrcodeType == 1 ? "ZENVONO" : "SMT");
    }


    @Override
    public void resumeQrCode() {
        // With no generator this does nothing. When clearing instead of showing, the day-ticket
        // expiry is checked right away.
        if (null != qrCode128) {
            if (showQrImage) {
                qrCode128.CallShowQrImage();
            } else {
                qrCode128.setMetroQrCodeInfo(null);
                checkExpiredDayTicket();
            }
        }
    }

    /**
     * The generator is stopped, destroyed and set to null, in that order, so the next startQrCode
     * builds a new one with the current SHQRLib.init settings. The image is reset to the loading
     * drawable.
     */
    public void stopQrCode() {

        qrCodeStarted = false;
        if (null != qrCode128)
            qrCode128.stopQRCode();

        if (qrCode128 != null) {
            qrCode128.destroyQRCode();
            qrCode128 = null;
        }

        if (qrImageView != null) {
            qrImageView.setImageResource(R.drawable.ic_loading_ticket);
        }
    }


    /**
     * Needs write-storage permission; without it, the top notice explains this and no code is
     * made. Otherwise SHQRLib.init runs on every start with the current payType, the owner's phone
     * and the day-ticket flag. The generator is built only if none exists, with this fragment as
     * all four listeners, and then started using the stored need-refresh flag.
     */
    public void startQrCode() {
        if (qrCodeStarted)
            return;
        // 判断是否具有存储权限
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showAlertDialog(getString(R.string.txt_tip), "请允许使用相关存储权限,否则无法使用乘车二维码。", "");
        } else {
            qrCodeStarted = false;

            // 初始化SDK;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SHQRLib.init(activity, false, systemId, presenter.getQrCodeOwnerPhone(), payType, null, null, presenter.isDayTicketIndex(), SHQRLib.PRODUCE);
                if (qrCode128 == null) {
                    qrCode128 = SHQRCode128.with()
                            .setOnBlueToothListener(this)
                            .setOnCheckDeviceListener(this)
                            .setOnOutSideGetQrCodeListener(this)
                            .setOnQrCodeListener(this)
                            .build();
                }
                if (null != qrCode128) {
                    qrCode128.startQRCode(AppUserInfoUitl.getInstance().getIsNeedRefresh());
                }

            } else {
                // Shown on versions before Lollipop, where no generator is built.
                MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.txt_su_version_5), false, null);
                messageDialog.show();
            }

        }

    }

    /**
     * Hides all four panels. Callers then show the single panel they need.
     */
    public void hideAllPanels() {
        layHelp.setVisibility(View.GONE);
        layOpen.setVisibility(View.GONE);
        layNotice.setVisibility(View.GONE);
        layScan.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "乘车界面 Destroy");
        super.onDestroy();
        if (null != qrCode128) {
            qrCode128.destroyQRCode();
        }
    }

    /**
     * Fills the banner areas from the banners that are present; a null argument leaves its area as
     * it was. Carousel items become pages with loop and indicators only when there is more than
     * one. The scroll banner shows marquee text, and the content banner can set a "#" colour and a
     * click link. The menu banner's image goes into iv_citypass; without a menu banner the menu
     * area is made invisible.
     */
    @Override
    public void showBanners(BannerAd scrollBanner, BannerAd ageBanner, BannerAd rollBanner, BannerAd contentBanner, final List<BannerAd> carouselBanners, BannerAd classBanner, final BannerAd menuBanner) {
        tickBanner.setVisibility(View.VISIBLE);
        contentLayout.setBackgroundResource(R.color.bg_home);
        List<String> urls;
        if (null != carouselBanners && carouselBanners.size() > 0) {
            urls = new ArrayList<>();
            for (BannerAd banner : carouselBanners) {
                urls.add(banner.imageUrl);
            }
            if (bannerPageListener == null) {
                // Reports an impression for the banner at tickBanner's current item on each page
                // change. Because the listener is created only once, it keeps reading the list
                // passed on that first call, and errors such as a stale index are swallowed.
                bannerPageListener = new PageChangeListener(new PageChangeListener.onPageSelectListener() {
                    @Override
                    public void onPageSelectListener(int position) {
                        try {
                            JiCeUtil.getInstance().exposureStatistics(activity, carouselBanners.get(tickBanner.getCurrentItem()));
                            presenter.reportImpression(carouselBanners.get(tickBanner.getCurrentItem()).buryingPointModel);
                            MobUtil.onQrTopBannerAdvEvent(activity, carouselBanners.get(tickBanner.getCurrentItem()).title);
                        } catch (Exception ex) {

                        }
                    }
                });
                tickBanner.setOnPageChangeListener(bannerPageListener);
            }

            tickBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createImageHolder();
                }

                public NetworkImageViewHolder createImageHolder() {
                    return new NetworkImageViewHolder();
                }
            }, urls).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(position -> {
                        if (!TextUtils.isEmpty(carouselBanners.get(position).redirectParam)) {
                            Map params = JsonUtil.jsonToObject(carouselBanners.get(position).redirectParam, Map.class);
                            WechatMiniUtil.callWxMiNiProgram(activity, (String) params.get("userName"), (String) params.get("path"));
                            MobUtil.onQrTopBannerEvent(activity, carouselBanners.get(position).title);
                            JiCeUtil.getInstance().clickStatistics(activity, carouselBanners.get(position));
                            if (carouselBanners.get(position) != null) {
                                presenter.reportClick(carouselBanners.get(position).buryingPointModel);
                            }
                        } else if (!TextUtils.isEmpty(carouselBanners.get(position).clickUrl)) {
                            Navigator.openWebPage(activity, carouselBanners.get(position).title, carouselBanners.get(position).clickUrl);
                            MobUtil.onQrTopBannerEvent(activity, carouselBanners.get(position).title);
                            JiCeUtil.getInstance().clickStatistics(activity, carouselBanners.get(position));
                            if (carouselBanners.get(position) != null) {
                                presenter.reportClick(carouselBanners.get(position).buryingPointModel);
                            }
                        } else if (!TextUtils.isEmpty(carouselBanners.get(position).tinyContent)) {
                            HtmlBean htmlBean = new HtmlBean(carouselBanners.get(position).tinyTitle, carouselBanners.get(position).tinyContent);
                            Navigator.toHtmlPage(activity, htmlBean);
                        }

                    }).setCanLoop(urls.size() > 1);

            LinearLayout dotLayout = tickBanner.findViewById(R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams postion = (RelativeLayout.LayoutParams) dotLayout.getLayoutParams();
            // layScan overlaps the banner's bottom 40 dp, so the dots are raised 45 dp to stay
            // visible above it.
            postion.bottomMargin = DensityUtil.dip2px(activity, 45);
            dotLayout.setLayoutParams(postion);

            if (urls.size() > 1) {
                tickBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            }

        }

        if (null != scrollBanner) {
            // The trailing spaces keep the end of the text apart from its start as it scrolls.
            scrollTextView.setText(scrollBanner.tinyTitle + "                 ");
            scrollTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(scrollBanner.clickUrl)) {
                scrollTextView.setOnClickListener(v -> {
                    Navigator.openWebPage(activity, "", scrollBanner.clickUrl);
                    MobUtil.onQrTopEvent(activity, scrollBanner.title);
                });
            }
            adjustNewCityPosition();
            // Runs after the scroll text is made visible, because showSwitchDialog hides the badge
            // whenever that text is showing.
            showSwitchDialog();
        }

        if (null != contentBanner) {
            try {
                // Only a "#" value is used as a colour, and a colour that does not parse is
                // ignored.
                if (!TextUtils.isEmpty(contentBanner.tinyTitle) && contentBanner.tinyTitle.startsWith("#")) {
                    contentLayout.setBackgroundColor(Color.parseColor(contentBanner.tinyTitle));
                }
                if (!TextUtils.isEmpty(contentBanner.clickUrl)) {
                    contentLayout.setOnClickListener(v -> Navigator.openWebPage(activity, "", contentBanner.clickUrl));
                }
            } catch (Exception ex) {

            }
        }
        if (null != menuBanner) {
            menuLayout.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(menuBanner.imageUrl)
                    .error(R.drawable.icon_ticket_banner_r)
                    .into(iv_citypass);
            // The click listener is set only when clickUrl is non-empty. A "native" clickType
            // opens an in-app page, and other types open the URL.
            if (!TextUtils.isEmpty(menuBanner.clickUrl)) {
                menuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.equals(menuBanner.clickType, "native")) {
                            Navigator.toNativePage(activity, menuBanner.clickUrl);
                        } else if (!TextUtils.isEmpty(menuBanner.clickUrl)) {
                            Navigator.openWebPage(activity, "", menuBanner.clickUrl);
                        } else if (!TextUtils.isEmpty(menuBanner.tinyContent)) {
                            HtmlBean htmlBean = new HtmlBean(menuBanner.tinyTitle, menuBanner.tinyContent);
                            Navigator.toHtmlPage(activity, htmlBean);
                        }
                    }
                });
            }
        } else {
            menuLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reveals the layBoom view and fetches a fresh code (the server's busy answers), as the ride
     * menu's refresh does: a new generator, since the old one drops a second request within 2 s.
     */
    @Override
    public void refreshQrCode() {
        layBoom.setVisibility(View.VISIBLE);
        stopQrCode();
        presenter.loadStationInfo();
    }

    /**
     * Prepares the screen for a live code and then starts it. Tabs are shown only for "metropay",
     * and a current index of 98 or 99 hides them, shows the one-day label and locks swiping.
     * Rebuilding the pages picks up the new title count. The scan panel appears, the brightness
     * event is posted, and then tips, hideTips (which sets payType), startQrCode and the layout
     * retry run. That order matters, because the generator is initialised with the payType that
     * hideTips just chose.
     */
    @Override
    public void startQrRefresh() {

        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            tabTitles = new String[]{getString(R.string.txt_metro_tick), getString(R.string.txt_custom_tick)};
            slidingTab.setVisibility(View.VISIBLE);
        } else {
            tabTitles = new String[]{getString(R.string.txt_metro_tick)};
            slidingTab.setVisibility(View.GONE);
        }

        if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
            slidingTab.setVisibility(View.GONE);
            tvOneDayTips.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            slidingTab.setVisibility(View.VISIBLE);
            tvOneDayTips.setVisibility(View.GONE);

            if (!StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
                slidingTab.setVisibility(View.GONE);
            }
        }

        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            // The empty load only shows the placeholder, so the logo is a fixed drawable for each
            // type. Any other type keeps the previous logo.
            Glide.with(activity).load("").placeholder(R.drawable.bg_subway_pay).into(ivDefaultPayLogo);
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
            Glide.with(activity).load("").placeholder(R.drawable.bg_weixin_pay).into(ivDefaultPayLogo);
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
            Glide.with(activity).load("").placeholder(R.drawable.bg_union_pay).into(ivDefaultPayLogo);
        }

        pagerAdapter.notifyDataSetChanged();

        vMore.setVisibility(View.VISIBLE);
        hideAllPanels();

        EventBus.getDefault().post(new PayEvents.BrightnessEvent(true));
        layScan.setVisibility(View.VISIBLE);

        showTicketTips();
        hideTips();
        startQrCode();
        retryLayoutAdjust();
    }

    /**
     * Set to the card type by showConfirmDialog and to "9999" when code data arrives.
     * instantiateItem reads it to choose between the notice layout and the code layout.
     */
    String currentTicketCode;

    /**
     * Serves the two cached page views. Because getItemPosition returns POSITION_NONE, every
     * notifyDataSetChanged destroys and rebuilds all pages, and that rebuild is what refreshes the
     * notice and code layouts and rebinds qrImageView.
     */
    private class TicketPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated once and then re-added. destroyItem removes it from the
            // container first, so the cached view has no parent when it is added again.
            View view = null;
            if (position == 0) {
                if (firstPageView == null) {
                    firstPageView = LayoutInflater.from(activity).inflate(R.layout.view_qr_code_item, null);
                }
                final View loQrCodeNoActive = firstPageView.findViewById(R.id.layNotice);
                ImageView imageView = firstPageView.findViewById(R.id.ivNoticePic);
                imageView.setImageResource(R.drawable.icon_ticket_notice_tip_1);
                final View loQrCodeBluetoothClosed = firstPageView.findViewById(R.id.loQrCodeBluetoothClosed);

                // The code views are bound only from the page that is current, so callbacks always
                // draw on the visible page.
                if (viewPager.getCurrentItem() == position) {
                    bluetoothLayout = firstPageView.findViewById(R.id.loQrCodeBluetoothClosed);
                    qrImageView = firstPageView.findViewById(R.id.loQrCodeBluetoothNotOpen);
                    qrHintText = firstPageView.findViewById(R.id.tvQrCodeHint);
                }

                // On page 0, only the three notice card types show the notice layout; any other
                // code shows the code layout.
                if (StringUtils.equals("3301", currentTicketCode) || StringUtils.equals("3506", currentTicketCode) || StringUtils.equals("3504", currentTicketCode)) {
                    loQrCodeBluetoothClosed.setVisibility(View.GONE);
                    loQrCodeNoActive.setVisibility(View.VISIBLE);
                } else {
                    loQrCodeBluetoothClosed.setVisibility(View.VISIBLE);
                    loQrCodeNoActive.setVisibility(View.GONE);
                }

                container.addView(firstPageView);
                view = firstPageView;
            } else {
                if (secondPageView == null) {
                    secondPageView = LayoutInflater.from(activity).inflate(R.layout.view_qr_code_item, null);
                }

                final View loQrCodeNoActive = secondPageView.findViewById(R.id.layNotice);
                final View loQrCodeBluetoothClosed = secondPageView.findViewById(R.id.loQrCodeBluetoothClosed);
                TextView tvActivity = secondPageView.findViewById(R.id.loQrCodeNoActive);
                TextView textView = secondPageView.findViewById(R.id.tvQrCodeTitle);
                TextView tvCode = secondPageView.findViewById(R.id.tvCode);
                ImageView imageView = secondPageView.findViewById(R.id.ivNoticePic);
                imageView.setImageResource(R.drawable.icon_ticket_notice_tip_2);
                if (viewPager.getCurrentItem() == position) {
                    bluetoothLayout = secondPageView.findViewById(R.id.loQrCodeBluetoothClosed);
                    qrImageView = secondPageView.findViewById(R.id.loQrCodeBluetoothNotOpen);
                    qrHintText = secondPageView.findViewById(R.id.tvQrCodeHint);
                }


                // An active-family value of 0 or -2 shows a not-bound message whose button asks
                // the presenter to check the metro pay account. Otherwise the family page follows
                // the same card-type rule as page 0.
                if (AppUserInfoUitl.getInstance().getActiveFamily() == 0) {
                    loQrCodeNoActive.setVisibility(View.VISIBLE);
                    loQrCodeBluetoothClosed.setVisibility(View.GONE);
                    textView.setText(getString(R.string.txt_message_not_bind_card));
                    tvCode.setVisibility(View.VISIBLE);

                    tvActivity.setText(getText(R.string.txt_open_metro_pay));
                    tvActivity.setOnClickListener(v -> presenter.checkMetroPayAccount());
                } else if (AppUserInfoUitl.getInstance().getActiveFamily() == -2) {
                    loQrCodeNoActive.setVisibility(View.VISIBLE);
                    loQrCodeBluetoothClosed.setVisibility(View.GONE);
                    textView.setText(getString(R.string.txt_message_not_unpay_bind_card));
                    tvCode.setVisibility(View.VISIBLE);
                    tvActivity.setText(getText(R.string.txt_open_metro_pay));
                    tvActivity.setOnClickListener(v -> presenter.checkMetroPayAccount());
                } else if (StringUtils.equals("3301", currentTicketCode) || StringUtils.equals("3506", currentTicketCode) || StringUtils.equals("3504", currentTicketCode)) {

                    loQrCodeNoActive.setVisibility(View.VISIBLE);
                    loQrCodeBluetoothClosed.setVisibility(View.GONE);
                } else {
                    loQrCodeNoActive.setVisibility(View.GONE);
                    loQrCodeBluetoothClosed.setVisibility(View.VISIBLE);
                }
                container.addView(secondPageView);
                view = secondPageView;
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    @Override
    public void showQrCode2(UQrCodeRes uQrCodeRes) {
        currentTicketCode = "9999";
        pagerAdapter.notifyDataSetChanged();

        if (uQrCodeRes == null)
            return;

        // On page 0 the code layout and swiping come back and the tab guard is removed.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setNoScroll(false);
            if (firstPageView != null) {
                firstPageView.findViewById(R.id.layNotice).setVisibility(View.GONE);
                firstPageView.findViewById(R.id.loQrCodeBluetoothClosed).setVisibility(View.VISIBLE);
            }
            slidingTab.setClickChange(true);
            slidingTab.setOnTabSelectListener(null);
        }

        MetroQrCodeInfo metroQrCodeInfo = new MetroQrCodeInfo();
        // The Bluetooth address is the mobile number with "0" appended.
        metroQrCodeInfo.setBluetoothAddress(uQrCodeRes.mobile + "0");
        metroQrCodeInfo.setCardMac(uQrCodeRes.channelMac);
        metroQrCodeInfo.setProcessDataMac(uQrCodeRes.dataMac);
        metroQrCodeInfo.setCardType(uQrCodeRes.cardType);
        metroQrCodeInfo.setCertCode(uQrCodeRes.accountCertCode);
        metroQrCodeInfo.setQrInterval(Integer.parseInt(uQrCodeRes.refreshInterval));
        metroQrCodeInfo.setFactor(uQrCodeRes.factor);
        metroQrCodeInfo.setLocation("ffff");

        metroQrCodeInfo.setOperatorOS((byte) 0x00);
        metroQrCodeInfo.setProcessKey(uQrCodeRes.processKey);
        metroQrCodeInfo.setUserToken(uQrCodeRes.accountToken);

        metroQrCodeInfo.setCardChildType(!StringUtils.isEmpty(uQrCodeRes.cardChildType) ? uQrCodeRes.cardChildType : "00");
        metroQrCodeInfo.setActiveTime(!StringUtils.isEmpty(uQrCodeRes.activeTime) ? uQrCodeRes.activeTime : "00000000");
        metroQrCodeInfo.setStationCode1(!StringUtils.isEmpty(uQrCodeRes.stationCode1) ? uQrCodeRes.stationCode1 : "00000000");
        metroQrCodeInfo.setStationCode2(!StringUtils.isEmpty(uQrCodeRes.stationCode2) ? uQrCodeRes.stationCode2 : "00000000");
        metroQrCodeInfo.setRangeMark(!StringUtils.isEmpty(uQrCodeRes.rangeMark) ? uQrCodeRes.rangeMark : "00");
        metroQrCodeInfo.setVaildHours(!StringUtils.isEmpty(uQrCodeRes.vaildHours) ? uQrCodeRes.vaildHours : "0000");
        metroQrCodeInfo.setExtendMac(!StringUtils.isEmpty(uQrCodeRes.extendMac) ? uQrCodeRes.extendMac : "00000000");

        // The data is passed on only if a generator exists; otherwise it is dropped.
        if (null != qrCode128) {
            qrCode128.setMetroQrCodeInfo(metroQrCodeInfo);
        }

        // Clears the need-refresh flag that startQrCode passes to the generator.
        AppUserInfoUitl.getInstance().setRefresh(false);
    }

    @Override
    public void showFamilyQrCode(FamilyQrCodeModel uQrCodeRes) {
        currentTicketCode = "9999";
        pagerAdapter.notifyDataSetChanged();

        if (uQrCodeRes == null)
            return;

        MetroQrCodeInfo metroQrCodeInfo = new MetroQrCodeInfo();
        metroQrCodeInfo.setBluetoothAddress(uQrCodeRes.mobile + "0");
        metroQrCodeInfo.setCardMac(uQrCodeRes.channelMac);
        metroQrCodeInfo.setProcessDataMac(uQrCodeRes.dataMac);
        metroQrCodeInfo.setCardType(uQrCodeRes.cardType);
        metroQrCodeInfo.setCertCode(uQrCodeRes.accountCertCode);
        metroQrCodeInfo.setQrInterval(Integer.parseInt(uQrCodeRes.refreshInterval));
        metroQrCodeInfo.setFactor(uQrCodeRes.factor);
        metroQrCodeInfo.setLocation("ffff");

        metroQrCodeInfo.setOperatorOS((byte) 0x00);
        metroQrCodeInfo.setProcessKey(uQrCodeRes.processKey);
        metroQrCodeInfo.setUserToken(uQrCodeRes.accountToken);

        metroQrCodeInfo.setCardChildType(!StringUtils.isEmpty(uQrCodeRes.cardChildType) ? uQrCodeRes.cardChildType : "00");
        metroQrCodeInfo.setActiveTime(!StringUtils.isEmpty(uQrCodeRes.activeTime) ? uQrCodeRes.activeTime : "00000000");
        metroQrCodeInfo.setStationCode1(!StringUtils.isEmpty(uQrCodeRes.stationCode1) ? uQrCodeRes.stationCode1 : "00000000");
        metroQrCodeInfo.setStationCode2(!StringUtils.isEmpty(uQrCodeRes.stationCode2) ? uQrCodeRes.stationCode2 : "00000000");
        metroQrCodeInfo.setRangeMark(!StringUtils.isEmpty(uQrCodeRes.rangeMark) ? uQrCodeRes.rangeMark : "00");
        metroQrCodeInfo.setVaildHours(!StringUtils.isEmpty(uQrCodeRes.vaildHours) ? uQrCodeRes.vaildHours : "0000");
        metroQrCodeInfo.setExtendMac(!StringUtils.isEmpty(uQrCodeRes.extendMac) ? uQrCodeRes.extendMac : "00000000");

        if (null != qrCode128) {
            qrCode128.setMetroQrCodeInfo(metroQrCodeInfo);
        }

        AppUserInfoUitl.getInstance().setRefresh(false);
    }

    @Override
    public void showFamilyQrCodeDetail(FamilyQrCodeModel uQrCodeRes) {
        currentTicketCode = "9999";
        pagerAdapter.notifyDataSetChanged();
        if (uQrCodeRes == null)
            return;

        viewPager.setNoScroll(true);
        slidingTab.setClickChange(true);
        MetroQrCodeInfo metroQrCodeInfo = new MetroQrCodeInfo();
        metroQrCodeInfo.setBluetoothAddress(uQrCodeRes.mobile + "0");
        metroQrCodeInfo.setCardMac(uQrCodeRes.channelMac);
        metroQrCodeInfo.setProcessDataMac(uQrCodeRes.dataMac);
        metroQrCodeInfo.setCardType(uQrCodeRes.cardType);
        metroQrCodeInfo.setCertCode(uQrCodeRes.accountCertCode);
        metroQrCodeInfo.setQrInterval(Integer.parseInt(uQrCodeRes.refreshInterval));
        metroQrCodeInfo.setFactor(uQrCodeRes.factor);
        metroQrCodeInfo.setLocation("ffff");

        metroQrCodeInfo.setOperatorOS((byte) 0x00);
        metroQrCodeInfo.setProcessKey(uQrCodeRes.processKey);
        metroQrCodeInfo.setUserToken(uQrCodeRes.accountToken);

        metroQrCodeInfo.setCardChildType(uQrCodeRes.cardChildType);
        metroQrCodeInfo.setActiveTime(uQrCodeRes.activeTime);
        metroQrCodeInfo.setStationCode1(uQrCodeRes.stationCode1);
        metroQrCodeInfo.setStationCode2(uQrCodeRes.stationCode2);
        metroQrCodeInfo.setRangeMark(uQrCodeRes.rangeMark);
        metroQrCodeInfo.setVaildHours(uQrCodeRes.vaildHours);
        metroQrCodeInfo.setExtendMac(uQrCodeRes.extendMac);

        if (null != qrCode128) {
            qrCode128.setMetroQrCodeInfo(metroQrCodeInfo);
        }

        AppUserInfoUitl.getInstance().setRefresh(false);
    }

    RideMenuDialog rideMenuDialog;

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // The flag is passed to the ride menu as setBomGone, but only once the menu has been built
        // in initView.
        if (rideMenuDialog != null) {
            rideMenuDialog.setBomGone(enabled);
        }
    }

    MerchantListDialog qrMarchantDialog;

    @Override
    public void showQrMerchants(List<QrMarchant> dataList) {
        // The dialog is built with the first list and then given each new list before it is shown.
        qrMarchants = dataList;

        if (qrMarchantDialog == null) {
            qrMarchantDialog = new MerchantListDialog(activity, qrMarchants, presenter.getRepository(), this);
        }
        qrMarchantDialog.updateMerchants(qrMarchants);
        qrMarchantDialog.show();
    }

    SwitchCityDialog switchCityDialog;

    @Override
    public void showQrMerchant(QrMarchant qrMarchant) {

        // Acts only while the fragment is visible to the user. The dialog is built once, with the
        // first merchant it receives.
        if (userVisible) {
            if (null == switchCityDialog) {
                switchCityDialog = new SwitchCityDialog(activity, qrMarchant, new SwitchCityDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick(QrMarchant selected) {
                        // A city not opened yet asks first whether to open its card.
                        if (selected.state) {
                            presenter.openMerchant(selected, activity);
                        } else {
                            new SwitchOpenDialog(activity, selected.merchantId).show();
                        }
                    }

                });
            }

            // If the user's mobile is not yet in the privacy list, showing waits until the
            // privacy-confirm listener fires. Otherwise the dialog is shown and updated right
            // away.
            if (!AppUserInfoUitl.getInstance().getPrivacy().contains(AppUserInfoUitl.getInstance().getMobile())) {
                AppUserInfoUitl.getInstance().setOnPrivceSureListener(new AppUserInfoUitl.onPrivceSureListener() {
                    @Override
                    public void onPriviceSure() {
                        if (null != switchCityDialog && !switchCityDialog.isShowing()) {
                            switchCityDialog.show();

                            switchCityDialog.update(qrMarchant);
                        } else {
                            switchCityDialog.update(qrMarchant);
                        }
                    }
                });
            } else {
                if (null != switchCityDialog && !switchCityDialog.isShowing()) {
                    switchCityDialog.show();

                    switchCityDialog.update(qrMarchant);
                } else {
                    switchCityDialog.update(qrMarchant);
                }
            }


        }
    }

    @Override
    public void showStationInfo(StationSimpleRsp stationSimpleRsp) {
        rlNear.setVisibility(View.VISIBLE);
        ivShadow.setVisibility(View.VISIBLE);
        tvStName.setText(stationSimpleRsp.stationName);

        String[] strings = stationSimpleRsp.lines.split(",");

        if (strings != null) {
            layAllLines.removeAllViews();
            for (String str : strings) {
                Drawable drawable = getResources().getDrawable(R.drawable.shape_metro_circle);
                TextView numView = new TextView(activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 22), DensityUtil.dip2px(activity, 22));
                linearParams.leftMargin = DensityUtil.dip2px(activity, 6);
                numView.setBackgroundResource(R.drawable.shape_metro_circle);
                numView.setTextColor(getResources().getColor(R.color.colorCCCCCC));
                numView.setText(ResourceUtils.getLineNo(str));
                numView.setGravity(Gravity.CENTER);

                numView.setLayoutParams(linearParams);
                numView.setBackground(DrawableTintUtil.tintDrawable(drawable, getResources().getColor(ResourceUtils.getLineColor(str))));

                layAllLines.addView(numView);
            }
        }

        // An empty limit shows the normal icon. A limit equal to the literal in the code shows one
        // icon, and any other value shows the other.
        if (!TextUtils.isEmpty(stationSimpleRsp.limit)) {
            ivLimit.setVisibility(View.VISIBLE);
            if ("封站".equals(stationSimpleRsp.limit)) {
                ivLimit.setImageResource(R.drawable.icon_fz_tip);
            } else {
                ivLimit.setImageResource(R.drawable.icon_xz_tip);
            }
        } else {
            ivLimit.setVisibility(View.VISIBLE);
            ivLimit.setImageResource(R.drawable.icon_normal_tip);
        }

        // An empty open value shows the not-open icon.
        if (TextUtils.isEmpty(stationSimpleRsp.open)) {
            ivStationOpen.setImageResource(R.drawable.icon_no_open);
        } else {
            ivStationOpen.setImageResource(R.drawable.icon_open_normal);
        }


    }

    @Override
    public void showStatus(final String status) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                final int bannerHeight = (int) (screenWidth / 1.87);
                FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) layScan.getLayoutParams();
                layoutParam.topMargin = bannerHeight - DensityUtil.dip2px(activity, 20);
                layScan.setLayoutParams(layoutParam);

                adjustNewCityPosition();
                tvNewCity.setVisibility(View.VISIBLE);
                tvNewCity.setText(status);
            }
        }, 200);


    }

    @Override
    public void stopQrRefresh() {
        pagerAdapter.notifyDataSetChanged();
        if (viewPager != null && viewPager.getCurrentItem() == 0)
            flSwitch.setVisibility(View.VISIBLE);
        else if (AppUserInfoUitl.getInstance().getActiveFamily() == 0 || AppUserInfoUitl.getInstance().getActiveFamily() == -2) {
            flSwitch.setVisibility(View.GONE);
        } else {
            flSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSwitchDialog() {
        int lvBoStatus = AppUserInfoUitl.getInstance().getLvBoStatus();
        if (1 == lvBoStatus) {
            if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
                if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 0) {
                    iv_authentication.setVisibility(View.VISIBLE);
                } else {
                    iv_authentication.setVisibility(View.GONE);
                }
            } else {
                iv_authentication.setVisibility(View.VISIBLE);
            }
            if (scrollTextView.getVisibility() == View.VISIBLE) {
                iv_authentication.setVisibility(View.GONE);
            }
        } else {
            iv_authentication.setVisibility(View.GONE);
        }
    }


    /**
     * After 200 ms, puts the badge halfway across the screen and 45 dp above a top that adds up
     * three getTop values, each relative to its own parent. Errors are swallowed.
     */
    public void adjustNewCityPosition() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNewCity.getLayoutParams();
                    layoutParams.topMargin = tvQrCodeTitle.getTop() + lyChooseTicketType.getTop() + layScan.getTop() - DensityUtil.dip2px(activity, 45);
                    layoutParams.leftMargin = displayMetrics.widthPixels / 2;
                    tvNewCity.setLayoutParams(layoutParams);
                } catch (Exception ex) {

                }
            }
        }, 200);

    }

    @Override
    public void OnBlueToothStateChange(int state) {
        switch (state) {
            case 1:
                if (bluetoothDialog != null) {
                    if (bluetoothDialog.isShowing()) {
                        bluetoothDialog.dismiss();
                    }
                }
                break;
            case 2:
                showMessage(getString(R.string.str_disconnect_bluetooth));
                break;
            case 3:
                try {
                    // The dialog's context must be an Activity for this check; a failed cast is
                    // swallowed along with any other error.
                    if (bluetoothDialog != null && !bluetoothDialog.isShowing() && !((Activity) bluetoothDialog.getContext()).isFinishing()) {
                        bluetoothDialog.show();
                    }
                } catch (Exception ex) {

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void OnBlueToothAdvertiseStateChange(int state) {
        switch (state) {
            // States 5 and 7 show the same prompt to turn on Bluetooth.
            case 5:
                showMessage(getString(R.string.str_open_bluetooth_tip));
                break;
            case 7:
                showMessage(getString(R.string.str_open_bluetooth_tip));
                break;
            default:
                break;
        }
    }

    @Override
    public void OnBlueToothQrCodeVisible() {
        if (qrImageView != null)
            qrImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnBlueToothQrCodeInVisible() {
        if (qrImageView != null)
            qrImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void OnBlueToothQrCodeShowDefault() {
        if (qrImageView != null) {
            qrImageView.setImageResource(R.drawable.ic_loading_ticket);
        }
    }

    @Override
    public void showQrCode(byte[] bitmap, int content) {
        qrCodeShown = true;
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Both views may be unbound when the delayed task runs, so it checks again before
                // writing.
                if (tvQrCodeTitle == null || qrHintText == null)
                    return;

                tvQrCodeTitle.setText(fromHtml(activity.getResources().getString(R.string.txt_code_warn)));
                tvQrCodeTitle.setTextColor(activity.getResources().getColor(R.color.color_F20D4F));
                qrHintText.setText(fromHtml(getString(R.string.txt_ticket_code_hint)));
                qrHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        };
        switch (content) {
            case 0:
                if (tvQrCodeTitle != null && qrHintText != null) {
                    tvQrCodeTitle.setText(Html.fromHtml(activity.getResources().getString(R.string.txt_code_warn)));
                    tvQrCodeTitle.setTextColor(activity.getResources().getColor(R.color.color_F20D4F));
                    qrHintText.setText(fromHtml(getString(R.string.txt_ticket_code_hint)));
                    qrHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                break;
            case 1:
                if (tvQrCodeTitle != null && qrHintText != null) {
                    qrHintText.setText(fromHtml(getString(R.string.txt_qrcode_scaned)));
                    Drawable drawable = getResources().getDrawable(R.drawable.hele_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    qrHintText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }

                handler.removeCallbacks(run);
                break;
            case 2:
                if (tvQrCodeTitle != null && qrHintText != null) {

                    qrHintText.setText(fromHtml(getString(R.string.txt_qrcode_refresh)));
                    Drawable drawable = getResources().getDrawable(R.drawable.hele_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    qrHintText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                handler.postDelayed(run, 3000);
                break;
            default:
                break;
        }

        if (qrImageView != null && activity != null) {
            Glide.with(activity).load(bitmap).override(DensityUtil.dip2px(activity, 200), DensityUtil.dip2px(activity, 200)).placeholder(R.drawable.ic_loading_ticket).into(qrImageView);
        }

        checkOfflineQr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1000 reloads merchants only if the merchant dialog is still open.
        if (requestCode == 1000) {
            if (null != qrMarchantDialog && qrMarchantDialog.isShowing()) {
                presenter.locateAndLoadMerchants();
            }
        }

        // result of the request to enable bluetooth
        if (requestCode == 1) {
            switch (resultCode) {
                // A cancel marks Bluetooth as rejected, resets the image and shows the prompt
                // again. OK clears the mark so the device check may ask again.
                case Activity.RESULT_CANCELED:
                    bluetoothRejected = true;
                    OnBlueToothQrCodeShowDefault();
                    if (null != bluetoothDialog && !bluetoothDialog.isShowing()) {
                        bluetoothDialog.show();
                    }
                    break;
                case Activity.RESULT_OK:

                    bluetoothRejected = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void createQrCodeError() {
        showMessage("二维码生成失败");
    }

    public void checkOfflineQr() {
        try {
            // Warns only when there is no network, page 0 is showing and the current index is 98
            // or 99. The expiry check then runs in every case.
            if (!NetworkUtils.isNetworkAvailable(activity) && (viewPager != null && viewPager.getCurrentItem() == 0)) {
                int currentQrCodeIndex = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex();
                if (currentQrCodeIndex == 98 || currentQrCodeIndex == 99) {
                    if (null == offlineDialog) {
                        offlineDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), "您已处于离线状态，为保证二维码可有效进站，请保持网络通畅", false, null);
                    }

                    offlineDialog.showDialog();
                }
            }
        } catch (Exception ex) {

        }
        checkExpiredDayTicket();
    }

    public void checkExpiredDayTicket() {
        // On page 0, asks the presenter whether the current generator's code has expired; the
        // generator may be null. An expired code falls back to the single-rider code in the same
        // way as showCityName. Exceptions are swallowed.
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                if (presenter.isQrCodeExpired(qrCode128)) {
                    String isYulan;
                    isYulan = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 ? "一" : "三";
                    MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), String.format("当前%s日票已失效，已为您切换成单人票", isYulan), false, null);
                    messageDialog.showDialog().setSureValue(getString(R.string.txt_ok));
                    AppUserInfoUitl.getInstance().removeOpenBean();
                    stopQrCode();
                    SharePreferenceUtils.remove("switchPayDialog");
                    presenter.loadStationInfo();
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void OpenDoorSuccess(String cardType, int sequenceNo, String inStationName, String inStationId, String inGate, String inTime,
                                String outStationName, String outStationId, String outGate, String outTime, int inOut, boolean supplemented) {
        TravelRecordModel travelRecordModel = new TravelRecordModel();
        travelRecordModel.setMobile(AppUserInfoUitl.getInstance().getUserInfo() != null ? AppUserInfoUitl.getInstance().getUserInfo().userMobile : "");
        travelRecordModel.setSerialNo("" + new Date().getTime());

        if (inOut == 1) {
            travelRecordModel.setInNumber(inStationId + inGate);
            if (supplemented) {
                travelRecordModel.setInStationName(inStationName + " (服务台补票)");
            } else {
                travelRecordModel.setInStationName(inStationName + " " + inStationId + inGate);
            }
            travelRecordModel.setInStationNameTemp(inStationName);
            travelRecordModel.setInTime(inTime);
            travelRecordModel.setMark("01000000");

            Bundle bundle = new Bundle();
            bundle.putString("stName", inStationName);
            bundle.putString("stationId", inStationId);
            Handler handler = new Handler();
            handler.postDelayed(() -> Navigator.toEnterStation(activity, bundle), 200);

        } else {
            travelRecordModel.setOutNumber(outStationId + outGate);
            if (supplemented) {
                travelRecordModel.setOutStationName(outStationName + " (服务台补票)");
            } else {
                travelRecordModel.setOutStationName(outStationName + " " + outStationId + outGate);
            }
            travelRecordModel.setOutStationNameTemp(outStationName);
            travelRecordModel.setOutTime(outTime);
            travelRecordModel.setMark("10000000");
            travelRecordModel.setInNumber(inStationId + inGate);
            travelRecordModel.setInTime(inTime);
            // The exit record also carries the entry details, always in the numbered form, even
            // when the exit was supplemented.
            travelRecordModel.setInStationName(inStationName + " " + inStationId + inGate);
            travelRecordModel.setInStationNameTemp(inStationName);

            Bundle bundle = new Bundle();
            bundle.putString("stName", outStationName);
            bundle.putString("stationId", outStationId);
            Handler handler = new Handler();
            handler.postDelayed(() -> Navigator.toExitStation(activity, bundle), 200);
        }

        travelRecordModel.setCardType(cardType);
        // The record stores the current code index and account token.
        travelRecordModel.setIsFuKa(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
        travelRecordModel.setAccountToken(AppUserInfoUitl.getInstance().getCurrentQrCodeAccountToken());

        ActivityChecker.saveTravelRecord(activity, travelRecordModel);
        openStoragePage();
    }

    @Override
    public void OnCheckDevice(int i) {
        switch (i) {
            case 0:
                if (null != bluetoothDialog) {
                    if (bluetoothDialog.isShowing()) {
                        bluetoothDialog.dismiss();
                    }
                }
                break;
            case 1:
                new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.txt_su_version_5), false, null).show();
                break;
            case 2:
                new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.str_not_support_bluetooth), false, null).show();
                break;
            case 3:
                if (bluetoothRejected == false) {
                    try {
                        if (isAdded()) {
                            // The action string is the system's request-enable action. Request
                            // code 1 links the answer back to onActivityResult.
                            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                            startActivityForResult(enableBtIntent, 1);
                            bluetoothRejected = false;
                        }
                    } catch (Exception ex) {

                    }
                }
                break;
            case 4:
                new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.str_not_support_bluetooth), false, null).show();
                break;
            case 5:
                new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.str_not_support_bluetooth), false, null).show();
                break;
            case 6:
                try {
                    if (isAdded() && activity != null) {
                        MessageDialog messageDialog = new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.str_open_nfc), false, new MessageDialog.OnSelectListener() {
                            @Override
                            public void OnSureClick() {
                                try {
                                    activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                                } catch (Exception ex) {

                                }
                            }
                        });
                        // The NFC dialog cannot be dismissed by back or an outside tap, so the
                        // user has to use its button.
                        messageDialog.setCancelable(false);
                        messageDialog.setCanceledOnTouchOutside(false);
                        messageDialog.show();
                    }
                } catch (Exception ex) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void phoneTimeValidateError() {
        // The sure button opens the system time settings.
        new MessageDialog(activity, getString(R.string.str_confirm_title2), getString(R.string.txt_time_errot), false, () -> Navigator.toTimeSetting(getActivity()))
                .show();
    }

    @Override
    public void QRCodeTimeComeError() {
        // The notice's txt_ok button lets handleViewClick hide it again.
        showNoticeView(getString(R.string.str_confirm_title2), getString(R.string.str_show_qr_code_error), getString(R.string.txt_ok));
    }

    @Override
    public void OnDayTicketWithMaglev() {
        showTipText(getString(R.string.txt_day_metro_tip));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureSuccess(PayEvents.OpenStepEvent event) {
        if (event.step == 1) {
            Navigator.toOpenStep(activity, 1);
        } else if (event.step == 2) {
            presenter.registerUnionPay("unionmetropayDay");
        } else if (event.step == 3) {
            Navigator.toOpenStep(activity, 2);
        }
    }

}
