/*
 * Fetches a day ticket's configuration through the ApiService given at construction and passes
 * each successful response to the attached view's showDetail.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.DayTicketConfigDetailRsp;

public class DayTicketDetailPresenterImpl extends DayTicketDetailContract.DayTicketDetailPresenter {

    private ApiService repository;

    public DayTicketDetailPresenterImpl(ApiService repository) {
        this.repository = repository;
    }

    @Override
    void loadDetail(String code, String payType) {
        // The subscriber is built with the current view; only onSuccess is overridden here, so
        // every other outcome is left to BaseSubscriber.
        repository.getDayTicketConfigDetail(code, payType, new BaseSubscriber(view) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // The cast assumes the service returned a DayTicketConfigDetailRsp; any
                        // other response type throws ClassCastException.
                        handleDetail((DayTicketConfigDetailRsp) baseResponse);
                    }

                    protected void handleDetail(DayTicketConfigDetailRsp rsp) {
                        DayTicketDetailPresenterImpl.this.view.showDetail(rsp);
                    }
                }
        );
    }

}
