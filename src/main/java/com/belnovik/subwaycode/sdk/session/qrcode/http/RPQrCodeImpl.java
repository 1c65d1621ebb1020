/*
 * Turns each ride-code business call into one Retrofit request under the base URL plus /rpsdk/. A
 * public method builds the body with params, which adds the shared session fields and its own
 * key-value pairs and signs them, picks the matching Api method and passes the resulting
 * Observable to execute. execute runs the request on RxJava's io scheduler and reports back on the
 * Android main thread through CallbackObserver to the given RPOnHttpCallBack. appId, merchantId,
 * channelId and appKey are read from static QrCodeSession fields at each call, so they must be set
 * first.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.http;

import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;
import com.belnovik.subwaycode.sdk.common.request.CallbackObserver;
import com.belnovik.subwaycode.sdk.common.request.RPOnHttpCallBack;
import com.belnovik.subwaycode.sdk.common.request.RequestSigner;
import com.belnovik.subwaycode.sdk.common.request.RetrofitFactory;
import com.belnovik.subwaycode.sdk.common.util.Md5Util;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPCheckQrCodeDataResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPInvoiceURLResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPQrCodeSignResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPQueryAllPayChannelResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPQueryQrCodeBusinessResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPQuerySignResultResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPSignPayChannelResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPUnionPayCloudRealNameResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPVerificationTripRecordDetailsResBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stubserver.ServerSettings;

/**
 * @Description: 二维码业务接口：每个业务一次JSON POST(带应用参数、用户、时间戳与签名)，返回RPBaseResponse
 */
public class RPQrCodeImpl {

    interface Api {
        @POST("queryQrCodeBusinessStatus")
        Observable<RPBaseResponse<RPQueryQrCodeBusinessResBean>> queryQrCodeBusinessStatus(@Body Map<String, Object> body);

        @POST("openBusiness")
        Observable<RPBaseResponse<Object>> openBusiness(@Body Map<String, Object> body);

        @POST("getAllPayChannelList")
        Observable<RPBaseResponse<RPQueryAllPayChannelResBean>> getAllPayChannelList(@Body Map<String, Object> body);

        @POST("signPayChannel")
        Observable<RPBaseResponse<RPSignPayChannelResBean>> signPayChannel(@Body Map<String, Object> body);

        @POST("getUnionPayCloudRealName")
        Observable<RPBaseResponse<RPUnionPayCloudRealNameResBean>> getUnionPayCloudRealName(@Body Map<String, Object> body);

        @POST("querySignResult")
        Observable<RPBaseResponse<RPQuerySignResultResBean>> querySignResult(@Body Map<String, Object> body);

        @POST("changePayChannel")
        Observable<RPBaseResponse<Object>> changePayChannel(@Body Map<String, Object> body);

        @POST("cancelPayChannelAgreement")
        Observable<RPBaseResponse<Object>> cancelPayChannelAgreement(@Body Map<String, Object> body);

        @POST("queryMatchedRecordsList")
        Observable<RPBaseResponse<List<RPGetMatchedRecordResBean>>> queryMatchedRecordsList(@Body Map<String, Object> body);

        @POST("queryMatchingRecordsList")
        Observable<RPBaseResponse<List<RPGetMatchingRecordResBean>>> queryMatchingRecordsList(@Body Map<String, Object> body);

        @POST("queryAbnormalTripRecordsList")
        Observable<RPBaseResponse<List<RPAbnormalTripRecordResBean>>> queryAbnormalTripRecordsList(@Body Map<String, Object> body);

        @POST("unionPayCloudQuickPassRepayment")
        Observable<RPBaseResponse<Object>> unionPayCloudQuickPassRepayment(@Body Map<String, Object> body);

        @POST("affirmRepaymentResult")
        Observable<RPBaseResponse<Object>> affirmRepaymentResult(@Body Map<String, Object> body);

        @POST("queryTripRecordDetails")
        Observable<RPBaseResponse<RPTripRecordDetailsResBean>> queryTripRecordDetails(@Body Map<String, Object> body);

        @POST("queryVerificationTripRecordDetails")
        Observable<RPBaseResponse<RPVerificationTripRecordDetailsResBean>> queryVerificationTripRecordDetails(@Body Map<String, Object> body);

        @POST("getInvoiceUrl")
        Observable<RPBaseResponse<RPInvoiceURLResBean>> getInvoiceUrl(@Body Map<String, Object> body);

        @POST("checkQrCode")
        Observable<RPBaseResponse<RPCheckQrCodeDataResBean>> checkQrCode(@Body Map<String, Object> body);

        @POST("queryQrCodeSign")
        Observable<RPBaseResponse<RPQrCodeSignResBean>> queryQrCodeSign(@Body Map<String, Object> body);
    }

    /**
     * Created with the instance, so RPSDK.app must already be set; Retrofit requires a base URL
     * ending in a slash, and the relative paths above are then resolved under /rpsdk/.
     */
    private final Api api = RetrofitFactory.createRetrofit(ServerSettings.baseUrl(RPSDK.app) + "/rpsdk/").create(Api.class);

