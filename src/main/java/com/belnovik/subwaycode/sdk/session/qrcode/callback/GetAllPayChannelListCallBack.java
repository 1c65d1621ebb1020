/*
 * Success delivers two separate lists, signed channels first and unsigned second, so argument
 * order matters; failure is inherited.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.callback;

import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;

/**
 * 获取全部支付渠道回调：已签约、未签约
 */
public interface GetAllPayChannelListCallBack extends RPBaseCallBack {

    void onSuccess(ArrayList<RPPayChannelBean> signedPayChannelList, ArrayList<RPPayChannelBean> unSignPayChannelList);
}
