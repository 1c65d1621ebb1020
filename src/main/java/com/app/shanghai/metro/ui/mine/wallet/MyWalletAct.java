/*
 * Runs the wallet screen: a banner carousel, a header background, the account ID and a set of
 * service rows whose visibility follows callbacks from WalletPresenter. initData shows the balance
 * rows and asks the presenter for account info, wallet type, banners and system configs, and the
 * presenter answers through the WalletView methods below. The select*Wallet callbacks store
 * walletType, which later picks the header placeholder, the per-type analytics event sent on a
 * banner click and the card-package flag that applies in showConfigs. Row clicks go either to the
 * presenter's openUnion* methods or straight to Navigator pages, depending on AppUserInfoUitl. A
 * static instance points at the live activity from initView until onDestroy.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.R;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.FinancialSupermarketModel;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.output.SystemConfigModel;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAct extends BaseActivity implements WalletContract.WalletView {


    @BindView(604963367)
    ConvenientBanner slideImageView;
    @BindView(604963453)
    TextView tvOpenName;
    @BindView(604963457)
    LinearLayout layBalance;
    @BindView(604963459)
    View viewBalance;
    @BindView(604963433)
    LinearLayout layHelpCenter;
    @BindView(604963435)
    View viewHelpCenter;
    @BindView(604963443)
    LinearLayout layEleInvoice;
    @BindView(604963444)
    View viewEleInvoice;
    @BindView(604963410)
    LinearLayout layRepayment;
    @BindView(604963412)
    View viewRepayment;
    @BindView(604963487)
    LinearLayout laySequenceWay;
    @BindView(604963486)
    TextView tvCardTips;
    @BindView(604963488)
    View viewLine;
    @BindView(604963482)
    LinearLayout layAccountId;
    @BindView(604963483)
    TextView tvAccountId;
    @BindView(604963479)
    View viewTickCard;
    @BindView(604963477)
    ImageView ivPayBgc;
    @BindView(604963461)
    LinearLayout layDebitMode;
    @BindView(604963463)
    LinearLayout layPledgeAmount;
    @BindView(604963462)
    View viewDebitMode;


    @BindView(604963398)
    LinearLayout layBankCard;
    @BindView(604963384)
    LinearLayout layUnion;
    @BindView(604963407)
    LinearLayout layCardPackage;
    @BindView(604963406)
    View viewCardCenter;
    @BindView(604963386)
    LinearLayout layCardCenter;
    @BindView(604963388)
    LinearLayout layTravelService;
    @BindView(604963390)
    View viewTravelService;
    @BindView(604963392)
    LinearLayout layJinRong;
    @BindView(604963432)
    View viewJinRong;


    @BindView(604963389)
    TextView tvTravelService;
    @BindView(604963387)
    TextView tvCardCenter;
    @BindView(604963393)
    TextView tvJinRongTitle;
    @BindView(604963408)
    View viewlayCardPackage;

    @BindView(604963385)
    ImageView ivCardCenter;
    @BindView(604963391)
    ImageView ivTravelService;
    @BindView(604963394)
    ImageView ivJinRong;


    /**
     * Set up through initInjector and attached to this view in setPresenter; initData and the
     * click handlers call it directly, so both must have happened first.
     */
    WalletPresenter presenter;
    /**
     * Static handle to the running activity, set in initView and cleared in onDestroy.
     */
    public static MyWalletAct instance;

    /**
     * Last list passed to showBanners; the banner click listener reads the list passed into that
     * call.
     */
    private List<BannerAd> bannerAds;
    /**
     * Stays 0 until a select*Wallet callback runs. With 0, loadBackground loads nothing, banner
     * clicks send no per-type event and no card-package flag in showConfigs matches.
     */
    private int walletType;//1,支付宝 ，2，银联 3，微信
    /**
     * Set by the card-package click to 1 when the open code is "wechatmetropay", otherwise -1; it
     * is not read inside this class.
     */
    public int wechatPayFlag = -1;

    @Override
    public int getContentLayout() {
        return 604242040;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.tab_wallet));
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaches before returning so the presenter can call back into this view from its first
        // request.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myWallet"); //手动统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Pages advance every 3000 ms while the screen is visible; onPause stops the turning so
        // the carousel does not run in the background.
        slideImageView.startTurning(3000L); //开始自动翻页
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and session timers opened in onResume; the page name must match the one
        // passed to onPageStart.
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
        slideImageView.stopTurning();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes on rotation, so the header and banner sizes are recomputed from the
        // new width.
        adjustViewSize();
    }

    @Override
    public void initView() {
        // Set here and cleared in onDestroy, so instance refers only to a wallet screen that is
        // still alive.
        instance = this;
        adjustViewSize();
        // The bills: the user's own and the family card's.
        findViewById(R.id.lay_bills).setOnClickListener(v -> Navigator.openBills(this, false));
        findViewById(R.id.lay_family_bills).setOnClickListener(v -> Navigator.openBills(this, true));
    }

    public void adjustViewSize() {
        // The casts assume the header image sits in a FrameLayout and the banner in a
        // LinearLayout; any other parent throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivPayBgc.getLayoutParams();
        // Header width is screen width minus 24 dp, and height is that width divided by 2.3. For
        // example, on a 1080 px screen where 24 dp is 72 px, width is 1008 px and height is
        // (int)(1008 / 2.3) = 438 px.
        int width = ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 24.0F);
        params.width = width;
        params.height = (int) (width / 2.3);
        ivPayBgc.setLayoutParams(params);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) slideImageView.getLayoutParams();
        // Banner height is screen width / 4.01, truncated: a 1080 px screen gives 269 px.
        linearParams.height = (int) (ScreenUtil.getScreenWidth((Context) this) / 4.01);
        slideImageView.setLayoutParams(linearParams);
    }

    @Override
    public void initData() {
        String accountId = presenter.getAccountId();
        // Balance and sequence rows are shown by default; selectWechatWallet hides them again for
        // wallet type 3.
        layBalance.setVisibility(View.VISIBLE);
        laySequenceWay.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        presenter.getMetroPayAccountInfo(null);
        // Wallet type is requested ahead of banners and configs, because loadBackground, banner
        // clicks and showConfigs all branch on the walletType its reply sets.
        presenter.loadWalletType();
        tvCardTips.setText("ID :");
        // The account ID row appears only for a non-empty id, and the text is made selectable so
        // the user can copy it.
        if (!TextUtils.isEmpty(accountId)) {
            layAccountId.setVisibility(View.VISIBLE);
            tvAccountId.setText(accountId);
            tvAccountId.setTextIsSelectable(true);
        }
        presenter.loadBanners();
        presenter.loadSystemConfigs();

    }

    @Override
    public void showAccountInfo(MetroPayAccountInfo model) {

    }

    @Override
    public void showMessage(String msg) {
        // The message is treated as a page address: a non-empty msg opens a web page with an empty
        // title, and an empty or null msg is ignored.
        if (!TextUtils.isEmpty(msg)) {
            Navigator.openWebPage(this, "", msg);
        }
    }

    @Override
    public void selectAlipayWallet() {
        // Only records the type; unlike the other two callbacks, it changes no row visibility.
        walletType = 1;
    }

    @Override
    public void selectUnionWallet() {
        // Reveals the bank-card, repayment and help-center rows with their dividers; clicks on
        // those rows go to presenter.openUnionPayPage.
        layUnion.setVisibility(View.VISIBLE);
        layBankCard.setVisibility(View.VISIBLE);
        layRepayment.setVisibility(View.VISIBLE);
        layHelpCenter.setVisibility(View.VISIBLE);
        viewRepayment.setVisibility(View.VISIBLE);
        viewHelpCenter.setVisibility(View.VISIBLE);
        viewTickCard.setVisibility(View.VISIBLE);
        walletType = 2;
    }

    @Override
    public void selectWechatWallet() {
        // Hides the balance and sequence rows that initData made visible.
        viewBalance.setVisibility(View.GONE);
        layBalance.setVisibility(View.GONE);
        laySequenceWay.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        walletType = 3;
    }

    @Override
    public void setPledgeVisible(boolean isVisible) {
        // When checkIsUnionPay is true, the pledge row keeps its current visibility; otherwise it
        // follows isVisible.
        if (!AppUserInfoUitl.getInstance().checkIsUnionPay()){
            if (isVisible) {
                layPledgeAmount.setVisibility(View.VISIBLE);
            } else {
                layPledgeAmount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanners(List<BannerAd> bannerAds) {
        this.bannerAds = bannerAds;
        // An empty list leaves the carousel as it was, hidden or not.
        if (bannerAds.size() > 0) {
            slideImageView.setVisibility(View.VISIBLE);
            // Only image URLs go to the carousel, in list order, so a page position is also the
            // index into bannerAds that the click handler uses.
            List<String> networkImages = new ArrayList<>();
            for (BannerAd bannerAd : bannerAds) {
                networkImages.add(bannerAd.imageUrl);
            }

            // Each page gets a new NetworkImageViewHolder to load its URL. Looping is enabled only
            // for two or more images, so a single banner stays still.
            slideImageView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createNetworkHolder();
                }
                public NetworkImageViewHolder createNetworkHolder() {
                    return new NetworkImageViewHolder();
                }
            }, networkImages).setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener((position) -> {
                        // A banner with a clickUrl sends the generic wallet event and a click
                        // statistic, opens the URL and then sends the event for the current
                        // walletType. Without a clickUrl, a non-empty tinyContent opens as an HTML
                        // page, and with neither the click does nothing.
                        if (!TextUtils.isEmpty(bannerAds.get(position).clickUrl)) {
                            MobUtil.onWalletEvent(MyWalletAct.this,  bannerAds.get(position).title);
                            JiCeUtil.getInstance().clickStatistics(MyWalletAct.this,bannerAds.get(position));
                            Navigator.openWebPage(MyWalletAct.this, bannerAds.get(position).title, bannerAds.get(position).clickUrl);
                            if (walletType == 1) {
                                MobUtil.onAlipayWalletEvent(MyWalletAct.this,  bannerAds.get(position).title);
                            } else if (walletType == 2) {
                                MobUtil.onUnionWalletEvent(MyWalletAct.this, bannerAds.get(position).title);
                            } else if (walletType == 3) {
                                MobUtil.onWechatWalletEvent(MyWalletAct.this,  bannerAds.get(position).title);
                            }
                        } else {
                            if (!TextUtils.isEmpty(bannerAds.get(position).tinyContent)) {
                                Navigator.toHtmlPage(MyWalletAct.this, new HtmlBean(bannerAds.get(position).tinyTitle, bannerAds.get(position).tinyContent));
                            }

                        }
                    }).setCanLoop(networkImages.size() > 1);
        }
    }

    @Override
    public void loadBackground(String url) {
        // The placeholder depends on the wallet type. For walletType 0 or any value other than 1
        // to 3, no load starts and the header keeps its current image.
        if (walletType == 1) {
            Glide.with(this).load(url).placeholder(R.drawable.bg_alipay_top_default).into(ivPayBgc);
        } else if (walletType == 2) {
            Glide.with(this).load(url).placeholder(R.drawable.bg_union_top_default).into(ivPayBgc);
        } else if (walletType == 3) {
            Glide.with(this).load(url).placeholder(R.drawable.bg_wechat_top_default).into(ivPayBgc);
        }
    }

    @Override
    public void showConfigs(SystemConfigModel travelService1, SystemConfigModel cardCenter1, SystemConfigModel jinRong1, SystemConfigModel eleInvoice, SystemConfigModel cardPackage1, SystemConfigModel cardPackage2, SystemConfigModel cardPackage3, String query) {
        // Each of the first three entries is used only when its configStatus is "on", and its
        // configDesc is then parsed as JSON into FinancialSupermarketModel.
        if (travelService1 != null && StringUtils.equals(travelService1.configStatus, "on")) {
            FinancialSupermarketModel travelService = JsonUtil.jsonToObject(travelService1.configDesc, FinancialSupermarketModel.class);
            // English UI uses name_en, any other language uses name_cn. The row and its divider
            // are shown only when that name is non-empty, but the icon and click handler are set
            // either way.
            if (StringUtils.equals(AppLanguageUtils.getCurrentLanguage(), "en")) {
                if (!TextUtils.isEmpty(travelService.name_en)) {
                    tvTravelService.setText(travelService.name_en);
                    layTravelService.setVisibility(View.VISIBLE);
                    viewTravelService.setVisibility(View.VISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(travelService.name_cn)) {
                    tvTravelService.setText(travelService.name_cn);
                    layTravelService.setVisibility(View.VISIBLE);
                    viewTravelService.setVisibility(View.VISIBLE);
                }
            }

            // A bundled image is shown if the configured icon fails to load.
            Glide.with(this).load(travelService.icon).error(R.drawable.img_jinrong).into(ivTravelService);
            layTravelService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // query is appended unchanged to the configured url, so an empty query opens
                    // the url as it is.
                    Navigator.openWebPage(MyWalletAct.this, "", travelService.url + query);

                }
            });

        }

        if (cardCenter1 != null && StringUtils.equals(cardCenter1.configStatus, "on")) {
            FinancialSupermarketModel cardCenter = JsonUtil.jsonToObject(cardCenter1.configDesc, FinancialSupermarketModel.class);
            if (StringUtils.equals(AppLanguageUtils.getCurrentLanguage(), "en")) {
                if (!TextUtils.isEmpty(cardCenter.name_en)) {
                    tvCardCenter.setText(cardCenter.name_en);
                    layCardCenter.setVisibility(View.VISIBLE);
                    viewCardCenter.setVisibility(View.VISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(cardCenter.name_cn)) {
                    tvCardCenter.setText(cardCenter.name_cn);
                    layCardCenter.setVisibility(View.VISIBLE);
                    viewCardCenter.setVisibility(View.VISIBLE);
                }
            }

            Glide.with(this).load(cardCenter.icon).error(R.drawable.img_payinfo).into(ivCardCenter);
            layCardCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the card center is left to the presenter rather than to a configured
                    // URL.
                    presenter.openCardCenter();
                }
            });

        }

        if (jinRong1 != null && StringUtils.equals(jinRong1.configStatus, "on")) {
            FinancialSupermarketModel jinRong = JsonUtil.jsonToObject(jinRong1.configDesc, FinancialSupermarketModel.class);
            if (StringUtils.equals(AppLanguageUtils.getCurrentLanguage(), "en")) {
                if (!TextUtils.isEmpty(jinRong.name_en)) {
                    tvJinRongTitle.setText(jinRong.name_en);
                    layJinRong.setVisibility(View.VISIBLE);
                    viewJinRong.setVisibility(View.VISIBLE);
                }

            } else {
                if (!TextUtils.isEmpty(jinRong.name_cn)) {
                    tvJinRongTitle.setText(jinRong.name_cn);
                    layJinRong.setVisibility(View.VISIBLE);
                    viewJinRong.setVisibility(View.VISIBLE);
                }
            }

            Glide.with(this).load(jinRong.icon).error(R.drawable.img_financial).into(ivJinRong);
            layJinRong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the travel service, this row appends no query to its url.
                    Navigator.openWebPage(MyWalletAct.this, "", jinRong.url);
                }
            });

        }

        // The electronic invoice row is shown when its configStatus is "on", and showing it also
        // reveals viewTickCard.
        if (eleInvoice != null && StringUtils.equals("on", eleInvoice.configStatus)) {
            layEleInvoice.setVisibility(View.VISIBLE);
            viewEleInvoice.setVisibility(View.VISIBLE);
            viewTickCard.setVisibility(View.VISIBLE);
        }

        // Card-package flags test configDesc for "true", not configStatus, and each applies only
        // to its own wallet type. Type 1 also shows viewEleInvoice, type 2 shows the package
        // divider, and type 3 hides that divider and shows viewTickCard.
        if (cardPackage1 != null && StringUtils.equals("true", cardPackage1.configDesc) && walletType == 1) {
            layCardPackage.setVisibility(View.VISIBLE);
            viewEleInvoice.setVisibility(View.VISIBLE);
        }
        if (cardPackage2 != null && StringUtils.equals("true", cardPackage2.configDesc) && walletType == 2) {
            layCardPackage.setVisibility(View.VISIBLE);
            viewlayCardPackage.setVisibility(View.VISIBLE);
        }
        if (cardPackage3 != null && StringUtils.equals("true", cardPackage3.configDesc) && walletType == 3) {
            layCardPackage.setVisibility(View.VISIBLE);
            viewlayCardPackage.setVisibility(View.GONE);
            viewTickCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        // Errors reported by the presenter appear as a toast.
        showToast(message);
    }



    /**
     * The click ids are listed as raw integers and matched against R.id constants in the switch;
     * an id with no matching case does nothing.
     */
    @OnClick({604963032, 604963380, 604963382, 604963384, 604963386, 604963388, 604963391, 604963397, 604963406, 604963409, 604963411})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_card_package:
                // Records whether the open code is "wechatmetropay" before the card package opens.
                if(AppUserInfoUitl.getInstance().getOpenCode().equals("wechatmetropay")){
                    wechatPayFlag=1;
                }else {
                    wechatPayFlag=-1;
                }
                // In this case and the next three, checkIsUnionPay routes the click to a presenter
                // method; otherwise Navigator opens the local page.
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionCardPackage();
                }else {
                    Navigator.openCardPackage(this);
                }
               break;
            case R.id.tv_activation:
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionActivation();
                }else {
                    Navigator.openActivation(this);
                }
                break;
            case R.id.lay_debit_mode:
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionDebitMode();
                }else {
                    Navigator.openDebitMode(this);
                }
                break;
            case R.id.lay_pledge_amount:
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionPledgeAmount();
                }else {
                    Navigator.openPledgeAmount(this);
                }
                break;
            case R.id.lay_tick_card:
                Navigator.openTickCard(this);
                break;
            case R.id.lay_e_invoice:
                Navigator.openEleInvoice(this);
                break;
            case R.id.lay_bank_card:
                // Bank card, repayment and help center share openUnionPayPage and differ only in
                // the key passed.
                presenter.openUnionPayPage("cardList");
                break;
            case R.id.lay_repayment:
                presenter.openUnionPayPage("repay");
                break;
            case R.id.lay_help_center:
                presenter.openUnionPayPage("help");
                break;
            case R.id.lay_travel_service:
                // Opens a fixed address with an empty title, independent of the travel-service
                // config handled in showConfigs.
                Navigator.openWebPage(mActivity, "", "http://www.partner.example/p/q/953f795c/pages/home/indexmmrycdokpi.html");
                break;
            case R.id.iv_pay_bgc:
                // Tapping the header background closes the screen.
                finish();
            default:
                break;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK continues through Navigator.startAfterOpen, whatever the request code.
        if(resultCode==RESULT_OK){
            Navigator.startAfterOpen(mActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer refers to a destroyed activity.
        instance = null;
    }


}
