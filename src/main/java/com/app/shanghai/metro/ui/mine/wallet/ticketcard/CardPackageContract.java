/*
 * Defines the contract for the card-package screens. The view receives special-ticket info and a
 * day-ticket list. The presenter base, bound to View2, must be able to refresh special info with a
 * showDialog flag.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketListModel;
import com.app.shanghai.metro.output.SpecialInfoRsp;

import java.util.List;

public interface CardPackageContract {

    interface View2 extends BaseView {

        void showSpecialInfo(SpecialInfoRsp rsp);

        void showDayTickets(List<DayTicketListModel> list);
    }

    abstract class Presenter extends BasePresenter<View2> {
        abstract void refreshSpecialInfo(boolean showDialog);
    }
}
