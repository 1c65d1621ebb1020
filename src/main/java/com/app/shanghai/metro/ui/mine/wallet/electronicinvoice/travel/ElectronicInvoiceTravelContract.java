/*
 * Links the invoice-trips screen with a presenter that loads trip orders by invoice id and returns
 * them as a list.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.AppOrderModel;

import java.util.List;

/**
 * The trips under one electronic invoice.
 */
public interface ElectronicInvoiceTravelContract {

    interface TravelView extends BaseView {

        /**
         * Gets the list of orders for one invoice.
         */
        void showOrders(List<AppOrderModel> orders);
    }

    abstract class Presenter extends BasePresenter<TravelView> {

        /**
         * Takes the id of the invoice whose trips are wanted.
         */
        abstract void loadTravelOrders(String invoiceId);
    }
}
