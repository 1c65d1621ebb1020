package com.app.shanghai.metro.ui.main;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.getPushConfigRes;

import java.util.ArrayList;

public interface MainContract {

    interface MainView extends BaseView {
        /** The user's push settings: whether pushes show and the quiet hours. */
        void applyPushConfig(getPushConfigRes push);

        /** A newer version is offered. */
        void showUpgradeDialog(ClientUpgradeRes model);

        /** The pop-up banners of the start (an empty list closes the one showing). */
        void showBannerAds(ArrayList<BannerAd> bannerAds);

        /** The signed-in user's coupon count, shown as the badge of the "Mine" tab. */
        void updateCouponCount(int count);
    }

    abstract class Presenter extends BasePresenter<MainView> {
    }
}