    /**
     * 公共参数与签名：sign = md5(签名拼接参数 + appKey)
     */
    private static Map<String, Object> params(String token, String openId, Object... keyValues) {
        // HashMap order is not fixed; the signed text is whatever appendSignedParams builds from
        // these entries.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", QrCodeSession.appId);
        params.put("merchantId", QrCodeSession.merchantId);
        params.put("channelId", QrCodeSession.channelId);
        // token and openId go in even when null, as HashMap allows null values.
        params.put("token", token);
        params.put("openId", openId);
        params.put("timestamp", RequestSigner.currentTimestamp());
        // keyValues alternate key and value: ("payChannelId", "p1") adds payChannelId = p1. An odd
        // count throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException,
        // and a pair named like a common field, such as token, overwrites it before signing.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // Signs every entry put so far, common fields and extra pairs alike; sign is added only
        // after, so it never feeds its own input.
        String plain = RequestSigner.appendSignedParams(params, new StringBuilder()).toString();
        // appKey is appended to the signed text but never sent as a field;
        // RPBaseResponse.macSuccess checks replies with the same recipe.
        params.put("sign", Md5Util.md5(plain + QrCodeSession.appKey));
        return params;
    }

    /**
     * CallbackObserver is used as a raw type, which the annotation silences. The request starts on
     * subscription: subscribeOn(io) keeps network work off the main thread and
     * observeOn(mainThread) lets callbacks touch views.
     */
    @SuppressWarnings("unchecked")
    private static void execute(Observable<?> observable, RPOnHttpCallBack callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(callBack));
    }

    public void queryQrCodeBusinessStatus(String token, String openId, RPOnHttpCallBack callBack) {
        execute(api.queryQrCodeBusinessStatus(params(token, openId)), callBack);
    }

    /**
     * cardInfo is sent as given and signed with the rest.
     */
    public void openBusiness(String token, String openId, String cardInfo, RPOnHttpCallBack callBack) {
        execute(api.openBusiness(params(token, openId, "cardInfo", cardInfo)), callBack);
    }

    public void getAllPayChannelList(String token, String openId, RPOnHttpCallBack callBack) {
        execute(api.getAllPayChannelList(params(token, openId)), callBack);
    }

    /**
     * Channel type and its JSON text travel as two signed string fields.
     */
    public void signPayChannel(String token, String openId, String payChannelType, String payChannelJson, RPOnHttpCallBack callBack) {
        execute(api.signPayChannel(params(token, openId, "payChannelType", payChannelType, "payChannelJson", payChannelJson)), callBack);
    }

    public void getUnionPayCloudRealName(String token, String openId, String unionPayToken, RPOnHttpCallBack callBack) {
        execute(api.getUnionPayCloudRealName(params(token, openId, "unionPayToken", unionPayToken)), callBack);
    }

    /**
     * The signToken argument is sent under the key orderNum.
     */
    public void querySignResult(String token, String openId, String signToken, RPOnHttpCallBack callBack) {
        execute(api.querySignResult(params(token, openId, "orderNum", signToken)), callBack);
    }

    public void changePayChannel(String token, String openId, String payChannelId, RPOnHttpCallBack callBack) {
        execute(api.changePayChannel(params(token, openId, "payChannelId", payChannelId)), callBack);
    }

    public void cancelPayChannelAgreement(String token, String openId, String payChannelId, RPOnHttpCallBack callBack) {
        execute(api.cancelPayChannelAgreement(params(token, openId, "payChannelId", payChannelId)), callBack);
    }

    /**
     * The number argument is sent under the key offset.
     */
    public void queryMatchedRecordsList(String token, String openId, String number, RPOnHttpCallBack callBack) {
        execute(api.queryMatchedRecordsList(params(token, openId, "offset", number)), callBack);
    }

    public void queryMatchingRecordsList(String token, String openId, RPOnHttpCallBack callBack) {
        execute(api.queryMatchingRecordsList(params(token, openId)), callBack);
    }

    public void queryAbnormalTripRecordsList(String token, String openId, RPOnHttpCallBack callBack) {
        execute(api.queryAbnormalTripRecordsList(params(token, openId)), callBack);
    }

    /**
     * Sent as orderNumber, a different key from the orderNum used by querySignResult;
     * affirmRepaymentResult sends the same key.
     */
    public void unionPayCloudQuickPassRepayment(String token, String openId, String orderNumber, RPOnHttpCallBack callBack) {
        execute(api.unionPayCloudQuickPassRepayment(params(token, openId, "orderNumber", orderNumber)), callBack);
    }

    public void affirmRepaymentResult(String token, String openId, String orderNumber, RPOnHttpCallBack callBack) {
        execute(api.affirmRepaymentResult(params(token, openId, "orderNumber", orderNumber)), callBack);
    }

    public void queryTripRecordDetails(String token, String openId, String tripNo, RPOnHttpCallBack callBack) {
        execute(api.queryTripRecordDetails(params(token, openId, "tripNo", tripNo)), callBack);
    }

    /**
     * Same tripNo field as queryTripRecordDetails, posted to a different path with a different
     * response type.
     */
    public void queryVerificationTripRecordDetails(String token, String openId, String tripNo, RPOnHttpCallBack callBack) {
        execute(api.queryVerificationTripRecordDetails(params(token, openId, "tripNo", tripNo)), callBack);
    }

    /**
     * The match number is sent under matchNo.
     */
    public void getInvoiceUrl(String token, String openId, String matchNo, RPOnHttpCallBack callBack) {
        execute(api.getInvoiceUrl(params(token, openId, "matchNo", matchNo)), callBack);
    }

    /**
     * Only the common signed fields are sent, as in the other calls without extra pairs.
     */
    public void checkQrCode(String token, String openId, RPOnHttpCallBack callBack) {
        execute(api.checkQrCode(params(token, openId)), callBack);
    }

    /**
     * publicKey is sent as given; generateKeyPair in QrCodeUtils stores the session public key as
     * uppercase hex.
     */
    public void queryQrCodeSign(String token, String openId, String publicKey, RPOnHttpCallBack callBack) {
        execute(api.queryQrCodeSign(params(token, openId, "publicKey", publicKey)), callBack);
    }
}
