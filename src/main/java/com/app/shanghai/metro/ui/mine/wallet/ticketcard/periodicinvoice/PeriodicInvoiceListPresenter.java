/*
 * Fetches the active day tickets and the day-ticket invoice flows through ApiService, passes each
 * result list to the attached view, and provides selection helpers over the active-ticket list.
 * Both loads build a BaseSubscriber from the presenter's view. On success they cast the response
 * to the expected list model and hand its data field to the view, so a view must be attached
 * before either load runs. The helpers read or write each model's isSelected flag in place.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.DayTicketActivesListModel;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlowsList;

import java.util.List;

public class PeriodicInvoiceListPresenter extends InvoicingContract.InvoicingPresenter {

    private ApiService api;

    public PeriodicInvoiceListPresenter(ApiService apiService) {
        this.api = apiService;
    }

    public void loadActiveTickets() {
        api.getDayTicketActives(new BaseSubscriber<BaseResponse>(view) {

            @Override
            protected void onSuccess(BaseResponse data) {
                // The cast assumes getDayTicketActives delivers a DayTicketActivesListModel; any
                // other BaseResponse type throws ClassCastException here.
                showActives((DayTicketActivesListModel) data);
            }

            protected void showActives(DayTicketActivesListModel data) {
                PeriodicInvoiceListPresenter.this.view.showActiveTickets(data.data);
            }
        });
    }

    public void loadInvoiceFlows() {
        api.getDayTicketInvoiceFlows(new BaseSubscriber<BaseResponse>(view) {

            @Override
            protected void onSuccess(BaseResponse data) {
                showInvoiceFlows((DayTicketInvoiceFlowsList) data);
            }

            protected void showInvoiceFlows(DayTicketInvoiceFlowsList data) {
                PeriodicInvoiceListPresenter.this.view.showInvoiceFlows(data.data);
            }
        });
    }

    /**
     * Returns true on the first selected model; a null or empty list gives false.
     */
    public boolean hasSelected(List<DayTicketActivesModel> actives) {
        if (actives != null) {
            for (DayTicketActivesModel model : actives) {
                if (model.isSelected) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts the selected models and compares that count with the list size. A list of 3 with 2
     * selected gives 2 != 3, so the result is false. An empty list gives 0 == 0, so it counts as
     * all selected, while null returns false.
     */
    public boolean allSelected(List<DayTicketActivesModel> actives) {
        if (actives != null) {
            int size = actives.size();
            int count = 0;
            for (DayTicketActivesModel model : actives) {
                if (model.isSelected) {
                    count += 1;
                }
            }
            if (size == count) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flag on every model in the caller's list; null is ignored.
     */
    public void setAllSelected(boolean selected, List<DayTicketActivesModel> actives) {
        if (actives != null) {
            for (DayTicketActivesModel model : actives) {
                model.isSelected = selected;
            }
        }
    }
}
