/*
 * Declares the view callbacks of the family tickets screen (ticket list, opening notice, close
 * success and close failure notices, account info) and an abstract presenter base bound to that
 * view.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.FamilyNotifyModel;
import com.app.shanghai.metro.output.FamilyTicketTicketModel;
import com.app.shanghai.metro.output.MetroPayAccountInfo;

/**
 * Family tickets screen: the list, the account balance, and the notices of opening and closing.
 */
public interface HomeTicketContract {

    interface HomeTicketView extends BaseView {
        void showTickets(FamilyTicketTicketModel familyTicketTicketModel);

        void showNotify(FamilyNotifyModel notifyModel);

        void showCloseNotify();

        void showCloseFailNotify();

        void showAccountInfo(MetroPayAccountInfo metroPayAccountInfo);
    }

    /**
     * Declares no methods of its own; HomeTicketPresenter adds the public ones the screen calls.
     */
    abstract class Presenter extends BasePresenter<HomeTicketView> {
    }
}
