/*
 * Contract between the invoicing tab fragments and their presenter. The view side receives active
 * tickets or invoice flows, and the presenter base is typed to that view.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;

import java.util.List;

public interface InvoicingContract {
    interface InvoicingView extends BaseView {
        void showActiveTickets(List<DayTicketActivesModel> tickets);
        void showInvoiceFlows(List<DayTicketInvoiceFlows> invoiceFlows);
    }

    public abstract class InvoicingPresenter extends BasePresenter<InvoicingView> {
    }
}
