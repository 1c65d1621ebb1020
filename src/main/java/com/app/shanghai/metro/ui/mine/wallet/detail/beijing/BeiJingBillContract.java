/*
 * Declares the screen contract for bill records between a view and its presenter. The presenter's
 * loadRecords takes an int, and results go back to the view as matching or matched record lists, a
 * refreshing flag or a text message.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;

import java.util.List;

public interface BeiJingBillContract {

    /**
     * V视图
     */
    interface BeiJingBillContractView extends BaseView {


        /**
         * 显示账单数据
         *
         * @param rpGetMatchingRecordResBeans 包含账单数据的List
         */
        void showMatchingRecords(List<RPGetMatchingRecordResBean> rpGetMatchingRecordResBeans);

        void setRefreshing(boolean status);

        void showMatchedRecords(List<RPGetMatchedRecordResBean> resBeans);

        void showMessage(String msg);

    }


    /*p层*/
    abstract class BeiJingBillContractPresenter extends BasePresenter<BeiJingBillContractView> {
        /**
         * Package-private, so only code in this package can call it. The implementing presenter
         * decides what the int argument means.
         */
        abstract void loadRecords(int i);
    }

}
