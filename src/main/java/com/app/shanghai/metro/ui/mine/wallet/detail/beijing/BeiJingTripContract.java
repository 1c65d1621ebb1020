/*
 * Pairs a view that shows a list of abnormal trip records with an abstract presenter bound to that
 * view, whose load takes the id of the last record already shown.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;

import java.util.List;

public interface BeiJingTripContract {
    interface View2 extends BaseView {
        void showAbnormalTrips(List<RPAbnormalTripRecordResBean> list);
    }

    abstract class Presenter extends BasePresenter<View2> {
        abstract void load(final int lastRecordId);
    }
}
