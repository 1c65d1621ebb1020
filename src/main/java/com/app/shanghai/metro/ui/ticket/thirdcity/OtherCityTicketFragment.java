/*
 * Shows the ticket tab for a city whose code the app cannot make. initView binds the views, fills
 * the name from currentCity() and a fixed notice, and wires the switch and shortcut buttons to the
 * injected presenter. loadData sends three requests to the presenter, which answers through the
 * View2 callbacks: they fill the carousel and background, open the city list or the switch dialog,
 * or show the new-city tip. The presenter must be injected before setPresenter attaches this view.
 * Subclasses can override currentCity() to show another city. The carousel turns only while the
 * tab is visible.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket tab of a city whose ride code no SDK in the app makes: the city, the shared
 * third-city flows (city list and switch, located-city suggestion, banners and background colour,
 * new-city tips, home-screen shortcut) and a notice that the code is not shown here.
 */
public class OtherCityTicketFragment extends BaseFragment implements CityTicketContract.View2 {

    /**
     * Set by OtherCityTicketFragment_MembersInjector. It is null until initInjector has run, so
     * setPresenter and every click listener depend on injection coming first.
     */
    TicketPresenter presenter;

    /**
     * The view whose background showBanners recolours from the bgColor ad.
     */
    protected View contentLayout;
    protected TextView tvCityName;
    protected TextView tvNotice;
    protected TextView tvNewCity;
    /**
     * Its pages are image URLs. Positions match the order of the banner list last passed to
     * showBanners.
     */
    protected ConvenientBanner<String> tickBanner;

    /**
     * Both dialogs are built on first use and then kept, so later calls reuse the same instance.
     */
    private MerchantListDialog merchantListDialog;
    private SwitchCityDialog switchCityDialog;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_other_city_ticket;
    }

    @Override
    public void initInjector() {
        // Fills presenter through the fragment component. It must run before setPresenter, which
        // dereferences it.
        getComponent(FragmentComponent.class).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaches before returning, so the presenter's replies reach this view's View2 methods.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        contentLayout = view.findViewById(R.id.city_content);
        tvCityName = view.findViewById(R.id.tv_city_name);
        tvNotice = view.findViewById(R.id.tv_city_notice);
        tvNewCity = view.findViewById(R.id.tv_city_new);
        tickBanner = view.findViewById(R.id.city_banner);
        // A null city gives an empty name instead of a NullPointerException.
        QrMarchant city = currentCity();
        tvCityName.setText(city != null ? city.merchantName : "");
        tvNotice.setText(R.string.city_code_not_here);
        // The presenter's reply to loadQrMerchants comes back through the View2 callbacks, such as
        // showQrMerchants.
        view.findViewById(R.id.tv_city_switch).setOnClickListener(v -> presenter.loadQrMerchants());
        view.findViewById(R.id.tv_city_shortcut).setOnClickListener(v -> presenter.addShortcut(activity));
    }

    /** The city this tab shows. */
    protected QrMarchant currentCity() {
        return AppUserInfoUitl.getInstance().getCurrentCity();
    }

    @Override
    public void loadData() {
        // These only send requests. Each reply arrives later, if at all, through a View2 callback,
        // not through a return value.
        presenter.loadBanners();
        presenter.loadPopup();
        presenter.loadMerchants();
    }

    @Override
    public void showQrMerchants(List<QrMarchant> merchants) {
        // The first call builds the dialog with this list and the presenter's repository. Later
        // calls only pass the new list to it.
        if (merchantListDialog == null) {
            merchantListDialog = new MerchantListDialog(activity, merchants, presenter.getRepository(), this);
        }
        merchantListDialog.updateMerchants(merchants);
        merchantListDialog.show();
    }

    @Override
    public void showLocatedCity(QrMarchant merchant) {
        // Built once with the first merchant. Picking a city in it hands that city to
        // openMerchant. Later calls reuse the dialog and refresh it with update(merchant).
        if (switchCityDialog == null) {
            switchCityDialog = new SwitchCityDialog(activity, merchant,
                    selected -> presenter.openMerchant(selected, activity));
        }
        switchCityDialog.show();
        switchCityDialog.update(merchant);
    }

    @Override
    public void showBanners(BannerAd topAd, BannerAd bottomAd, BannerAd bgImage, BannerAd bgColor,
                            List<BannerAd> banners, BannerAd qrBottom) {
        // A null or empty list leaves the carousel untouched, so it keeps any visibility and pages
        // it already has.
        if (banners != null && !banners.isEmpty()) {
            // One URL per ad, in the same order, so a clicked position indexes straight back into
            // banners.
            List<String> urls = new ArrayList<>();
            for (BannerAd ad : banners) {
                urls.add(ad.imageUrl);
            }
            // Looping only makes sense with more than one page: one ad gives setCanLoop(false),
            // three give true.
            tickBanner.setPages(NetworkImageViewHolder::new, urls).setOnItemClickListener(position -> {
                // Ads without a clickUrl do nothing when tapped.
                if (!TextUtils.isEmpty(banners.get(position).clickUrl)) {
                    Navigator.openWebPage(activity, banners.get(position).title, banners.get(position).clickUrl);
                }
            }).setCanLoop(urls.size() > 1);
            tickBanner.setVisibility(View.VISIBLE);
        }
        // The colour travels in tinyTitle. It is applied only when that text starts with "#", as
        // in "#1E90FF", which Color.parseColor reads as hex.
        if (bgColor != null && !TextUtils.isEmpty(bgColor.tinyTitle) && bgColor.tinyTitle.startsWith("#")) {
            contentLayout.setBackgroundColor(Color.parseColor(bgColor.tinyTitle));
        }
    }

    @Override
    public void showNewCityTips(String template) {
        tvNewCity.setText(template);
        tvNewCity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Flips a page every 4500 ms while the tab is shown. Hiding the tab stops the
            // flipping.
            tickBanner.startTurning(4500L);
        } else {
            tickBanner.stopTurning();
        }
    }
}
