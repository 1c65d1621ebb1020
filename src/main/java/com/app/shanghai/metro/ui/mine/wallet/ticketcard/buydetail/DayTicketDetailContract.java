/*
 * Pairs the day-ticket purchase view, which receives the loaded configuration through showDetail,
 * with an abstract presenter whose loadDetail fetches that configuration for a ticket code and pay
 * type.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketConfigDetailRsp;

public interface DayTicketDetailContract {

    interface DayTicketDetailView extends BaseView {
        void showDetail(DayTicketConfigDetailRsp rsp);
    }

    abstract class DayTicketDetailPresenter extends BasePresenter<DayTicketDetailView> {
        abstract void loadDetail(String code, String payType);
    }
}
