/*
 * Runs the Beijing channel-opening chain against the app's ApiService and the RPSDK service,
 * reporting back to the view. verifyCode leads to fetchAuth only on errCode 9999. fetchAuth
 * configures the SDK and then calls loadPayChannels, which hands the merged channel list to the
 * view. Opening moves from signChannel to openBusiness to submitOpen, each step calling the next
 * on success, and submitOpen's server answer ends in showSuccess. refreshPayChannels re-reads the
 * channels and re-enters that chain at openBusiness for each signed one.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;

public class BeiJingOpenPresenterImpl extends BeiJingOpenContract.BeiJingOpenPresenter {


    private ApiService apiService;
    /**
     * Holds the last auth response after the SDK has been set up with it.
     */
    private BeiJIngAuthRsp authRsp;


    public BeiJingOpenPresenterImpl(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    void fetchAuth() {
        // The loading indicator shown here is hidden by the loadPayChannels callback once the list
        // returns or fails.
        view.showLoading();
        apiService.getBeiJingAuth(new BaseSubscriber(view) {
            @Override
            protected void onSuccess(final BaseResponse response) {
                onAuthResponse((BeiJIngAuthRsp) response);
            }

            protected void onAuthResponse(BeiJIngAuthRsp result) {
                authRsp = result;
                // Order matters: the SDK gets the app credentials and city and industry codes,
                // then the user's openId and token, and only then is the channel list requested.
                RPSDK.getInstance().getService().initWithAppId(result.appId, result.appSecret,
                        result.cityCode, result.industryCode);

                RPSDK.getInstance().getService().setUserOpenId(result.openId, result.token);

                loadPayChannels();
            }
        });
    }


    @Override
    void verifyCode(String cityCode) {
        apiService.verifyCityCode(cityCode, new BaseCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                onResponse((commonRes) response);

            }

            protected void onResponse(commonRes result) {
                // Only errCode 9999 continues; any other code shows errMsg and stops here.
                if ("9999".equals(result.errCode)) {
                    fetchAuth();
                } else {
                    view.showMsg(result.errMsg);
                }
            }

            @Override
            protected void onFailure(String errorType, String errorMsg) {
                view.hideLoading();
                view.showMsg(errorMsg);
            }
        });
    }

    @Override
    void loadPayChannels() {


        RPSDK.getInstance().getService().getAllPayChannelList(new GetAllPayChannelListCallBack() {

            @Override
            public void onSuccess(ArrayList<RPPayChannelBean> payChannels, ArrayList<RPPayChannelBean> currentChannels) {
                // The SDK answers asynchronously, so a null view ends the callback before any UI
                // call.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // currentChannels are appended after payChannels so the view gets one list; a null
                // payChannels is passed on as null.
                if (payChannels != null) {
                    payChannels.addAll(currentChannels);
                }
                ((BeiJingOpenContract.BeiJingOpenView) view).showPayChannels(payChannels);

            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showMsg( errorMsg);

            }
        });

    }

    // Opens the business for every channel whose signing is already done (status "2")
    void refreshPayChannels() {
        RPSDK.getInstance().getService().getAllPayChannelList(new GetAllPayChannelListCallBack() {

            @Override
            public void onSuccess(ArrayList<RPPayChannelBean> payChannels,ArrayList<RPPayChannelBean> currentChannels) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if(payChannels != null){
                    payChannels.addAll(currentChannels);
                }
                if (payChannels != null) {
                    // Each channel with status 2 gets its own openBusiness, and each success
                    // submits separately, so two such channels lead to two submitOpen calls and
                    // two showSuccess calls.
                    for (RPPayChannelBean item : payChannels) {
                        if (StringUtils.equals(item.getStatus(), "2")) {
                            openBusiness(item.getPayChannelId()+"", item.getPayChannelType());
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                if(view == null){
                    return;
                }
                view.hideLoading();
                view.showMsg( errorMsg);

            }
        });

    }

    @Override
    void signChannel(String payChannelType) {

        // view.context() is read before any null check, so signChannel needs an attached view when
        // it is called.
        RPSDK.getInstance().getService().signPayChannel(view.context(),payChannelType, new SignPayChannelCallBack() {
            @Override
            public void onSuccess(String signUrl) {
                if(view == null){
                    return;
                }
                openBusiness(signUrl,payChannelType);

            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                if(view == null){
                    return;
                }
                view.showMsg( errorMsg);

            }
        });
    }


    @Override
    void openBusiness(String payChannelId, String payChannelType) {
        RPSDK.getInstance().getService().openQrCodeBusiness(payChannelId, new OpenBusinessCallBack() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                // The captured payChannelType chooses the online type, for example 41 becomes
                // wechatmetropay.
                submitOpen(onlineType(payChannelType));
            }

            @Override
            public void onFailure(int errorCode, final String errorMsg) {
                if (view == null) {
                    return;
                }
                view.showMsg(errorMsg);
            }
        });

    }

    /** Maps the pay channel type to the online type reported to the server. */
    static String onlineType(String payChannelType) {
        // Any type other than 31, 41 or 61 leaves the four-letter string "null", which callers
        // then submit as is.
        String value = "null";
        if (StringUtils.equals(payChannelType, "31")) {
            value = "metropay";
        } else if (StringUtils.equals(payChannelType, "41")) {
            value = "wechatmetropay";
        } else if (StringUtils.equals(payChannelType, "61")) {
            value = "unionmetropay";
        }
        return value;
    }

    @Override
    void submitOpen(String onlineType) {
        // Only the success path is overridden; a failed submit is left to BaseSubscriber's own
        // handling.
        apiService.submitOpenChannel(onlineType, new BaseSubscriber<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                view.showSuccess();
            }
        });
    }
}
