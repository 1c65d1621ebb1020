/*
 * Declares the view and presenter pair for a ticket detail screen: the presenter loads, activates
 * or refunds a record, and the view receives the detail, an activation conflict notice or a
 * success callback.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketDetailRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;

public interface DayTicketDetailContract {
  interface DayTicketDetailView extends BaseView {
    void showTicketDetail(DayTicketDetailRsp rsp);

    void showActivateConflict();

    void onActivateSuccess();

    void onRefundSuccess();
  }

  abstract class DayTicketDetailPresenter extends BasePresenter<DayTicketDetailView> {
    abstract void loadTicketDetail(String recordId, String validateCode);

    abstract void activateTicket(DayTicketRecordModel model);

    abstract void refundTicket(String recordId);
  }
}
