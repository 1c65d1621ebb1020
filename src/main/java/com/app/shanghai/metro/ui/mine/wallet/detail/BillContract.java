package com.app.shanghai.metro.ui.mine.wallet.detail;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.UserAssetsFlowModel;

import java.util.List;

/**
 * The wallet's bill lists (the user's own and the family card's): every page loaded so far, under
 * month headers, and the banner above them.
 */
public interface BillContract {

    interface View2 extends BaseView {

        /** All rows loaded so far, month headers included. */
        void showBills(List<PinnedHeaderEntity<UserAssetsFlowModel>> list);

        void showFamilyBills(List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> list);

        void showBanners(List<BannerAd> bannerlist);
    }

    abstract class Presenter extends BasePresenter<View2> {

        /** Loads what the page shows besides the bills (the banners). */
        abstract void start();

        abstract void getAssetsFlows(String lastAssetsFlowId, int pageSize, String queryMonth, boolean refresh);

        abstract void getFamilyAssetsFlows(String lastAssetsFlowId, boolean refresh);
    }
}
