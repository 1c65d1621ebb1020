/*
 * Sends the two detail-screen requests: applyInvoice submits comma-separated active ticket ids,
 * and confirmReceive sends an invoice id. Both build a BaseSubscriber from the attached view and
 * call finishWithResult on success. Neither subscriber overrides any failure callback.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;

public class InvoicingDetailPresenter extends InvoiceDetailContract.Presenter {
    
    private ApiService api;

    public InvoicingDetailPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void applyInvoice(String activeDayTicketIds) {
        api.applyDayTicketInvoice(activeDayTicketIds, new BaseSubscriber<BaseResponse>(view) {

            @Override
            protected void onSuccess(BaseResponse data) {
                InvoicingDetailPresenter.this.view.finishWithResult();
            }
        });
    }

    public void confirmReceive(String invoiceId) {
        api.receiveDayTicketInvoice(invoiceId, new BaseSubscriber<BaseResponse>(view) {

            @Override
            protected void onSuccess(BaseResponse data) {
                InvoicingDetailPresenter.this.view.finishWithResult();
            }
        });
    }
}
