package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.content.Context;

import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;

import java.util.List;

/**
 * The flows every third-city ride code screen shares: the located-city suggestion, the city list,
 * switching or opening a city, banners and ads, the new-city popup and the home-screen shortcut.
 */
public interface CityTicketContract {

    interface View2 extends BaseView {

        /** The cities with a ride code (the city list dialog). */
        void showQrMerchants(List<QrMarchant> merchants);

        /** The city the user is in, offered for a switch. */
        void showLocatedCity(QrMarchant merchant);

        /** Ads by slot: top, bottom, background image, background colour, the carousel, below the code. */
        void showBanners(BannerAd topAd, BannerAd bottomAd, BannerAd bgImage, BannerAd bgColor,
                         List<BannerAd> banners, BannerAd qrBottom);

        /** The new-city popup's template. */
        void showNewCityTips(String template);
    }

    abstract class BasePresenter extends com.app.shanghai.metro.base.BasePresenter<View2> {

        public abstract void loadMerchants();

        public abstract void loadQrMerchants();

        public abstract void matchLocatedCity(List<QrMarchant> data);

        public abstract void loadMerchantState(QrMarchant qrMarchant);

        public abstract void openMerchant(QrMarchant qrMarchant, BaseActivity activity);

        public abstract void loadBanners();

        public abstract void loadPopup();

        public abstract void addShortcut(Context context);
    }
}
