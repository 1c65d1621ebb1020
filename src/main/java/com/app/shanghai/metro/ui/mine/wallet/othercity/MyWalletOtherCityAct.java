/*
 * Wallet screen for a city other than the home one: the current city's merchant id decides the
 * payment picture, the optional finance rows, the trips row and the help menu. initView reads the
 * current city from AppUserInfoUitl, keeps its merchantId and sizes the picture to the screen.
 * initData then branches on merchantId, either showing a fixed pay picture or asking the
 * presenter, which answers through showPayBackground, showFinancialEntries or onError. merchantId
 * is shared by initData, the click handler and the trips row, so initView must run first. The
 * banner turns only between onResume and onPause, and the static instance points at this screen
 * from initView until onDestroy.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.FinancialSupermarketModel;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.RideMenuBeiJingDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class MyWalletOtherCityAct extends BaseActivity implements MyWalletOtherCityContract.WalletView {

    @Inject
    MyWalletOtherCityPresenter presenter;
    @BindView(R.id.tvOpenName)
    TextView tvOpenName;
    @BindView(R.id.ivPayBgc)
    ImageView ivPayBgc;
    @BindView(R.id.tvAccountId)
    TextView tvAccountId;
    @BindView(R.id.layPledgeAmount)
    LinearLayout layPledgeAmount;
    @BindView(R.id.layAccountId)
    LinearLayout layAccountId;
    @BindView(R.id.layBankCard)
    LinearLayout layBankCard;
    @BindView(R.id.layRepayment)
    LinearLayout layRepayment;
    @BindView(R.id.layHelpCenter)
    LinearLayout layHelpCenter;
    @BindView(R.id.layBalance)
    LinearLayout layBalance;
    @BindView(R.id.laySequenceWay)
    LinearLayout laySequenceWay;
    @BindView(R.id.layDebitMode)
    LinearLayout layDebitMode;
    @BindView(R.id.viewRepayment)
    View viewRepayment;
    @BindView(R.id.viewBankCard)
    View viewBankCard;
    @BindView(R.id.viewHelpCenter)
    View viewHelpCenter;
    @BindView(R.id.viewBalance)
    View viewBalance;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.viewDebitMode)
    View viewDebitMode;
    @BindView(R.id.tvCardTips)
    TextView tvCardTips;
    @BindView(R.id.ivBalance)
    ImageView ivBalance;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.ivBankCard)
    ImageView ivBankCard;
    @BindView(R.id.tvBankCard)
    TextView tvBankCard;

    @BindView(R.id.slideImageView)
    ConvenientBanner slideImageView;
    /**
     * Stays null when there is no current city.
     */
    private String merchantId;
    /**
     * Current city from the user info; read for its merchantId and its interconnection flag.
     */
    private QrMarchant currentCity;

    @Override
    public int getContentLayout() {
        return R.layout.app_activity_my_wallet_other_city;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.app_my_wallet));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myWallet");
        MobclickAgent.onResume(this);//统计时长
        // The banner advances every 3000 ms while the screen is in front; onPause stops it.
        slideImageView.startTurning(3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
        slideImageView.stopTurning();
    }

    @Override
    public void initView() {
        currentCity = AppUserInfoUitl.getInstance().getCurrentCity();
        if (currentCity != null) {
            merchantId = currentCity.merchantId;
        }
        // Public and static, so any class can reach the running screen through it; onDestroy
        // clears it.
        instance = this;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivPayBgc.getLayoutParams();
        // Width is the screen width minus 24 dp, and height is width / 2.3 cast down to int: a
        // 1080 px screen at density 3 gives 1080 - 72 = 1008 px wide and 438 px tall.
        int imageWidth = ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 24f);
        params.width = imageWidth;
        params.height = (int) (imageWidth / 2.3);
        ivPayBgc.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // merchantId is compared with each CityCode's number turned into a string, and the first
        // matching branch wins.
        if (StringUtils.equals(merchantId, CityCode.CityCodeSz.getCityCode() + "")) {//苏州
            showPayBackground(CityPayCode.CityPayCodeUnion.getCityPayCode());
        } else if (StringUtils.equals(merchantId, CityCode.CityCodeWx.getCityCode() + "")) {//无锡
            showPayBackground(CityPayCode.CityPayCodeUnion.getCityPayCode());
            // Wuxi and Changzhou also load the finance config, whose answer shows the balance and
            // bank card rows through showFinancialEntries.
            presenter.loadRepaymentConfig();

        } else if (StringUtils.equals(merchantId, CityCode.CityCodeNj.getCityCode() + "")) {//南京
            showPayBackground(CityPayCode.CityPayCodeAlipay.getCityPayCode());//支付宝
        } else if (StringUtils.equals(merchantId, CityCode.CityCodeCz.getCityCode() + "")) {//常州
            presenter.loadRepaymentConfig();
            showPayBackground(CityPayCode.CityPayCodeUnion.getCityPayCode());
            presenter.loadRepaymentConfig();
        } else if (StringUtils.equals(merchantId, CityCode.CityCodeBj.getCityCode() + "")) {//北京
            // Beijing gets its picture from the ride-code SDK's opened channels rather than a
            // fixed code, and also shows the trips row.
            presenter.loadBeijingAuth();//北京
            showBeiJingTrips();
        } else if (null != currentCity && currentCity.isInterconnection) {//是否互联互通城市
            showPayBackground(CityPayCode.CityPayCodeAlipay.getCityPayCode());//支付宝
        } else {
            // Any other merchant gets its picture from the server's list of opened pay channels,
            // passed back through showPayBackground.
            presenter.loadPayBackground(merchantId);//查询该商户已开通的支付方式
        }
    }

    /**
     * helpClick has no field on this class; only its click is bound.
     */
    @OnClick({R.id.layDebitMode, R.id.helpClick})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layDebitMode://扣款方式
                Navigator.openDebitMode(this, merchantId);
                break;
            case R.id.helpClick://帮助中心(开通提示)
                // Beijing gets a menu dialog that picks between two help pages; every other city
                // opens the wallet help directly.
                if (StringUtils.equals(merchantId, CityCode.CityCodeBj.getCityCode() + "")) {
                    showBeiJingHelp();
                } else {
                    Navigator.startWalletHelp(this);
                }
                break;
        }
    }

    /** Beijing's wallet has a row to the trips page. */
    private void showBeiJingTrips() {
        // layTrips is found by id here rather than bound, so the layout must contain it or
        // setVisibility throws.
        View layTrips = findViewById(R.id.layTrips);
        layTrips.setVisibility(View.VISIBLE);
        layTrips.setOnClickListener(v -> Navigator.openTravelRecord(this, merchantId));
    }

    /** Beijing's help menu: the ride code's use help and the bus card's help. */
    private void showBeiJingHelp() {
        new RideMenuBeiJingDialog(this, item -> {
            // Only the bus card help item opens the bus card page; any other item opens the
            // general wallet help.
            if (item.getId() == R.id.tv_gongjiaoka_help) {
                Navigator.toBusCardHelp(this);
            } else {
                Navigator.startWalletHelp(this);
            }
        }).showDialog();
    }

    @Override
    public void showPayBackground(String payCode) {
        if (StringUtils.equals(payCode, CityPayCode.CityPayCodeAlipay.getCityPayCode())) {//支付宝
            Glide.with(this).load("").placeholder(R.drawable.app_icon_pay_alipay).into(ivPayBgc);
        } else if (StringUtils.equals(payCode, CityPayCode.CityPayCodeUnion.getCityPayCode())) {
            Glide.with(this).load("").placeholder(R.drawable.app_icon_pay_union).into(ivPayBgc);
        } else if (StringUtils.equals(payCode, CityPayCode.CityPayCodeWechat.getCityPayCode())) {//微信支付
            Glide.with(this).load("").placeholder(R.drawable.app_icon_pay_wechat).into(ivPayBgc);
        } else if (StringUtils.equals(payCode, CityPayCode.CityPayCodeJd.getCityPayCode())) {//京东
            Glide.with(this).load("").placeholder(R.drawable.app_icon_pay_jd).into(ivPayBgc);
        } else {
            Glide.with(this).load("").placeholder(R.drawable.app_icon_pay_alipay).into(ivPayBgc);
        }
    }


    @Override
    public void showFinancialEntries(final FinancialSupermarketModel payment, final FinancialSupermarketModel bankCard) {
        // Each entry is optional: a null model leaves its row and divider as the layout has them.
        // A present model makes them visible with its icon and name_cn, and clicking the row opens
        // the model's url in a web page.
        if (payment != null) {
            viewBalance.setVisibility(View.VISIBLE);
            layBalance.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, ivBalance, payment.icon);
            tvBalance.setText(payment.name_cn);
            layBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mActivity comes from BaseActivity; payment is final so that the listener can
                    // capture it.
                    Navigator.openWebPage(mActivity, "", payment.url);
                }
            });
        }
        if (bankCard != null) {
            viewBankCard.setVisibility(View.VISIBLE);
            layBankCard.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, ivBankCard, bankCard.icon);
            tvBankCard.setText(bankCard.name_cn);
            layBankCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openWebPage(mActivity, "", bankCard.url);
                }
            });
        }
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that it does not outlive the screen.
        instance = null;
    }

    public static MyWalletOtherCityAct instance;
}
