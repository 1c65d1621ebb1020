/*
 * Requests the trip orders of one invoice from the ApiService and passes either the list or the
 * error message to the attached view, showing the loading indicator before the request.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.output.AppOrderModel;

import java.util.List;

/**
 * Loads the trips of the invoice for the view.
 */
public class ElectronicInvoiceTravelPresenter extends ElectronicInvoiceTravelContract.Presenter {

    private final ApiService apiService;

    public ElectronicInvoiceTravelPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    void loadTravelOrders(String invoiceId) {
        // Runs without a null check, so the view must be attached before loadTravelOrders is
        // called.
        view.showLoading();
        addSubscription(apiService.getInvoiceTravelOrders(invoiceId, new ListCallback<List<AppOrderModel>>(view) {
            @Override
            protected void onSuccess(List<AppOrderModel> orders) {
                if (view != null) {
                    // The list is handed over as received, with no copy or filtering.
                    view.showOrders(orders);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                // Only the message reaches the view; the error code is dropped.
                if (view != null) {
                    view.onError(errMsg);
                }
            }
        }));
    }
}
