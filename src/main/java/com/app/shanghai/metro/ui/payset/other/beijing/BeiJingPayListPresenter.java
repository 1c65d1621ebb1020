/*
 * Drives the Beijing pay-channel setup by chaining app-server calls with calls into the RPSDK
 * service, and reports to the attached PayListView. checkAuth asks the server to verify the
 * Beijing city code. Error code "9999" leads to initSdk, which fetches credentials once, caches
 * them in authInfo, initialises the SDK and then loads channels. Signing runs signChannel, then
 * queryBusinessStatus, then either changeChannel or openQrBusiness followed by applyBusinessType.
 * Each of these success paths, like cancelAgreement, ends in initSdk, so the list is reloaded. SDK
 * callbacks skip all work when view is null.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CancelPayChannelAgreementCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.ChangePayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryQrCodeBusinessStatusCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;

public class BeiJingPayListPresenter extends PayListContract.PayListPresenter {
    private ApiService apiService;
    /**
     * Once set, initSdk skips the credential fetch and SDK setup and goes straight to
     * loadChannels. Nothing in this class resets it.
     */
    private BeiJIngAuthRsp authInfo;

    public BeiJingPayListPresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    public void checkAuth() {

        apiService.verifyCityCode(CityCode.CityCodeBj.getCityCode(), new BaseCallback(view) {
            @Override
            protected void onSuccess(BaseResponse resp) {
                handleAuthResult((commonRes) resp);
            }

            protected void handleAuthResult(commonRes res) {
                // Only the exact string "9999" continues into SDK setup. Any other errCode shows
                // the server's errMsg and stops.
                if ("9999".equals(res.errCode)) {
                    initSdk();
                } else {
                    view.showMsg(res.errMsg);
                }
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                view.hideLoading();
                view.showMsg(errMsg);
            }
        });
    }

    void initSdk() {
        // With authInfo already cached, as on later visibility changes, no loading indicator is
        // shown and loadChannels runs directly.
        if (authInfo == null) {
            view.showLoading();
            apiService.getBeiJingAuth(new BaseSubscriber(view) {
                @Override
                protected void onSuccess(BaseResponse resp) {
                    handleAuthRsp((BeiJIngAuthRsp) resp);
                }

                protected void handleAuthRsp(BeiJIngAuthRsp rsp) {
                    authInfo = rsp;
                    // The app credentials and the user's open id and token are set before
                    // loadChannels queries the SDK. This method keeps that order.
                    RPSDK.getInstance().getService().initWithAppId(rsp.appId, rsp.appSecret, rsp.cityCode, rsp.industryCode);//初始化
                    RPSDK.getInstance().getService().setUserOpenId(rsp.openId, rsp.token);//用户开户  id与token
                    loadChannels();
                }
            });
        } else {
            loadChannels();
        }
    }

    @Override
    void loadChannels() {
        RPSDK.getInstance().getService().getAllPayChannelList(new GetAllPayChannelListCallBack() {
            @Override
            public void onSuccess(ArrayList<RPPayChannelBean> rpPayChannelBeans, ArrayList<RPPayChannelBean> rpPayChannelBeans1) {
                if (view != null) {
                    view.hideLoading();
                    // The two returned lists are merged into the first: 2 plus 3 channels give a
                    // list of 5. If the first list is null, null is passed on and the second list
                    // is not shown.
                    if (rpPayChannelBeans != null) rpPayChannelBeans.addAll(rpPayChannelBeans1);
                    view.showChannels(rpPayChannelBeans);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(msg);
                }
            }
        });
    }


    @Override
    void changeChannel(String channelId) {
        // On success, initSdk reloads the list so the new channel's status shows.
        RPSDK.getInstance().getService().changePayChannel(channelId, new ChangePayChannelCallBack() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    initSdk();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        });
    }

    //解约
    @Override
    void cancelAgreement(String channelId) {
        RPSDK.getInstance().getService().cancelPayChannelAgreement(channelId, new CancelPayChannelAgreementCallBack() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showMsg("解约成功");
                    initSdk();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        });
    }

    //签约
    void signChannel(String channelId) {
        // Needs an attached view, because view.context() is read here outside the callbacks' null
        // checks. The fragment passes the channel's pay channel type as the argument.
        RPSDK.getInstance().getService().signPayChannel(view.context(), channelId, new SignPayChannelCallBack() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // The string returned by signing is handed on together with the original
                    // argument.
                    queryBusinessStatus(channelId, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        });
    }

    //开通码付乘车业务
    void openQrBusiness(String channelId, String businessType) {
        RPSDK.getInstance().getService().openQrCodeBusiness(channelId, new OpenBusinessCallBack() {
            @Override
            public void onSuccess() {

                if (view != null) {
                    // businessType "31", "41" or "61" selects one of three channel type names. Any
                    // other value submits an empty channelType.
                    String channelType = "";
                    if (StringUtils.equals(businessType, "31"))
                        channelType = "metropay";
                    else if (StringUtils.equals(businessType, "41"))// 微信支付
                        channelType = "wechatmetropay";
                    else if (StringUtils.equals(businessType, "61"))// 银联支付
                        channelType = "unionmetropay";

                    applyBusinessType(channelType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        });
    }

    void applyBusinessType(String businessType) {
        // Only success is overridden, so failures take BaseSubscriber's default path.
        apiService.submitOpenChannel(businessType, new BaseSubscriber<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                initSdk();
            }
        });
    }

    public void queryBusinessStatus(String channelId, String result) {
        // true leads to changeChannel with the signing result. false leads to openQrBusiness, with
        // that result as the channel id and the original argument as the business type.
        RPSDK.getInstance().getService().queryQrCodeBusinessStatus(new QueryQrCodeBusinessStatusCallBack() {
            @Override
            public void onSuccess(boolean status) {
                if (view != null) {
                    if (status) {
                        //切换三方地铁码
                        changeChannel(result);
                    } else {
                        //开通码付乘车业务
                        openQrBusiness(result, channelId);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        });
    }
}
