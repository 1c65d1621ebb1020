/*
 * Loads abnormal trip records for the view through the RPSDK service, and fetches Beijing
 * credentials from ApiService only on the first load. The auth response is kept in authRsp, so
 * later loads go straight to the SDK query. The SDK is given the app credentials and then the
 * user's open id and token before that first query runs. Results and failures come back through
 * SDK callbacks and reach the view only if it is still attached.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;

import java.util.ArrayList;

public class BeiJingTripPresenter extends BeiJingTripContract.Presenter {

    private ApiService walletService;
    private BeiJIngAuthRsp authRsp;
    private boolean requested;

    public BeiJingTripPresenter(ApiService service) {
        this.walletService = service;
    }

    @Override
    void load(final int lastRecordId) {
        if (lastRecordId == 0)
            requested = false;
        // authRsp is set only inside the success callback, so after a failed auth it stays null
        // and the next load tries auth again.
        if (authRsp == null) {
            view.showLoading();
            walletService.getBeiJingAuth(new BaseSubscriber(view) {
                @Override
                protected void onSuccess(BaseResponse response) {
                    handleAuth((BeiJIngAuthRsp) response);
                }

                protected void handleAuth(BeiJIngAuthRsp response) {
                    authRsp = response;
                    // The SDK gets the app credentials first and the user identity second, and
                    // only then is the record query sent.
                    RPSDK.getInstance().getService().initWithAppId(response.appId, response.appSecret, response.cityCode, response.industryCode);
                    RPSDK.getInstance().getService().setUserOpenId(response.openId, response.token);
                    loadAbnormalTripRecords();
                }
            });
        } else {
            loadAbnormalTripRecords();
        }
    }

    public void loadAbnormalTripRecords() {
        RPSDK.getInstance().getService().queryAbnormalTripRecordsList(new QueryAbnormalTripRecordsListCallBack() {
            @Override
            public void onSuccess(final ArrayList<RPAbnormalTripRecordResBean> list) {
                // The callback can arrive after the view has detached, so a null view drops the
                // result.
                if (view != null)
                    view.showAbnormalTrips(list);
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null)
                    view.onError(s);
            }
        });
    }
}
