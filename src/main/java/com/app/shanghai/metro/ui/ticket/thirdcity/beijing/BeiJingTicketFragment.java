/*
 * Shows the Beijing metro ride QR code in a view that BeiJingTicketPresenter drives through the
 * View2 callbacks. initView places the QR and notice panels over a banner whose height follows the
 * screen width. loadData sizes the code view to about 3.5 cm and asks the presenter for banners
 * and pay channels. Each time the fragment becomes visible it refreshes the code and starts the
 * presenter's timer, which stops when the fragment is hidden or its view is destroyed. showQrCode
 * scales each bitmap to that size and frames it in white, and showError sets the notice panel's
 * text and action by error code.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.app.shanghai.library.R;
import com.app.shanghai.library.R2;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.NetUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BeiJingTicketFragment extends BaseFragment implements BeiJingTicketContract.View2 {

    @BindView(R2.id.iv_sj)
    ImageView ivSj;
    @BindView(R2.id.tv_qr_code_tip)
    TextView tvQrCodeTip;
    @BindView(R2.id.tv_qr_code_title)
    TextView tvQrCodeTitle;
    @BindView(R2.id.img_scan_code)
    ImageView imgScanCode;
    @BindView(R2.id.lv_scan)
    View layScan;
    @BindView(R2.id.contentLayout)
    RelativeLayout contentLayout;

    @BindView(R2.id.ticket_notice)
    View layNotice;
    @BindView(R2.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @BindView(R2.id.tvNoticeTips)
    TextView tvNoticeTips;
    @BindView(R2.id.tvNoticeHandle)
    TextView tvNoticeHandle;

    @BindView(R2.id.btn_city)
    TextView tvNewCity;

    @BindView(R2.id.lyChooseTicketType)
    View lyChooseTicketType;
    @BindView(R2.id.flScanCode)
    FrameLayout flScanCode;

    /**
     * Injected in initInjector and attached to this view in setPresenter; every load, refresh,
     * timer and payment action goes through it.
     */
    @Inject
    BeiJingTicketPresenter presenter;

    @BindView(R2.id.action_right_img)
    ImageView ivRight;

    @BindView(R2.id.view_more) View vMore;

    @BindView(R2.id.tvOneDayTips)
    TextView tvOneDayTips;
    @BindView(R2.id.tvPayTitle)
    TextView tvPayTitle;
    @BindView(R2.id.ivPayLogo)
    ImageView ivPayLogo;

    @BindView(R2.id.rlNear)
    RelativeLayout rlNear;


    @BindView(R2.id.tickBanner)
    ConvenientBanner tickBanner;

    @BindView(R2.id.stv)
    ScrollTextView scrollTextView;

    /**
     * Last list passed to showQrMerchants; the shared dialog is updated with this list.
     */
    private List<QrMarchant> marchants;

    /**
     * Created on the first showQrMerchants call and reused afterwards; onActivityResult checks
     * whether it is showing before reloading merchants.
     */
    private MerchantListDialog ticketTypeDialog;

    /**
     * Created in loadData and used only by the error 2002 action to open a WeChat mini program.
     */
    private IWXAPI wxApi;

    @Override
    public int getContentLayout() {
        return R.layout.city_ticketnew_bg;
    }

    @Override
    public void initInjector() {
        ((FragmentComponent) getComponent(FragmentComponent.class)).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching before returning lets the presenter's callbacks reach this fragment from the
        // first load on.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(View view) {

        tvOneDayTips.setText("北京轨道交通乘车码");

        // FLAG_SECURE keeps the ride code out of screenshots and off non-secure displays. It is set
        // on the host activity's window, not on this fragment's view.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        vMore.setVisibility(View.GONE);

        // Banner height is the screen width divided by 1.87, so a 1080 px wide screen gives 577
        // px. The scan and notice panels below take their top margins from this value so they
        // overlap the banner's lower edge.
        int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height));
        tickBanner.setLayoutParams(params);

        if (layScan != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
            // On screens under 2000 px tall the scan panel sits 80 dp above the banner bottom
            // instead of 50 dp, and the container around rlNear is hidden.
            if (ScreenUtil.getScreenHeight(activity) < 2000) {
                layoutParams.topMargin = height - DensityUtil.dip2px(activity, 80.0F);
                View parent = (View) rlNear.getParent();
                parent.setVisibility(View.GONE);
            } else {
                layoutParams.topMargin = height - DensityUtil.dip2px(activity, 50.0F);
            }
            layScan.setLayoutParams(layoutParams);
        }

        if (layNotice != null) {
            // Same height split for the notice panel: a 30 dp overlap and a 10 dp bottom margin on
            // short screens, a 2 dp overlap and a 57 dp margin otherwise.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layNotice.getLayoutParams();
            if (ScreenUtil.getScreenHeight(activity) < 2000) {
                layoutParams.topMargin = height - DensityUtil.dip2px(activity, 30.0F);
                View parent = (View) rlNear.getParent();
                parent.setVisibility(View.GONE);
                layoutParams.bottomMargin = DensityUtil.dip2px(activity, 10.0F);
            } else {
                layoutParams.topMargin = height - DensityUtil.dip2px(activity, 2.0F);
                layoutParams.bottomMargin = DensityUtil.dip2px(activity, 57.0F);
            }
            layNotice.setLayoutParams(layoutParams);
        }

        layScan.setVisibility(View.VISIBLE);
        ivSj.setVisibility(View.VISIBLE);
        tvQrCodeTip.setVisibility(View.VISIBLE);
        tvQrCodeTip.setText(fromHtml(this.activity.getResources().getString(R.string.two_hour_valid)));
        tvQrCodeTitle.setText(getString(R.string.scan_code_tip));



        // Keeps the display awake while the code may be scanned; like FLAG_SECURE, this flag is
        // set on the host activity's window.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void loadData() {
        // The more-functions button reflects connectivity only at the moment loadData runs.
        if (!NetUtil.isNetworkConnected(activity)) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }


        // The 80 is added after dip2px, so it is in pixels. It matches the 40 px border that
        // toRoundBitmap adds on each side, so the view is the same size as the padded bitmap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgScanCode.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(activity, getScanCodeSize()) + 80;
        layoutParams.height = DensityUtil.dip2px(activity, getScanCodeSize()) + 80;
        // Example: with getScanCodeSize at 220 dp on a 2.625 density screen, both sides come to
        // about 578 + 80 = 658 px.
        imgScanCode.setLayoutParams(layoutParams);

        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

        // Reads the cached picture settings through the static MainActivity.instance. A null model
        // leaves the layout's own background and adds no background click.
        PictureCacheModel model = MainActivity.instance.getPictureCache();
        if (model != null) {

            // The leading '#' check screens out values before Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(model.getTicketBgColor()) && model.getTicketBgColor().startsWith("#")) {
                // 如果 背景颜色有值 且 格式正确
                contentLayout.setBackgroundColor(Color.parseColor(model.getTicketBgColor()));
            }

            // 背景点击事件
            if (!TextUtils.isEmpty(model.getTicketBgColorClicl())) {
                // showBanners can later replace this listener and the color above with ones taken
                // from ad3.
                contentLayout.setOnClickListener(v -> {
                    Navigator.openWebPage(activity, "", model.getTicketBgColorClicl());
                });
            }
        }

        // Results come back through showBanners and addPayChannel.
        presenter.loadBanners();
        presenter.loadPayChannels();

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The rest runs only when the fragment becomes visible.
        if (!visible) {
            return;
        }
        // Each time the fragment becomes visible, it posts a BrightnessEvent(true) on the default
        // EventBus, restarts banner rotation every 4.5 s, fetches a fresh code and restarts the
        // presenter timer.
        EventBus.getDefault().post(new PayEvents.BrightnessEvent(true));
        tickBanner.startTurning(4500L);  //自动转换时间
        presenter.refresh();
        presenter.startTimer();
    }

    @Override
    public void onFragmentInvisible() {
        // Counterpart of onVisibilityChanged(true): it stops the presenter timer and banner
        // rotation so neither runs while the code is off screen.
        presenter.stopTimer();
        if (tickBanner != null) {
            // 停止滚动
            tickBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is also stopped here, so it stops when the view goes away even if
        // onFragmentInvisible was not called first.
        presenter.stopTimer();
    }

    /**
     * ButterKnife binds clicks on six ids. The tvNoticeHandle binding lasts only until showError
     * sets its own listener on that view.
     */
    @OnClick(value = {R.id.action_right_img, R.id.tvNoticeHandle, R.id.btn_city, R.id.ivSwitchActivitySztQr, R.id.ivSwitchActivitySztPlan, R.id.tickNextBanner})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSwitchActivitySztQr:
                // The merchant list comes back through showQrMerchants; the new-city label is
                // hidden right away.
                presenter.loadQrMerchants();
                tvNewCity.setVisibility(View.GONE);
                break;

            case R.id.ivSwitchActivitySztPlan:                     // 切换到活动方案
                Navigator.openActivityPlan(activity, "" + CityCode.CityCodeHf.getCityCode());
                break;

            case R.id.tickNextBanner:
                Navigator.openWebPage(activity, "", "http://campaign.example/p/q/0ed33c37");
                break;

            case R.id.btn_city:
                // A tap while offline does nothing. Online, the pay-channel page opens for the
                // current city held by AppUserInfoUitl.
                if (NetUtil.isNetworkConnected(activity)) {
                    QrMarchant currentCity = AppUserInfoUitl.getInstance().getCurrentCity();
                    Navigator.openPayChannel(context(), currentCity);
                }
                break;

            case R.id.action_right_img:   // 更多功能
                Navigator.openMoreFunction(activity);
                break;

            case R.id.tvNoticeHandle:
                presenter.refresh();
                break;

            case R.id.view_more:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showQrMerchants(List<QrMarchant> marchants) {
        // The dialog is built once with the first list, presenter.getRepository() and this
        // fragment. Later calls only swap its list before showing it again.
        this.marchants = marchants;
        if (ticketTypeDialog == null) {
            ticketTypeDialog = new MerchantListDialog(activity, this.marchants, presenter.getRepository(), this);
        }
        ticketTypeDialog.updateMerchants(this.marchants);
        ticketTypeDialog.show();
    }

    @Override
    public void showBanners(BannerAd ad, BannerAd ad1, BannerAd ad2, BannerAd ad3, List<BannerAd> adList, BannerAd ad5) {
        // A null or empty list leaves the banner as it was; of the parameters, only adList and ad3
        // are used here.
        if (adList != null && adList.size() > 0) {
            // URLs are collected in adList order, so the position passed to the click listener
            // indexes adList directly.
            final List<String> bannerUrls = new ArrayList<>();
            for (BannerAd item : adList) {
                bannerUrls.add(item.imageUrl);
            }
            tickBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<NetworkImageViewHolder>() {

                @Override
                public NetworkImageViewHolder createHolder() {
                    return new NetworkImageViewHolder();
                }
            }, bannerUrls).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                // clickUrl takes priority: with a URL, the web page opens and the click is
                // reported to MobUtil and JiCeUtil. Otherwise tinyContent, if present, opens as an
                // HTML page titled tinyTitle. With both empty, the click does nothing.
                if (!TextUtils.isEmpty(adList.get(position).clickUrl)) {
                    // 打开的地址
                    Navigator.openWebPage(activity, adList.get(position).title, adList.get(position).clickUrl);
                    MobUtil.onQrTopBannerEvent(activity, adList.get(position).title);

                    JiCeUtil.getInstance().clickStatistics(activity, adList.get(position));
                } else if (!TextUtils.isEmpty(adList.get(position).tinyContent)) {
                    // banner是html
                    HtmlBean bean = new HtmlBean(adList.get(position).tinyTitle, adList.get(position).tinyContent);
                    Navigator.toHtmlPage(activity, bean);

                }
            }).setCanLoop(bannerUrls.size() > 1);

            // Looping is on only for more than one page. The indicator row is found by id inside
            // the banner and raised 28 dp from the bottom.
            LinearLayout pointLinearLayout = tickBanner.findViewById(R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointLinearLayout.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(activity, 28.0F);
            pointLinearLayout.setLayoutParams(layoutParams);

            // Indicator drawables are set only when there is more than one page, the same rule as
            // looping.
            if (bannerUrls.size() > 1) {
                tickBanner.setPageIndicator(new int[]{R.drawable.banner_position, R.drawable.banner_cur_position});
            }
        }

        // ad3 carries page styling: tinyTitle is read as a background color and clickUrl as the
        // background click, replacing what loadData set from the picture cache.
        if (ad3 != null) {
            if (!TextUtils.isEmpty(ad3.tinyTitle) && ad3.tinyTitle.startsWith("#")) {
                contentLayout.setBackgroundColor(Color.parseColor(ad3.tinyTitle));
            }

            // 背景点击事件
            if (!TextUtils.isEmpty(ad3.clickUrl)) {
                contentLayout.setOnClickListener(v -> {
                    Navigator.openWebPage(activity, "", ad3.clickUrl);
                });
            }
        }
    }

    /**
     * Built on the first showLocatedCity call made while the fragment is visible, then reused.
     */
    SwitchCityDialog cityDialog;
    @Override
    public void showLocatedCity(QrMarchant city) {
        // Located-city prompts are dropped while the fragment is not visible to the user.
        if (!userVisible){
            return;
        }
        if (cityDialog == null) {
            // The confirm action switches to the city the dialog shows.
            // Later calls only update what the dialog shows.
            cityDialog = new SwitchCityDialog(BeiJingTicketFragment.this.activity, city, new SwitchCityDialog.OnSelectListener() {
                @Override
                public void OnSureClick(QrMarchant marchant) {
                    presenter.openMerchant(marchant, BeiJingTicketFragment.this.activity);
                }
            });
        }
        // If the stored privacy string does not contain the current mobile number, showing waits
        // for a listener registered on AppUserInfoUitl, which runs once privacy is confirmed.
        // Otherwise the dialog is shown now.
        if (!AppUserInfoUitl.getInstance().getPrivacy().contains(AppUserInfoUitl.getInstance().getMobile())) {

            AppUserInfoUitl.getInstance().setOnPrivceSureListener(new AppUserInfoUitl.onPrivceSureListener() {
                @Override
                public void onPriviceSure() {
                    if (cityDialog != null && !cityDialog.isShowing()) {
                        cityDialog.show();
                        cityDialog.update(city);
                    } else {
                        cityDialog.update(city);
                    }
                }
            });
        } else {
            // Shows the dialog if it is hidden and then updates it to city; if it is already
            // showing, only its content changes.
            if (cityDialog != null && !cityDialog.isShowing()) {
                cityDialog.show();
                cityDialog.update(city);
            } else {
                cityDialog.update(city);
            }
        }
    }

    @Override
    public void showNewCityTips(String cityName) {
        // Runs after 200 ms on a Handler bound to the calling thread's Looper. It pulls the scan
        // panel up to 20 dp above the banner bottom, then places and shows the label.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
                layoutParams.topMargin = height - DensityUtil.dip2px(activity, 20.0F);
                layScan.setLayoutParams(layoutParams);

                // adjustNewCityPosition waits another 200 ms, so the label is placed about 400 ms
                // after showNewCityTips is called, giving layout a chance to apply the new margin
                // before view tops are read.
                adjustNewCityPosition();

                tvNewCity.setVisibility(View.VISIBLE);
                tvNewCity.setText(cityName);
            }
        }, 200L);
    }

    public void adjustNewCityPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNewCity.getLayoutParams();
                    // getTop is relative to each view's parent, so the three tops are summed to
                    // get the title's offset below the scan panel's parent. Example: tops of 40,
                    // 120 and 500 px, with 45 dp equal to 118 px, give a top margin of 542 px; the
                    // left edge sits at half the screen width.
                    layoutParams.topMargin = (tvQrCodeTitle.getTop() + lyChooseTicketType.getTop() + layScan.getTop()) - DensityUtil.dip2px(activity, 45.0F);
                    layoutParams.leftMargin = displayMetrics.widthPixels / 2;
                    tvNewCity.setLayoutParams(layoutParams);
                } catch (Exception e) {
                }
            }
        }, 200L);
    }

    @Override
    public void onError(String msg) {
        // Posts to the UI thread so the presenter may report errors from any thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMsg(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 reloads merchants only while the merchant dialog is open, so its list
        // picks up the result of the launched screen.
        if (requestCode == 1000) {
            if (ticketTypeDialog != null && ticketTypeDialog.isShowing()) {
                presenter.loadQrMerchants();
            }
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (imgScanCode != null) {
            // Scales the bitmap to the physical code size, then adds the 40 px white frame; a code
            // that arrives hides the error notice.
            imgScanCode.setImageBitmap(toRoundBitmap(resizeBitmap(bitmap)));
            layNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int errorCode, String order, String errorMsg) {
        // The notice is made visible for every code. Each branch below sets its title, tips and
        // button, replacing any listener the @OnClick binding or an earlier call left on
        // tvNoticeHandle.
        layNotice.setVisibility(View.VISIBLE);
        // These six codes count as code-generation failures, with a retry that refreshes the code;
        // 2006 also clears the stored Beijing authorisation first.
        if (errorCode == 2001 ||
                errorCode == 2009 ||
                errorCode == 2010 ||
                errorCode == 2006 ||
                errorCode == 2007 ||
                errorCode == 2008) {
            if (errorCode == 2006) {
                AppUserInfoUitl.getInstance().removeBeiJingAuth();
            }

            tvNoticeTitle.setText("生码失败");
            tvNoticeTips.setText("1、请您确保您手机时间为准确的“北京时间”。\n2、可能由于网络原因无法生码，请重新检查网络状况。");
            tvNoticeHandle.setText("重试");
            tvNoticeHandle.setOnClickListener(v -> presenter.refresh());
        } else if (errorCode == 2003) {
            tvNoticeTitle.setText("您有乘车费用支付失败");
            tvNoticeTips.setText("");
            tvNoticeHandle.setText("立即支付");
            tvNoticeHandle.setOnClickListener(v -> {
                // Opens an Alipay mini-app through the alipays URI scheme.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&partnerId=YOUR_ALIPAY_PARTNER_ID"));
                activity.startActivity(intent);
            });
        } else if (errorCode == 2002) {
            tvNoticeTitle.setText("您有乘车费用支付失败");
            tvNoticeTips.setText("");
            tvNoticeHandle.setText("立即支付");
            tvNoticeHandle.setOnClickListener(v -> {
                // Launches a WeChat mini program through wxApi, which loadData created.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; //填小程序原始id
                req.path = "pages/invest_list/invest_list?mch_code=YOUR_MERCHANT_CODE";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req);
            });
        } else if (errorCode == 2012) {
            tvNoticeTitle.setText("当前无可用的支付方式");
            tvNoticeTips.setText("请您点击下方“绑定支付方式”，设置一个可用的支付方式，用于乘车码扣款。");
            tvNoticeHandle.setText("绑定支付方式");
            tvNoticeHandle.setOnClickListener(v -> {
                // Reads the current city at click time, not when the error was shown.
                QrMarchant currentCity = AppUserInfoUitl.getInstance().getCurrentCity();
                Navigator.openPayChannel(context(), currentCity);
            });
        } else if (errorCode == 2013) {
            tvNoticeTitle.setText("您有乘车费用支付失败");
            tvNoticeTips.setText("");
            tvNoticeHandle.setText("立即支付");
            // The lambda captures order, so repay targets the order reported with this error.
            tvNoticeHandle.setOnClickListener(v -> presenter.repay(order));
        } else {
            // Other codes only show errorMsg as a message.
            showMsg(errorMsg);
        }
    }

    @Override
    public void addPayChannel(String payCode, String payName) {
        // The title always updates. The logo changes only when payCode equals the Alipay, UnionPay
        // or WeChat CityPayCode value; otherwise the earlier logo stays.
        tvPayTitle.setText(payName);
        if (StringUtils.equals(payCode, CityPayCode.CityPayCodeAlipay.getCityPayCode())) {
            Glide.with(this).load("").placeholder(R.drawable.lib_ic_alipay).into(ivPayLogo);
        } else if (StringUtils.equals(payCode, CityPayCode.CityPayCodeUnion.getCityPayCode())) {
            Glide.with(this).load("").placeholder(R.drawable.img_pay_union).into(ivPayLogo);
        } else if (StringUtils.equals(payCode, CityPayCode.CityPayCodeWechat.getCityPayCode())) {
            Glide.with(this).load("").placeholder(R.drawable.lib_ic_wxpay).into(ivPayLogo);
        }
    }

    @Override
    public void showAbnormalTrip(boolean abnormalOrder) {
        if (abnormalOrder) {
            scrollTextView.setText("您有待补票行程，请尽快处理！");
            scrollTextView.setVisibility(View.VISIBLE);
            // Tapping the warning opens the abnormal-trip page.
            scrollTextView.setOnClickListener(v -> Navigator.openAbnormalTrip(activity));
        } else {
            scrollTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the presenter's QR bitmap to a square of getScanCodeSize dp converted to px, so the
     * code has the same physical size on any screen.
     */
    public Bitmap resizeBitmap(Bitmap origin) {
        int newWidth;
        int newHeight;
        newWidth = DensityUtil.dip2px(activity, getScanCodeSize());
        newHeight = newWidth;
        // height holds the source width and width the source height, yet each scale still divides
        // the target by the source along the same axis. Example: a 300×300 code with a 578 px
        // target scales by about 1.93 both ways.
        int height = origin.getWidth();
        int width = origin.getHeight();
        float scaleWidth = ((float) newWidth) / height;
        float scaleHeight = ((float) newHeight) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // The true argument turns on bilinear filtering while scaling.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, height, width, matrix, true);
        return newBM;
    }

    /**
     * Frames the bitmap in a 40 px white border on each side; the square's size comes from the
     * shorter side.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 取短边，四周各留 40px 白边
        int size = 80 + (width < height ? width : height);

        // Example: a 578×578 input gives a 658×658 output with the code drawn at (40, 40). With a
        // non-square input, the longer side runs into the border and is cut off at the canvas
        // edge.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffffffff;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The new ARGB_8888 canvas is cleared to fully transparent, so the border starts out
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawBitmap(bitmap, 40, 40, paint);

        // DST_ATOP with an opaque white source keeps each opaque drawn pixel, fills transparent
        // pixels with white and blends partly transparent pixels over white, leaving the code on a
        // solid white square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(0, 0, size, size, paint);

        return output;
    }

    public int getScanCodeSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // density / xdpi gives inches per dp, and times 2.54 gives centimetres per dp. Example:
        // density 2.625 and xdpi 420 give 0.00625 in, or 0.015875 cm, per dp, and 3.5 / 0.015875 =
        // 220.47, truncated to 220 dp, about 578 px.
        float densityDpi = displayMetrics.density / displayMetrics.xdpi;
        // 二维码边长 3.5 厘米换算为 dp
        int size = (int) (3.5F / (densityDpi * 2.54f));
        return size;
    }
}
