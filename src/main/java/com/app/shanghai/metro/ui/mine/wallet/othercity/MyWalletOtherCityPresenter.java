/*
 * Fetches what the other-city wallet screen shows and pushes it to the attached view.
 * loadPayBackground asks the server for a merchant's pay channels and picks one picture code from
 * them. loadRepaymentConfig reads the payment and bank card entries from the system config.
 * loadBeijingAuth fetches Beijing auth data once, sets up the ride-code SDK with it, and then
 * loadPayChannels asks the SDK which channels are open. authInfo is cached, so a second
 * loadBeijingAuth goes straight to the channel list without calling showLoading.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.base.RepaymentConfigCallback;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.FinancialSupermarketModel;
import com.app.shanghai.metro.output.SystemConfigRepaymentRsp;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包 其他城市
 */
public class MyWalletOtherCityPresenter extends MyWalletOtherCityContract.Presenter {
    private ApiService apiService;

    public MyWalletOtherCityPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    void loadPayBackground(String merchantId) {
        // With no attached view, nothing is requested.
        if (null != view) {
            view.showLoading();
            apiService.getChannelPay(merchantId, new BaseCallback(view) {
                @Override
                protected void onSuccess(BaseResponse res) {
                    handleChannelPayRsp((ChannelPayRsp) res);
                }

                protected void handleChannelPayRsp(ChannelPayRsp channelPayRsp) {
                    // The list is read and loading hidden only when errCode equals "9999"; any
                    // other code skips both.
                    if (StringUtils.equals(channelPayRsp.errCode, "9999")) {
                        view.hideLoading();
                        handleChannelPays(channelPayRsp.list);
                    }
                }

                @Override
                protected void onFailure(String code, String msg) {
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * 支付背景显示
     */
    private void handleChannelPays(List<ChannelPayDetail> channelPays) {
        if (channelPays != null) {
            // With one channel, its code is shown, and with none an empty code is passed. With
            // several, each IsMaster channel is shown in list order, so the last master stays;
            // [union, master alipay] shows alipay, and with no master the picture is unchanged.
            if (1 == channelPays.size()) {//仅有一个支付方式
                view.showPayBackground(channelPays.get(0).ChannelPay);
            } else if (channelPays.size() == 0) {//无支付方式
                view.showPayBackground("");
            } else {//有多个支付方式
                for (ChannelPayDetail channelPayDetail : channelPays) {
                    if (channelPayDetail.IsMaster) {//主支付方式
                        if (null != view) {
                            view.showPayBackground(channelPayDetail.ChannelPay);
                        }
                    }
                }
            }
        }
    }

    /**
     * Beijing auth reply, cached after the first success; once set, loadBeijingAuth skips the
     * request.
     */
    private BeiJIngAuthRsp authInfo;

    /**
     * Takes the "payment" and "bank_card" entries from the config's data; either may be null, and
     * showFinancialEntries then skips that row.
     */
    public void loadRepaymentConfig() {
        apiService.getSystemConfigRepayment(new RepaymentConfigCallback(view) {
                         @Override
                         protected void onSuccess(BaseResponse res) {
                             handleRepaymentConfig((SystemConfigRepaymentRsp) res);
                         }

                         protected void handleRepaymentConfig(SystemConfigRepaymentRsp configRsp) {
                             FinancialSupermarketModel payment = configRsp.data.get("payment");
                             FinancialSupermarketModel bankCard = configRsp.data.get("bank_card");
                             view.showFinancialEntries(payment, bankCard);
                         }
                     }
        );
    }

    /**
     * 获取北京交通信息.
     */
    void loadBeijingAuth() {
        if (authInfo == null) {
            view.showLoading();
            apiService.getBeiJingAuth(new BaseSubscriber(view) {
                @Override
                protected void onSuccess(BaseResponse res) {
                    handleBeijingAuth((BeiJIngAuthRsp) res);
                }

                protected void handleBeijingAuth(BeiJIngAuthRsp baseResponse) {
                    // Cached before the SDK setup; the SDK gets the app id, secret, city code and
                    // industry code, then the user's open id and token, before the channel list is
                    // asked for.
                    authInfo = baseResponse;
                    RPSDK.getInstance().getService().initWithAppId(baseResponse.appId, baseResponse.appSecret, baseResponse.cityCode,//北京城市代码
                            baseResponse.industryCode);
                    RPSDK.getInstance().getService().setUserOpenId(baseResponse.openId, baseResponse.token);
                    loadPayChannels();
                }
            });
        } else {
            loadPayChannels();
        }
    }

    /**
     * 获取北京交通开通列表.
     */
    void loadPayChannels() {
        // The callback can arrive after the screen has detached, so every UI call is behind a view
        // check.
        RPSDK.getInstance().getService().getAllPayChannelList(new GetAllPayChannelListCallBack() {
            @Override
            public void onSuccess(ArrayList<RPPayChannelBean> list, ArrayList<RPPayChannelBean> extraList) {
                if (view != null) {
                    view.hideLoading();
                    if (list != null) {
                        // Extra channels are added to the main list, so both are scanned in one
                        // pass.
                        list.addAll(extraList);
                    }
                    if (list != null) {
                        for (RPPayChannelBean rpPayChannelBean : list) {
                            // Only channels with status "1" count, and types "31", "41" and "61"
                            // map to the Alipay, WeChat and UnionPay codes while others are
                            // ignored. Each open match calls showPayBackground, so with several,
                            // the last one in the list stays on screen.
                            if (StringUtils.equals(rpPayChannelBean.getStatus(), "1")) {//已开通
                                if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "31")) {//支付宝
                                    view.showPayBackground(CityPayCode.CityPayCodeAlipay.getCityPayCode());//支付宝
                                } else if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "41")) {//微信
                                    view.showPayBackground(CityPayCode.CityPayCodeWechat.getCityPayCode());//微信
                                } else if (StringUtils.equals(rpPayChannelBean.getPayChannelType(), "61")) {//银联二维码
                                    view.showPayBackground(CityPayCode.CityPayCodeUnion.getCityPayCode());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure, the SDK's message is shown as it is.
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(message);
                }
            }
        });
    }
}
