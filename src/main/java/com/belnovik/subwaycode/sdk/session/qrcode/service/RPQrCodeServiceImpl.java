/*
 * Implements RPQrCodeService by forwarding each call to a static method on QrCodeSession, and
 * keeps no instance state of its own. Only two methods add work before forwarding. signPayChannel
 * builds a JSON parameter holding the caller's package name. querySignResult supplies a fixed
 * count and the order number read from PreferenceStore. The init and user-info methods only pass
 * values into the session, and cleanUserInfo asks the session to clear them.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.service;

import android.content.Context;

import com.belnovik.subwaycode.sdk.common.storage.PreferenceStore;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CancelPayChannelAgreementCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.ChangePayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GenerateTransportCodeImageCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetInvoiceURLCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchedRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchingRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryQrCodeBusinessStatusCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QuerySignResultCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryVerificationTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudRealNameCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 乘车码服务实现，交由QrCodeSession处理
 */
public class RPQrCodeServiceImpl implements RPQrCodeService {

    // 签约中时再查询的次数
    private static final int SIGN_RESULT_TIMES = 3;

    /**
     * Each override below is a one-line static forward, and callbacks are passed on unchanged, so
     * which thread reports a result is decided by QrCodeSession.
     */
    @Override
    public void initWithAppId(String appId, String appKey, String merchantId, String channelId) {
        // The four values go to the session exactly as given; nothing is checked or stored in this
        // class.
        QrCodeSession.initialize(appId, appKey, merchantId, channelId);
    }

    @Override
    public void setUserOpenId(String openId, String token) {
        // openId and token are passed on as given; cleanUserInfo is the matching call that clears
        // user info in the session.
        QrCodeSession.setUserInfo(openId, token);
    }

    @Override
    public void cleanUserInfo() {
        QrCodeSession.clearUserInfo();
    }

    @Override
    public void queryQrCodeBusinessStatus(QueryQrCodeBusinessStatusCallBack callBack) {
        QrCodeSession.queryQrCodeBusinessStatus(callBack);
    }

    @Override
    public void openQrCodeBusiness(String payChannelId, OpenBusinessCallBack callBack) {
        QrCodeSession.openBusiness(payChannelId, callBack);
    }

    @Override
    public void getAllPayChannelList(GetAllPayChannelListCallBack callBack) {
        QrCodeSession.getAllPayChannelList(callBack);
    }

    @Override
    public void signPayChannel(Context context, String payChannelType, SignPayChannelCallBack callBack) {
        // 签约参数：发起签约的应用
        JSONObject payChannelJson = new JSONObject();
        // If put fails, the stack trace is only printed and the object is still sent, so the
        // session gets "{}" instead of an error. Normally the string looks like
        // {"packageName":"com.example.app"}.
        try {
            payChannelJson.put("packageName", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QrCodeSession.signPayChannel(context, payChannelType, payChannelJson.toString(), callBack);
    }

    @Override
    public void querySignResult(QuerySignResultCallBack callBack) {
        // The order number comes from PreferenceStore rather than from the caller, so it must have
        // been saved when signing was requested. SIGN_RESULT_TIMES (3) is handed over as the
        // count, and the session decides how it is used.
        QrCodeSession.querySignResult(SIGN_RESULT_TIMES, PreferenceStore.getString2("RPSDK_SIGN_PAYCHANNEL_ORDERNUM"), callBack);
    }

    @Override
    public void getUnionPayCloudRealName(String token, UnionPayCloudRealNameCallBack callBack) {
        QrCodeSession.getUnionPayCloudRealName(token, callBack);
    }

    @Override
    public void changePayChannel(String payChannelId, ChangePayChannelCallBack callBack) {
        QrCodeSession.changePayChannel(payChannelId, callBack);
    }

    @Override
    public void cancelPayChannelAgreement(String payChannelId, CancelPayChannelAgreementCallBack callBack) {
        QrCodeSession.cancelPayChannelAgreement(payChannelId, callBack);
    }

    @Override
    public void queryMatchedRecordsList(String offset, QueryMatchedRecordsListCallBack callBack) {
        // offset is passed through unchanged as a string; the paging rules live in the session.
        QrCodeSession.queryMatchedRecordsList(offset, callBack);
    }

    @Override
    public void queryMatchingRecordsList(QueryMatchingRecordsListCallBack callBack) {
        QrCodeSession.queryMatchingRecordsList(callBack);
    }

    @Override
    public void queryAbnormalTripRecordsList(QueryAbnormalTripRecordsListCallBack callBack) {
        QrCodeSession.queryAbnormalTripRecordsList(callBack);
    }

    @Override
    public void unionPayCloudQuickPassRepayment(String orderNumber, UnionPayCloudQuickPassRepaymentCallBack callBack) {
        QrCodeSession.unionPayCloudQuickPassRepayment(orderNumber, callBack);
    }

    @Override
    public void queryTripRecordDetails(String tripNo, QueryTripRecordDetailsCallBack callBack) {
        QrCodeSession.queryTripRecordDetails(tripNo, callBack);
    }

    @Override
    public void queryVerificationTripRecordDetails(String tripNo, QueryVerificationTripRecordDetailsCallBack callBack) {
        QrCodeSession.queryVerificationTripRecordDetails(tripNo, callBack);
    }

    @Override
    public void getInvoiceURL(String matchNo, GetInvoiceURLCallBack callBack) {
        // The interface name getInvoiceURL maps to the session's getInvoiceUrl, and matchNo passes
        // through unchanged.
        QrCodeSession.getInvoiceUrl(matchNo, callBack);
    }

    @Override
    public void generateTransportCodeImage(GenerateTransportCodeImageCallBack callBack) {
        // Only a callback is passed, so anything the image needs must already be held by the
        // session.
        QrCodeSession.generateTransportCodeImage(callBack);
    }
}
