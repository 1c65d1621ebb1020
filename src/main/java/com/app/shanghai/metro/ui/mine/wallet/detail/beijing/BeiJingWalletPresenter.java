/*
 * Drives the Beijing bill screen by loading three record lists through the RPSDK service: matching
 * records, matched records paged by the last record id, and abnormal trip records, with an invoice
 * URL fetched on demand. The first loadRecords gets Beijing credentials from ApiService, keeps
 * them in authRsp and sets up the SDK before any query; later calls go straight to the queries.
 * Two flags stop the matching and abnormal queries from repeating until a load with lastRecordId 0
 * clears them, while the matched query runs on every load so it can page.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetInvoiceURLCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchedRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchingRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;

import java.util.ArrayList;

public class BeiJingWalletPresenter extends BeiJingBillContract.BeiJingBillContractPresenter {

    private ApiService walletService;
    private BeiJIngAuthRsp authRsp;
    private boolean matchingRequested;
    private boolean abnormalRequested;

    public BeiJingWalletPresenter(ApiService service) {
        this.walletService = service;
    }

    @Override
    void loadRecords(final int lastRecordId) {
        // Zero starts over and lets both one-shot queries run again. A later page, say
        // lastRecordId 42, leaves the flags set, so only loadMatchedRecords("42") sends a request.
        if (lastRecordId == 0) {
            matchingRequested = false;
            abnormalRequested = false;
        }
        // Auth is fetched only while authRsp is null, and a failed auth leaves it null so the next
        // call retries it.
        if (authRsp == null) {
            view.showLoading();
            walletService.getBeiJingAuth(new BaseSubscriber(view) {
                @Override
                protected void onSuccess(BaseResponse response) {
                    handleAuth((BeiJIngAuthRsp) response);
                }

                protected void handleAuth(BeiJIngAuthRsp response) {
                    authRsp = response;
                    RPSDK.getInstance().getService().initWithAppId(response.appId, response.appSecret, response.cityCode, response.industryCode);
                    RPSDK.getInstance().getService().setUserOpenId(response.openId, response.token);
                    loadMatchingRecords();
                    // The int id becomes the SDK's string page id by concatenation, so 0 turns
                    // into "0".
                    loadMatchedRecords(lastRecordId + "");
                    loadAbnormalTripRecords();
                }
            });
        } else {
            loadMatchingRecords();
            loadMatchedRecords(lastRecordId + "");
            loadAbnormalTripRecords();
        }
    }

    public void loadMatchedRecords(String pageId) {
        RPSDK.getInstance().getService().queryMatchedRecordsList(pageId, new QueryMatchedRecordsListCallBack() {
            @Override
            public void onSuccess(final ArrayList<RPGetMatchedRecordResBean> list) {
                if (view != null)
                    view.showMatchedRecords(list);
            }

            @Override
            public void onFailure(int i, final String s) {
                if (view != null)
                    view.onError(s);
            }
        });
    }

    public void loadMatchingRecords() {
        // Skipped while MyWalletOtherCityAct.instance is non-null, and also after one request
        // since the last reset. The flag is set before the call, so a failed request is not
        // repeated until loadRecords(0).
        if (MyWalletOtherCityAct.instance == null && !matchingRequested) {
            matchingRequested = true;
            RPSDK.getInstance().getService().queryMatchingRecordsList(new QueryMatchingRecordsListCallBack() {
                @Override
                public void onSuccess(final ArrayList<RPGetMatchingRecordResBean> list) {
                    if (view != null)
                        view.showMatchingRecords(list);
                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        }
    }

    public void loadAbnormalTripRecords() {
        // Same one-shot rule as the matching query: the flag is set before the request and cleared
        // only by a load with id 0.
        if (!abnormalRequested) {
            abnormalRequested = true;
            RPSDK.getInstance().getService().queryAbnormalTripRecordsList(new QueryAbnormalTripRecordsListCallBack() {
                @Override
                public void onSuccess(ArrayList<RPAbnormalTripRecordResBean> list) {
                    // The view learns only whether any abnormal trip exists: true for a non-empty
                    // list, false for null or empty.
                    if (view != null)
                        view.setRefreshing(list != null && list.size() > 0);
                }

                @Override
                public void onFailure(int i, String s) {
                    if (view != null)
                        view.showMsg(s);
                }
            });
        }
    }

    /**
     * Asks the SDK for the invoice URL of one record and passes the returned string to
     * view.showMessage.
     */
    public void loadInvoiceUrl(String recordId) {
        RPSDK.getInstance().getService().getInvoiceURL(recordId, new GetInvoiceURLCallBack() {
            @Override
            public void onSuccess(String s) {
                if (view != null)
                    view.showMessage(s);
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null)
                    view.onError(s);
            }
        });
    }
}
