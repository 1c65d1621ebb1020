/*
 * Defines the view callbacks and presenter operations shared by both day-ticket fragments.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;

public interface DayTicketListContract {
    interface DayTicketListView  extends BaseView {
        void onRefresh();
        void showTipDialog();
        void showRecords(DayTicketRecordListRsp rsp);
        void onRefundSuccess();
        void showNoAccount();
    }

    abstract class Presenter extends BasePresenter<DayTicketListView> {
        /**
         * The effective fragment passes true and the invalid fragment passes false.
         */
        abstract void loadRecords(String cardCode, int pageNo, boolean effective);
        abstract void refundRecord(String recordId);
    }
}
