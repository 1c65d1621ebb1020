/*
 * Declares the callbacks of the metro pay opening screen and an abstract presenter base bound to
 * them. PayTypePresenter calls them: loading lists and day tickets, reporting open state, opening
 * a channel page, and the Alipay top-up flow from order to result.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.bean.PayResult;
import com.app.shanghai.metro.output.AmountsListRes;
import com.app.shanghai.metro.output.DayTicketListModel;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.TravelTypeRes;

import java.util.List;

/**
 * Opening metro pay: the pay-type lists, the balance top-up and the success view.
 */
public interface PayTypeContract {

    interface View2 extends BaseView {
        /**
         * Called by the presenter when the user has not opened metro pay yet, asking the view to
         * request its lists.
         */
        void loadPayTypes();

        void showAmounts(AmountsListRes res);

        void showPayError(String code, String msg);

        void showMetropayTypes(MetropayTypeRes res);

        void showTravelTypes(TravelTypeRes res);

        /**
         * Sent after a refresh finds the account opened.
         */
        void onOpenRideSuccess();

        void openPayUrl(String url);

        /**
         * Receives the order string from createRechargeOrder.
         */
        void payByAlipay(String signParams);

        void onRechargeSuccess(PayResult payResult);

        /**
         * Sent when the first status query finds metro pay already open.
         */
        void onPostpaidSuccess();

        void showSuccessLayout(boolean paid);

        /**
         * Receives the open flag from checkPayStatus, whether true or false.
         */
        void handlePayResult(boolean success);

        void closeActivity();

        void showTips(String error);

        void showDayTickets(List<DayTicketListModel> res);
    }

    abstract class Presenter extends BasePresenter<View2> {
    }
}
