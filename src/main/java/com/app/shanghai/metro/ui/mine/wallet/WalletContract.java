package com.app.shanghai.metro.ui.mine.wallet;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.output.SystemConfigModel;

import java.util.List;

/**
 * The Shanghai wallet: which wallet the user has (Alipay, UnionPay, WeChat), its banners and the
 * rows that the server's system configs switch on.
 */
public interface WalletContract {

    interface WalletView extends BaseView {

        void showAccountInfo(MetroPayAccountInfo model);

        /** A page address to open (a UnionPay page). */
        void showMessage(String msg);

        void selectAlipayWallet();

        void selectUnionWallet();

        void selectWechatWallet();

        void setPledgeVisible(boolean isVisible);

        void showBanners(List<BannerAd> bannerAds);

        void loadBackground(String url);

        void showConfigs(SystemConfigModel travelService, SystemConfigModel cardCenter, SystemConfigModel jinRong,
                         SystemConfigModel eleInvoice, SystemConfigModel cardPackage1, SystemConfigModel cardPackage2,
                         SystemConfigModel cardPackage3, String query);
    }

    abstract class Presenter extends BasePresenter<WalletView> {

        abstract String getAccountId();

        abstract void getMetroPayAccountInfo(String accountToken);

        abstract void loadWalletType();

        abstract void loadBanners();

        abstract void loadSystemConfigs();

        abstract void openUnionPayPage(String unionSource);
    }
}
