/*
 * Declares the ticket screen's view callbacks (QR code display, ticket info, refresh) and an
 * abstract presenter base whose only added operation requests QR code info from four string
 * arguments.
 */
package com.app.shanghai.metro.ui.ticket;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.UQrCodeRes;

public interface TicketContract {

    interface TicketView extends BaseView {
        void showQrCode(UQrCodeRes response);

        void showTicketInfo(String title, String oddly, String ticketId);

        void refreshTicket();
    }

    /**
     * A code requester for the ride-code tab's view (TicketContract2.TicketView, which the tab
     * implements).
     */
    abstract class TicketPresenterBase extends BasePresenter<TicketContract2.TicketView> {

        public abstract void getQrCodeInfo(String qrIndex, String wechatTrial, String beLowProportionOfDiscount, String eventNo);
    }

}
