/*
 * Pairs the bill detail screen with a presenter that loads one bill by id and hands the result
 * back to it.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.UserFlowDetailResq;

/**
 * The detail of one bill.
 */
public interface BillDetailContract {

    interface View extends BaseView {

        /**
         * Receives the whole detail response.
         */
        void handleDetail(UserFlowDetailResq resq);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Takes the id of the bill to load.
         */
        abstract void loadDetail(String id);
    }
}
