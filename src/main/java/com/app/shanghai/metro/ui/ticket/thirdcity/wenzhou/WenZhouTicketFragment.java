/*
 * Shows the Wenzhou metro ride QR code on the ticket screen. It lays out a banner, a code panel
 * and a notice panel, hands loading to the injected presenter, and gets results back through the
 * CityTicketContract.View2 callbacks. The QR library object is built by the presenter in loadData,
 * and the fragment registers itself as its listener, so code refreshes, station crossings and
 * errors arrive in the OnQRCodeListener methods. A refreshed code string is encoded into image
 * bytes through applySchedulers and shown with Glide. Showing and hiding the fragment starts and
 * stops the banner and the code, and both rely on loadData having set qrCode.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketContract;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.neusoft.wzqr.wzqrsdk.QRCode;
import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.AcrossType;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;
import com.neusoft.wzqr.wzqrsdk.listener.OnQRCodeListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class WenZhouTicketFragment extends BaseFragment implements CityTicketContract.View2, OnQRCodeListener {
    @Inject
    WenZhouTicketPresenter presenter;
    @BindView(R.id.scrollTextView)
    ScrollTextView scrollTextView;
    @BindView(R.id.tickBanner)
    ConvenientBanner tickBanner;
    @BindView(R.id.imgScanCode)
    ImageView imgScanCode;
    @BindView(R.id.tvQrCodeTitle)
    TextView tvQrCodeTitle;
    @BindView(R.id.tvQrCodeTip)
    TextView tvQrCodeTip;
    @BindView(R.id.tvEnQrCodeTitle)
    TextView tvEnQrCodeTitle;
    @BindView(R.id.ivSj)
    ImageView ivSj;
    @BindView(R.id.layScan)
    View layScan;
    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.vMore)
    View vMore;
    @BindView(R.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @BindView(R.id.tvNoticeTips)
    TextView tvNoticeTips;
    @BindView(R.id.tvNoticeHandle)
    TextView tvNoticeHandle;
    @BindView(R.id.layHelp)
    View layHelp;
    @BindView(R.id.layNotice)
    View layNotice;
    @BindView(R.id.tvOpenTip)
    TextView tvOpenTip;
    @BindView(R.id.tvNewCity)
    TextView tvNewCity;
    @BindView(R.id.lyChooseTicketType)
    View lyChooseTicketType;
    @BindView(R.id.ivAdvert)
    ImageView ivAdvert;
    @BindView(R.id.layTravelReord)
    LinearLayout layTravelReord;
    /**
     * Set in loadData from the presenter. The visibility and teardown paths call it inside try
     * blocks, so an exception there, including one from qrCode still being null, is ignored.
     */
    private QRCode qrCode;
    /**
     * Created on the first showQrMerchants call and then reused. Later merchant lists replace its
     * contents through updateMerchants.
     */
    private MerchantListDialog merchantListDialog;
    /**
     * Built once, with the first located merchant. Later calls to showLocatedCity only pass a new
     * merchant to update.
     */
    SwitchCityDialog switchCityDialog;
    /**
     * Holds the merchant list most recently passed to showQrMerchants.
     */
    private List<QrMarchant> marchants;

    @Override
    public int getContentLayout() {
        return 604242191;
    }

    @Override
    public void initInjector() {
        ((FragmentComponent) getComponent(FragmentComponent.class)).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        // The view is attached before the presenter is returned to the base class, so presenter
        // callbacks have a view to call.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initView(View view) {
        tvEnQrCodeTitle.setVisibility(View.GONE);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while the ride code is shown.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        vMore.setVisibility(View.GONE);
        //动态设置banner的高度
        int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
        RelativeLayout.LayoutParams viewpagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        tickBanner.setLayoutParams(viewpagerParams);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
        // The scan panel's top margin is the banner height less 40 dp, so the panel overlaps the
        // banner's lower 40 dp.
        lp.topMargin = height - DensityUtil.dip2px(activity, 40);

        //noticeview
        if (layNotice != null) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) layNotice.getLayoutParams();
            lp2.topMargin = height - DensityUtil.dip2px(activity, 40);
            int phoneHeight = ScreenUtil.getScreenHeight((Context) activity);
            // Screens shorter than 1940 px get a 10 dp bottom margin under the notice panel.
            // Taller screens get 57 dp.
            if (phoneHeight < 1940) {
                lp2.bottomMargin = DensityUtil.dip2px(activity, 10);
            } else {
                lp2.bottomMargin = DensityUtil.dip2px(activity, 57);

            }
            layNotice.setLayoutParams(lp2);
        }
        layScan.setLayoutParams(lp);
        layScan.setVisibility(View.VISIBLE);
        ivSj.setVisibility(View.VISIBLE);
        tvQrCodeTip.setVisibility(View.VISIBLE);

        layTravelReord.setVisibility(View.GONE);
        tvQrCodeTip.setText(fromHtml(activity.getResources().getString(604570647)));
        tvQrCodeTitle.setText(getString(604570670));
        // Keeps the screen from sleeping while the code is on display.
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void loadData() {
        // A cached picture setting can override the page background and make it clickable. A color
        // is only applied when it starts with "#", so other strings never reach Color.parseColor.
        PictureCacheModel pictureCacheModel = MainActivity.instance.getPictureCache();
        if (pictureCacheModel != null) {
            if (!TextUtils.isEmpty(pictureCacheModel.getTicketBgColor())) {
                if (pictureCacheModel.getTicketBgColor().startsWith("#")) {
                    contentLayout.setBackgroundColor(Color.parseColor(pictureCacheModel.getTicketBgColor()));
                }
            }
            if (!TextUtils.isEmpty(pictureCacheModel.getTicketBgColorClicl())) {
                contentLayout.setOnClickListener((v) -> {
                    Navigator.openWebPage(activity, "", pictureCacheModel.getTicketBgColorClicl());
                });
            }
        }
        // The listener is set before the presenter starts loading, so every code, crossing and
        // error callback lands in this fragment.
        qrCode = presenter.createQrCode(activity);
        qrCode.setOnQRCodeListener(this);
        presenter.loadData();
        presenter.loadCityInfo();

    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // hiding is handled by onFragmentInvisible
        if (!isVisibleToUser) {
            return;
        }
        // Each time the fragment becomes visible, it posts a brightness event with true and
        // restarts the banner with a 4500 ms page interval. It then refreshes the presenter and
        // requests a fresh code.
        EventBus.getDefault().post(new PayEvents.BrightnessEvent(true));
        tickBanner.startTurning(4500L);
        presenter.refresh();
        try {
            qrCode.refreshQRCode();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        // The banner can be null here, so it is checked before it is stopped. The QR code is then
        // cancelled so it stops refreshing while the fragment is hidden.
        if (tickBanner != null)
            tickBanner.stopTurning();
        try {
            qrCode.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The code is cancelled again when the view is destroyed. An exception thrown by
            // cancel is swallowed.
            qrCode.cancel();
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.vTravelRecord, R.id.vHelp, R.id.vHideWzNotice, R.id.vNotice,
            R.id.vSwitchCity3, R.id.imgRefresh})
    void onClick(View view) {
        // Click handling for the bound views. The city code is joined with an empty string to turn
        // it into the string argument that Navigator expects.
        int i = view.getId();
        if (i == R.id.vTravelRecord) {
            Navigator.openTravelRecord(activity, CityCode.CityCodeWz.getCityCode() + "");
        } else if (i == R.id.vHideWzNotice) {
            // Hides the clicked view itself, not the notice panel.
            view.setVisibility(View.GONE);
        } else if (i == R.id.vNotice) {
            Navigator.openNotice(activity, CityCode.CityCodeWz.getCityCode() + "");
        } else if (i == R.id.vHelp) {
            Navigator.openWebPage(activity, "", "http://www.help.example/p/q/j7d4lcsa/pages/home/index.html");
        } else if (i == R.id.vSwitchCity3) {

            // The merchant list comes back asynchronously through showQrMerchants. The new-city
            // tip is hidden at once because the user has opened the city switch.
            presenter.loadQrMerchants();
            tvNewCity.setVisibility(View.GONE);
        } else if (i == R.id.imgRefresh) {
            //手动刷新码
            qrCode.refreshQRCode();
        }
    }


    @Override
    public void showQrMerchants(List<QrMarchant> qrMarchants) {
        this.marchants = qrMarchants;
        // The dialog is given the presenter's repository and this fragment when it is first
        // created. On every call, including the first, updateMerchants loads the new list before
        // the dialog is shown.
        if (merchantListDialog == null) {
            merchantListDialog = new MerchantListDialog(activity, marchants, presenter.getRepository(), this);
        }
        merchantListDialog.updateMerchants(marchants);
        merchantListDialog.show();
    }

    @Override
    public void showBanners(final BannerAd scrollAd, BannerAd bloodAd, BannerAd ningBoAd, BannerAd bgAd,
                        final List<BannerAd> bannerAds, final BannerAd advertAd) {
        // The banner is only rebuilt for a non-empty list. The image URLs are collected in list
        // order, so a page position indexes the same entry in bannerAds.
        if (bannerAds != null && bannerAds.size() > 0) {
            List<String> imgs = new ArrayList<>();
            for (BannerAd bannerAd : bannerAds) {
                imgs.add(bannerAd.imageUrl);
            }
            tickBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createNetworkHolder();
                }

                public NetworkImageViewHolder createNetworkHolder() {
                    return new NetworkImageViewHolder();
                }
            }, imgs).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                // On a page click, a clickUrl opens a web page and records two statistics events.
                // Without a clickUrl, tinyContent opens an HTML page with tinyTitle as its title.
                // If both are empty, the click does nothing.
                if (!TextUtils.isEmpty(bannerAds.get(position).clickUrl)) {
                    Navigator.openWebPage(activity, bannerAds.get(position).title, bannerAds.get(position).clickUrl);
                    MobUtil.onQrTopBannerEvent(activity, bannerAds.get(position).title);
                    JiCeUtil.getInstance().clickStatistics(activity, bannerAds.get(position));
                } else if (!TextUtils.isEmpty(bannerAds.get(position).tinyContent)) {
                    HtmlBean htmlBean = new HtmlBean(bannerAds.get(position).tinyTitle, bannerAds.get(position).tinyContent);
                    Navigator.toHtmlPage(activity, htmlBean);
                }
            }).setCanLoop(imgs.size() > 1);
            // The page indicator row is lifted 28 dp above the banner's bottom edge.
            LinearLayout loPageTurningPoint = tickBanner.findViewById(com.app.shanghai.library.R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
            lp.bottomMargin = DensityUtil.dip2px(activity, 28);
            loPageTurningPoint.setLayoutParams(lp);
            // Indicator drawables are only set when there is more than one page to point at.
            if (imgs.size() > 1) {
                tickBanner.setPageIndicator(new int[]{com.app.shanghai.library.R.drawable.banner_position,
                        604111852});
            }

        }
        if (scrollAd != null) {
            // The scrolling notice shows tinyTitle padded with trailing spaces. It gets a click
            // action only when clickUrl is set.
            scrollTextView.setText(scrollAd.tinyTitle + "                 ");
            scrollTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(scrollAd.clickUrl)) {
                scrollTextView.setOnClickListener(v -> {
                    Navigator.openWebPage(activity, "", scrollAd.clickUrl);
                    MobUtil.onQrTopEvent(activity, scrollAd.title);
                    JiCeUtil.getInstance().clickStatistics(activity, scrollAd);
                });
            }
            // The new-city tip's position is worked out again after the scroll text is shown. See
            // adjustNewCityPosition.
            adjustNewCityPosition();
        }
        if (advertAd != null) {
            // The advert image is 50 dp narrower than the screen, with its height at width / 7.32.
            // For example, a 1080 px screen at density 3 gives 930 px by 127 px.
            int width = ScreenUtil.getScreenWidth((Context) activity);
            int specWidth = width - DensityUtil.dip2px(activity, 50);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivAdvert.getLayoutParams();
            layoutParams.width = specWidth;
            layoutParams.height = (int) (specWidth / 7.32);
            ivAdvert.setLayoutParams(layoutParams);
            ImageLoader.loadImage(activity, ivAdvert, advertAd.imageUrl);
            ivAdvert.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(advertAd.clickUrl)) {
                ivAdvert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openWebPage(activity, "", advertAd.clickUrl);
                        MobUtil.onQrBottomEvent(activity, advertAd.title);

                    }
                });
            }
        }
        // The background ad uses tinyTitle as a color under the same "#" rule as the cached
        // setting. Because setOnClickListener replaces any earlier listener, whichever of the two
        // sources sets a click URL last is the one that opens.
        if (bgAd != null) {
            if (!TextUtils.isEmpty(bgAd.tinyTitle)) {
                if (bgAd.tinyTitle.startsWith("#")) {
                    contentLayout.setBackgroundColor(Color.parseColor(bgAd.tinyTitle));
                }
            }
            if (!TextUtils.isEmpty(bgAd.clickUrl)) {
                contentLayout.setOnClickListener((v) -> {
                    Navigator.openWebPage(activity, "", bgAd.clickUrl);
                });
            }
        }

    }

    @Override
    public void showLocatedCity(final QrMarchant qrMarchant) {
        // Nothing happens while the fragment is not visible to the user.
        if (userVisible) {

            if (switchCityDialog == null) {
                switchCityDialog = new SwitchCityDialog(activity,
                        qrMarchant, new SwitchCityDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick(QrMarchant selectedMarchant) {
                        presenter.openMerchant(selectedMarchant, activity);
                    }
                });
            }
            // If the stored privacy list does not yet contain the current mobile number, showing
            // the dialog is put off until the privacy-confirm listener fires. Otherwise it is
            // shown, or updated, right away.
            if (!AppUserInfoUitl.getInstance().getPrivacy().contains(AppUserInfoUitl.getInstance().getMobile())) {
                AppUserInfoUitl.getInstance().setOnPrivceSureListener(new AppUserInfoUitl.onPrivceSureListener() {
                    @Override
                    public void onPriviceSure() {
                        if (switchCityDialog != null && !switchCityDialog.isShowing()) {
                            switchCityDialog.show();
                            switchCityDialog.update(qrMarchant);
                        } else {
                            switchCityDialog.update(qrMarchant);
                        }
                    }
                });
            } else {
                // An existing dialog that is already showing only gets the new merchant, so it is
                // not shown a second time.
                if (switchCityDialog != null && !switchCityDialog.isShowing()) {
                    switchCityDialog.show();
                    switchCityDialog.update(qrMarchant);
                } else {
                    switchCityDialog.update(qrMarchant);
                }
            }

        }
    }

    @Override
    public void showNewCityTips(String cityName) {
        // Runs 200 ms later. It moves the scan panel to the banner height less 20 dp, which is 20
        // dp lower than in initView. It then places the tip and shows the city name. On a 1080 px
        // wide screen at density 3, the margin goes from 457 to 517 px.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = (int) (getResources().getDisplayMetrics().widthPixels / 1.87);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layScan.getLayoutParams();
                lp.topMargin = height - DensityUtil.dip2px(activity, 20);
                layScan.setLayoutParams(lp);


                adjustNewCityPosition();
                tvNewCity.setVisibility(View.VISIBLE);
                tvNewCity.setText(cityName);
            }
        }, 200);

    }

    /**
     * Places the new-city tip relative to the current view positions.
     */
    public void adjustNewCityPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs 200 ms after the call, once the views have had time to be laid
                    // out. The top margin adds the tops of the QR title, the ticket-type row and
                    // the scan panel, then subtracts 45 dp. The left edge sits at half the screen
                    // width. Any exception leaves the tip where it was.
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvNewCity.getLayoutParams();
                    lp.topMargin = tvQrCodeTitle.getTop() + lyChooseTicketType.getTop() + layScan.getTop() - DensityUtil.dip2px(activity, 45);
                    lp.leftMargin = dm.widthPixels / 2;
                    tvNewCity.setLayoutParams(lp);
                } catch (Exception e) {
                }
            }
        }, 200);


    }

    @Override
    public void onError(final String message) {
        // The message is posted to the UI thread, so this callback can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMsg(message);
            }
        });
    }

    @Override
    public void onInitSuccess() {
        // Records a successful library initialisation for analytics.
        BuriedPointUtil.getInstance().InterconnectionQrcode("success", "InitSuccess", "WenZhou");
    }

    @Override
    public void onQRCodeRefresh(final QRCodeContent qrCodeContent) {
        BuriedPointUtil.getInstance().InterconnectionQrcode("success", "qrSuccess", "WenZhou");
        // A fresh code means any earlier error notice no longer applies, so the notice panel is
        // hidden.
        if (layNotice != null) {
            layNotice.setVisibility(View.GONE);
        }
        Observable.just(qrCodeContent).map(new Function<QRCodeContent, byte[]>() {
            @Override
            public byte[] apply(QRCodeContent content) throws Exception {
                try {
                    // A null or empty code content throws on purpose, so the subscriber's onError
                    // shows the placeholder image instead of an empty one.
                    if (content == null || TextUtils.isEmpty(content.getContent())) {
                        throw new Exception();
                    }
                    // The code is encoded as a 300 dp by 300 dp image and returned as bytes for
                    // Glide to load.
                    return (EncodingUtils.createQRImageNingBo(content.getContent(), DensityUtil.dip2px(activity, 300), DensityUtil.dip2px(activity, 300), null));
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }).compose(applySchedulers()).subscribe(new Observer<byte[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered with the base class through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(byte[] content) {
                try {
                    // The activity or image view can be gone by the time the image arrives. In
                    // that case the result is dropped.
                    if (activity != null && imgScanCode != null) {
                        Glide.with(activity).load(content).into(imgScanCode);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Throwable e) {

                if (activity != null && imgScanCode != null) {
                    Glide.with(activity).load("").placeholder(604111759).into(imgScanCode);
                }
            }

            @Override
            public void onComplete() {
                //  no-op
            }
        });
    }

    @Override
    public void onAcrossStation(final AcrossInfo acrossInfo) {
        // The crossing is handled on the UI thread. It opens either the enter-station page or the
        // exit-station page, with the crossed station's name.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnterStation(acrossInfo))
                    Navigator.toEnterStation(activity, acrossInfo.getStationNameAcross());
                else
                    Navigator.toExitStation(activity, acrossInfo.getStationNameAcross());
            }
        });
    }

    public boolean isEnterStation(AcrossInfo acrossInfo) {
        // Returns true only when the crossing type is the 进站 constant. Any other type is sent to
        // the exit page by onAcrossStation.
        return acrossInfo.getType() == AcrossType.进站;
    }

    @Override
    public void onError(final QRCodeError qrCodeError) {
        // The analytics reason joins the error code and message with no separator. For example,
        // code 4216 with message "x" is sent as "4216x".
        BuriedPointUtil.getInstance().InterconnectionQrcode("fail", qrCodeError.getCode() + qrCodeError.getMessage(), "WenZhou");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Codes 4215, 4216 and 4217 swap the code image for the placeholder. Of these,
                    // only 4216 opens the notice, so 4215 and 4217 fall through to the final
                    // branch and also show their message.
                    if (qrCodeError.getCode() == 4215
                            || qrCodeError.getCode() == 4216
                            || qrCodeError.getCode() == 4217) {
                        imgScanCode.setImageResource(604111759);
                    }
                    // Code 4216 shows the notice panel with a handling action and a
                    // payment-channel tip, and it hides the notice title.
                    if (qrCodeError.getCode() == 4216) {
                        layNotice.setVisibility(View.VISIBLE);
                        tvNoticeHandle.setText(getString(604569675));
                        tvNoticeTitle.setVisibility(View.GONE);
                        tvNoticeTips.setText("用户支付渠道未完善");
                    } else if (qrCodeError.getCode() == 4206) {
                        try {
                            qrCode.reAuth();
                        } catch (Exception e) {
                        }

                    } else {
                        // Any other code hides the notice panel and shows the library's message.
                        if (layNotice != null) {
                            layNotice.setVisibility(View.GONE);
                        }
                        showMsg(qrCodeError.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a request with code 1000 returns while the merchant dialog is still showing, the
        // merchant list is loaded again so the dialog shows current data.
        if ((requestCode == 1000)) {
            if (merchantListDialog != null && merchantListDialog.isShowing()) {
                presenter.loadQrMerchants();
            }
        }
    }
}
