/*
 * Obtains Beijing ticket authorization, configures RPSDK with it, and then keeps a transport QR
 * code refreshed while it loads pay channels and abnormal-trip status for the view. refresh
 * fetches the authorization through ApiService, or uses the stored copy when offline, and caches
 * it in beijingAuth so later refreshes skip the fetch. A code failure with error 2006 clears that
 * cache so the next refresh fetches again. The view is set in attachView and cleared in
 * detachView. Most SDK callbacks check it for null because they can arrive after detach, but
 * refresh and repay use it directly, so call them only while attached.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import android.graphics.Bitmap;

import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketContract;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketPresenter;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BitmapUtil;
import com.app.shanghai.metro.utils.NetUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GenerateTransportCodeImageCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;
import java.util.Map;

public class BeiJingTicketPresenter extends TicketPresenter {


    /**
     * The same ApiService handed to the base presenter, used here only for the authorization
     * request.
     */
    private ApiService dataManager;
    private String scene = "metro_shortcut";
    /**
     * Non-null once authorization came from the network or local storage. refresh and startTimer
     * test it to decide whether the SDK is ready.
     */
    private BeiJIngAuthRsp beijingAuth;

    /**
     * The same object as the base presenter's view, held with the Beijing view type so the Beijing-only
     * callbacks can be reached.
     */
    private BeiJingTicketContract.View2 view;


    /**
     * Package-private, and built by BeiJingTicketPresenter_Factory with the injected ApiService.
     */
    BeiJingTicketPresenter(ApiService apiService) {
        super(apiService);
        this.dataManager = apiService;
    }


    @Override
    public void attachView(CityTicketContract.View2 view) {
        super.attachView(view);
        // The cast throws ClassCastException unless the attached view also implements the Beijing
        // contract.
        this.view = (BeiJingTicketContract.View2) view;

    }

    @Override
    public void detachView() {
        super.detachView();
        // Pending SDK callbacks that null-check the view will then discard their results.
        this.view = null;
    }

    /**
     * With authorization cached, goes straight to the three SDK loads. Otherwise it shows loading
     * and gets authorization from the network, or from storage when offline, and shows a message
     * if neither exists.
     */
    public void refresh() {
        if (beijingAuth != null) {
            generateQrCode();
            loadPayChannels();
            loadAbnormalTrips();
        } else {
            view.showLoading();
            if (NetUtil.isNetworkConnected(view.context())) {
                dataManager.getBeiJingAuth(new BaseSubscriber(view) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        handleAuth((BeiJIngAuthRsp) response);
                    }

                    protected void handleAuth(BeiJIngAuthRsp rsp) {
                        beijingAuth = rsp;
                        // kept for the offline fallback below
                        AppUserInfoUitl.getInstance().saveBeiJingAuth(rsp);
                        // Both paths set the app credentials and then the user identity on the
                        // SDK, and only after that generate the code.
                        RPSDK.getInstance().getService().initWithAppId(rsp.appId, rsp.appSecret, rsp.cityCode, rsp.industryCode);
                        RPSDK.getInstance().getService().setUserOpenId(rsp.openId, rsp.token);
                        generateQrCode();
                        loadPayChannels();
                        loadAbnormalTrips();
                    }
                });
            } else {
                // Without network, fall back to the locally stored authorization
                BeiJIngAuthRsp rsp = AppUserInfoUitl.getInstance().getBeijingAuth();
                if (rsp != null) {
                    beijingAuth = rsp;
                    RPSDK.getInstance().getService().initWithAppId(rsp.appId, rsp.appSecret, rsp.cityCode, rsp.industryCode);
                    RPSDK.getInstance().getService().setUserOpenId(rsp.openId, rsp.token);
                    generateQrCode();
                    loadPayChannels();
                    loadAbnormalTrips();
                } else {
                    view.showMsg("请检查网络");
                }
            }
        }
    }


    /**
     * Does nothing without a view. Cancelling first means a repeated call replaces the running
     * interval rather than adding a second one.
     */
    public void generateQrCode() {
        if (view != null) {
            view.showLoading();
            TimeCountUtil.cancel();
            // Regenerate the transport code on every tick of the timer
            TimeCountUtil.interval(30, new TimeCountUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    RPSDK.getInstance().getService().generateTransportCodeImage(new GenerateTransportCodeImageCallBack() {
                        @Override
                        public void onSuccess(Bitmap qrcodeBitmap, long exitTime) {
                            if (view != null) {
                                // Scales the SDK bitmap to a 300 dp square converted to pixels for
                                // this screen, so the code has the same physical size on every
                                // device.
                                Bitmap zoomedMap = BitmapUtil.zoomImg(qrcodeBitmap, DensityUtil.dip2px(view.context(), 300f), DensityUtil.dip2px(view.context(), 300f));
                                view.showQrCode(zoomedMap);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage, Map<String, String> extraInfo) {
                            // Stops the interval so later ticks do not keep requesting codes, and
                            // the error stays on screen until a new refresh or startTimer.
                            TimeCountUtil.cancel();
                            if (errorCode == 2006) {
                                // the authorization is no longer valid: the retry asks for a new one
                                beijingAuth = null;
                            }
                            if (view != null) {
                                // An empty string is passed when the SDK gives no extra info. A
                                // map without that key yields null.
                                String exitHashValue = extraInfo != null ? extraInfo.get("exitHashValue") : "";
                                view.showError(errorCode, exitHashValue, errorMessage);
                            }

                        }
                    });
                }
            });


        }
    }

    /**
     * Repays an order through the SDK's cloud quick-pass call. Success reruns refresh so the code,
     * channels and trip flag reflect the cleared debt.
     */
    public void repay(String orderNo) {
        view.showLoading();
        RPSDK.getInstance().getService().unionPayCloudQuickPassRepayment(orderNo, new UnionPayCloudQuickPassRepaymentCallBack() {

            @Override
            public void onSuccess() {
                refresh();
                view.showMsg("支付成功");
                view.hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Error 2015 shows a fixed message, and any other code shows the SDK's own text.
                // Loading is hidden either way.
                if (errorCode == 2015) {
                    view.showMsg("还款失败");
                } else {
                    view.showMsg(errorMessage);
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Merges the SDK's two channel lists and adds each channel whose status is "1" to the view.
     * Types "31", "41" and "61" map to the Alipay, WeChat and UnionPay city codes, and other types
     * are skipped. For example, an active channel of type "41" produces
     * addPayChannel(CityPayCodeWechat's code, its Chinese name). Two active channels of the same
     * type add two entries.
     */
    void loadPayChannels() {
        RPSDK.getInstance().getService().getAllPayChannelList(new GetAllPayChannelListCallBack() {
            @Override
            public void onSuccess(ArrayList<RPPayChannelBean> mainAppPayChannelList, ArrayList<RPPayChannelBean> miniAppPayChannelList) {
                if (view != null) {
                    view.hideLoading();
                    if (mainAppPayChannelList != null) {
                        // The mini-app list is appended in place to the main list, so one loop
                        // covers both.
                        mainAppPayChannelList.addAll(miniAppPayChannelList);
                    }
                    if (mainAppPayChannelList != null) {
                        for (RPPayChannelBean rpPayChannelBean : mainAppPayChannelList) {
                            if (StringUtils.equals(rpPayChannelBean.getStatus(), "1")) {
                                if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "31")) {
                                    view.addPayChannel(CityPayCode.CityPayCodeAlipay.getCityPayCode(), rpPayChannelBean.getPayChannelNameZH());
                                } else if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "41")) {
                                    view.addPayChannel(CityPayCode.CityPayCodeWechat.getCityPayCode(), rpPayChannelBean.getPayChannelNameZH());
                                } else if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "61")) {
                                    view.addPayChannel(CityPayCode.CityPayCodeUnion.getCityPayCode(), rpPayChannelBean.getPayChannelNameZH());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(errorMessage);
                }
            }
        });
    }

    public void loadAbnormalTrips() {
        RPSDK.getInstance().getService().queryAbnormalTripRecordsList(new QueryAbnormalTripRecordsListCallBack() {
            @Override
            public void onSuccess(ArrayList<RPAbnormalTripRecordResBean> abnormalTripRecordResBeans) {
                if (view != null) {
                    // A null or empty list counts as no abnormal trips.
                    if (abnormalTripRecordResBeans == null || abnormalTripRecordResBeans.size() <= 0) {
                        view.showAbnormalTrip(false);
                    } else {
                        view.showAbnormalTrip(true);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Starts the 30 s code refresh while the authorization is held; until it arrives, refresh
     * starts it.
     */
    public void startTimer() {
        if (beijingAuth != null) {
            generateQrCode();
        }
    }

    /**
     * Cancels the code-refresh interval. startTimer resumes it only if authorization is still
     * cached.
     */
    public void stopTimer() {
        TimeCountUtil.cancel();
    }


}
