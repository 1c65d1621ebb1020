/*
 * Static entry point to a transit QR-code service. It keeps the four init parameters and a
 * per-user key prefix in static fields, and persists user info, keys, signature and code counters
 * through PreferenceStore. Each business request goes to RPQrCodeImpl with an RPOnHttpCallBack
 * that maps the reply onto the caller's callback. Callers must call initialize and setUserInfo
 * first: every request method except generateTransportCodeImage checks the parameters and the
 * stored openId and token, and fails with 2007 or 2008 before any network call.
 * generateTransportCodeImage builds a code locally and refetches card data, counters or signature
 * through checkQrCodeData and querySignData when needed, then runs itself again.
 */
package com.belnovik.subwaycode.sdk.session.qrcode.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.belnovik.subwaycode.sdk.common.model.RPBaseResponse;
import com.belnovik.subwaycode.sdk.common.request.RPOnHttpCallBack;
import com.belnovik.subwaycode.sdk.common.storage.PreferenceStore;
import com.belnovik.subwaycode.sdk.common.util.DateUtil2;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.AffirmRepaymentResultCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CancelPayChannelAgreementCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.ChangePayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CheckQrCodeDataCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GenerateTransportCodeImageCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetInvoiceURLCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchedRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchingRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryQrCodeBusinessStatusCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QuerySignDataCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QuerySignResultCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryVerificationTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.RPBaseCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudRealNameCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.http.RPQrCodeImpl;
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
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPUserInfoBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPVerificationTripRecordDetailsResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.util.AiliPayTask;
import com.belnovik.subwaycode.sdk.base64.Base64Codec;
import com.belnovik.subwaycode.sdk.base64.Logger;
import com.belnovik.subwaycode.sdk.base64.QrCodeUtils;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码业务
 */
public class QrCodeSession {

    /**
     * 初始化参数
     */
    public static String appId           = "";
    /**
     * All four parameters must be non-empty for isInitialized to pass. They are public and static,
     * so the whole process shares one value of each.
     */
    public static String appKey          = "";
    public static String merchantId      = "";
    public static String channelId        = "";

    /**
     * 存储多用户本地数据前缀(openId)
     */
    private static String storagePrefix = "";

    /**
     * 是否已初始化
     *
     * @return
     */
    private static boolean isInitialized() {
      // A null or empty value in any of the four fields makes the SDK count as uninitialized,
      // because TextUtils.isEmpty treats null and empty alike.
      if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(channelId)) {
           return false;
       } else {
           return true;
       }
   }

    /**
     * 初始化SDK
     *
     * @param appId
     * @param appKey
     * @param merchantId
     * @param channelId
     */
    public static void initialize(String appId, String appKey, String merchantId, String channelId) {
        Logger.info("初始化SDK\tVersion:\t0.0.8.2");
        // Values are overwritten on every call without any check here; their emptiness is only
        // tested later by isInitialized in each request.
        QrCodeSession.appId = appId;
        QrCodeSession.appKey = appKey;
        QrCodeSession.merchantId = merchantId;
        QrCodeSession.channelId = channelId;

        //检查是否使用多用户数据
        RPUserInfoBean userInfoBean = loadUserInfo();
        // A user saved by an earlier setUserInfo restores storagePrefix, so the per-user keys
        // resolve again after a restart. A stored user with an empty openId or token leaves the
        // prefix as it was.
        if (null != userInfoBean) {
            if (!TextUtils.isEmpty(userInfoBean.getOpenId()) && !TextUtils.isEmpty(userInfoBean.getToken())) {
                storagePrefix = userInfoBean.getOpenId();
            }
        }
    }

    /**
     * 设置用户信息
     *
     * @param openId
     * @param token
     */
    public static void setUserInfo(String openId, String token) {
        Logger.info("设置用户信息:\nopenId:\t" + openId);
        // The prefix changes at once. From here on, every per-user getter and setter in this class
        // reads and writes the keys of this openId.
        storagePrefix = openId;
        //使用Map封装用户信息
        final Map<String, String> map = new HashMap<String, String>();
        map.put("openId", openId);
        map.put("token", token);
        // The user record goes under a fixed key without storagePrefix, so only one user is
        // remembered at a time; loadUserInfo reads it back.
        PreferenceStore.putString2("RPSDK_USERINFO", new JSONObject(map).toString());
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static RPUserInfoBean loadUserInfo() {
        // Returns null only when nothing is stored under the user key. Otherwise a bean is created
        // before parsing starts.
        String jsonString = PreferenceStore.getString2("RPSDK_USERINFO");     //这个是用来取json信息的
        RPUserInfoBean user = null;
        if (!TextUtils.isEmpty(jsonString)) {
            user = new RPUserInfoBean();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // JSONObject.getString throws JSONException when a key is missing. The exception
                // is only printed, so a partly filled bean can be returned, and the callers'
                // isEmpty checks then reject it with 2008.
                user.setOpenId(jsonObject.getString("openId"));                 //从这里 取到了 openId
                user.setToken(jsonObject.getString("token"));                   //从这里 取到了 token
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * 清除用户信息、二维码数据、签证、公钥、私钥
     */
    public static void clearUserInfo() {
        Logger.info("清除用户信息");

        // The record is overwritten with empty values rather than removed. loadUserInfo then
        // returns a bean with empty fields, which every request guard rejects with 2008.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("openId", "");
        map.put("token", "");
        PreferenceStore.putString2("RPSDK_USERINFO", new JSONObject(map).toString());
        // These four calls clear the entries under the current storagePrefix, which this method
        // does not change. saveQrCodeData(null) and saveSignData(null) also reset their timestamps
        // to 0.
        saveQrCodeData(null);
        saveSignData(null);
        setPublicKey(null);
        savePrivateKey(null);
    }

    /**
     * 保存公钥
     *
     * @param publicKey
     */
    public static void setPublicKey(String publicKey) {
        // The key is stored as text under the per-user prefix. getPublicKeyBase64 later converts
        // that text with QrCodeUtils.hexToBytes before encoding.
        PreferenceStore.putString2(storagePrefix + "RPSDK_QRCODE_SIGN_PUBLICKEY", publicKey);
    }

    /**
     * 保存私钥
     */
    public static void savePrivateKey(Object publicKey) {

        //保存私钥
        PreferenceStore.putObject(storagePrefix + "RPSDK_QRCODE_SIGN_PRIVATEKEY", publicKey);
    }

    /**
     * 检查密钥对，本地密钥缺失时重新生成
     *
     * @return false:密钥对生成失败
     */
    private static boolean ensureKeyPair() {
        // Starts true and turns false only when generateKeyPair throws, so a successful
        // regeneration also returns true.
        boolean isKeyExist = true;
        Logger.info("检查用户密钥对");
        Object privateKey = getPrivateKey();
        // Both halves must be present: an empty public key or a null private key causes the whole
        // pair to be generated again.
        if (TextUtils.isEmpty(getPublicKey()) || privateKey == null) {
            Logger.warn("本地密钥异常，重新生成密钥对");
            try {
                // The new keys are not read back here. generateTransportCodeImage re-reads the
                // public key afterwards and still fails with 2009 if it is empty.
                QrCodeUtils.generateKeyPair();
            } catch (Exception e) {
                Logger.error(e.toString());
                isKeyExist = false;
            }
        }
        return isKeyExist;
    }

    /**
     * 保存二维码数据
     *
     * @param data
     */
    private static void saveQrCodeData(RPCheckQrCodeDataResBean data) {
        // 保存数据的时间
        PreferenceStore.putLong2(storagePrefix + "RPSDK_QRCODE_DATA_TIME", data == null ? 0L : System.currentTimeMillis() / 1000L);
        // The timestamp written just before is in seconds, and is 0 when data is null, as in
        // clearUserInfo.
        PreferenceStore.putObject(storagePrefix + "RPSDK_QRCODE_DATA", data);
    }

    /**
     * 获取二维码数据
     *
     * @return
     */
    private static RPCheckQrCodeDataResBean getQrCodeData() {
        // The cast relies on this key being written only by saveQrCodeData in this class.
        return (RPCheckQrCodeDataResBean) PreferenceStore.getObject(storagePrefix + "RPSDK_QRCODE_DATA");
    }

    /**
     * 保存签名
     *
     * @param signData
     */
    public static void saveSignData(String signData) {
        // 保存签名的时间
        PreferenceStore.putLong2(storagePrefix + "RPSDK_QRCODE_SIGN_TIME", TextUtils.isEmpty(signData) ? 0L : System.currentTimeMillis() / 1000L);
        // The timestamp written just before is 0 for null or empty signData. needsSignRefresh
        // reads it as the moment the signature was obtained.
        PreferenceStore.putString2(storagePrefix + "RPSDK_QRCODE_SIGN_DATA", signData);
    }

    /**
     * 保存总数据
     *
     * @param totalCount
     */
    static void saveTotalQrCodeCount(int totalCount) {
        // checkQrCodeData writes the same server count both here and through saveQrCodeCount, so
        // right after a fetch the used count (total minus remaining) is 0.
        setTotalQrCodeCount(totalCount);
    }

    private static void setTotalQrCodeCount(int totalCount) {
        PreferenceStore.putInt2(storagePrefix + "RPSDK_QRCODE_COUNTS_ALL", totalCount);
    }

    /**
     * 获取总数据
     *
     * @return
     */
    private static int getTotalQrCodeCount() {
        // Returns 0 when nothing was saved under the current prefix.
        return PreferenceStore.getInt2(storagePrefix + "RPSDK_QRCODE_COUNTS_ALL", 0);
    }

    /**
     * 保存单次数据
     *
     * @param count 剩余次数
     */
    static void saveQrCodeCount(int count) {
        // Package-private wrapper; generateTransportCodeImage writes through setQrCodeCount
        // directly, lowering the value by one per generated code.
        setQrCodeCount(count);
    }

    private static void setQrCodeCount(int count) {
        PreferenceStore.putInt2(storagePrefix + "RPSDK_QRCODE_COUNTS", count);
    }

    /**
     * 获取单次生码次数
     *
     * @return int count
     */
    private static int getQrCodeCount() {
        // The default 0 counts as no codes left, which makes generateTransportCodeImage fetch data
        // before building a code.
        return PreferenceStore.getInt2(storagePrefix + "RPSDK_QRCODE_COUNTS", 0);
    }

    /**
     * 获取签名
     *
     * @return
     */
    private static String getSignData() {
        return PreferenceStore.getString2(storagePrefix + "RPSDK_QRCODE_SIGN_DATA");
    }

    /**
     * 获取密钥
     */
    public static Object getPrivateKey() {
        // The private key is stored as an object by savePrivateKey, not as text like the public
        // key.
        return PreferenceStore.getObject(storagePrefix + "RPSDK_QRCODE_SIGN_PRIVATEKEY");
    }

    /**
     * 获取签名的时间
     *
     * @return
     */
    private static long getSignTime() {

        // Seconds since the epoch, or 0 when never saved or after clearing.
        return PreferenceStore.getLong2(storagePrefix + "RPSDK_QRCODE_SIGN_TIME", 0L);
    }

    /**
     * 获取公钥
     *
     * @return
     */
    public static String getPublicKey() {
        return PreferenceStore.getString2(storagePrefix + "RPSDK_QRCODE_SIGN_PUBLICKEY");
    }


    /**
     * 获取公钥Base64编码字符串
     *
     * @return
     */
    private static String getPublicKeyBase64() {
        // Reads the same key as getPublicKey, so a key saved by setPublicKey is returned here in
        // Base64 form.
        String publicKey = PreferenceStore.getString2(storagePrefix + "RPSDK_QRCODE_SIGN_PUBLICKEY");

        // An absent key gives an empty string, which generateTransportCodeImage reports as 2009.
        if (TextUtils.isEmpty(publicKey)) {
            return "";
        } else {
            // NO_WRAP keeps line breaks out of the encoded text that querySignData sends.
            return Base64.encodeToString(QrCodeUtils.hexToBytes(publicKey), Base64.NO_WRAP);
        }
    }

    /**
     * 是否签名失效
     *
     * @param signData
     * @return true:签名失效 false:签名未失效
     */
    private static boolean isSignExpired(String signData) {
        Logger.info("检查签证有效期");
        // A null, empty or shorter-than-5-character signature counts as expired, so a missing
        // signature leads to a fresh request.
        if (!TextUtils.isEmpty(signData) && signData.length() >= 5) {
            //截取签名中的时间戳，并转换为long
            byte[] secondByte = QrCodeUtils.copyRange(Base64Codec.decode(signData), 1, 4);
            // The decoded slice starting at index 1 is read as a little-endian count of seconds.
            // The current time below is shifted by a fixed constant before the two values are
            // compared.
            long time = QrCodeUtils.bytesToIntLE(secondByte);
            // 签证有效期
            long currentTime = (System.currentTimeMillis() / 1000) - 1483200000;
            time = time - currentTime;      //有效期  差值  小0 失效
            // Only a strictly positive difference means the signature is still valid. For example,
            // an embedded 5000 against a shifted current time of 4990 leaves 10 and returns false,
            // while equal values return true.
            if (time > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /* 是否需要刷新签名
     *
     * @param signData
     * @return true 需要，false 不需要
     */
    private static boolean needsSignRefresh(String signData) {
        // Same guard as isSignExpired: a missing or short signature always asks for a refresh.
        if (!TextUtils.isEmpty(signData) && signData.length() >= 5) {

            // 过期时间 有效期 截取
            byte[] secondByte = QrCodeUtils.copyRange(Base64Codec.decode(signData), 1, 4);
            // Read little-endian, as isSignExpired reads the same bytes. The result is seconds
            // after the date parsed on the next line.
            int expireSeconds = (int) QrCodeUtils.bytesToIntLE(secondByte);
            // Absolute expiry in epoch seconds: the embedded offset plus the parsed base date,
            // converted from milliseconds to seconds.
            long expiresTimestamp = expireSeconds + DateUtil2.parseToMillis("2017-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss") / 1000L;
            // 格式化  到了时间

            String formatExpiresTime = DateUtil2.formatTimestamp(String.valueOf(expiresTimestamp), "yyyy-MM-dd HH:mm:ss");

            //签名请求时间
            long signTimestampSeconds = getSignTime();
            String formatSignTime = DateUtil2.formatTimestamp(String.valueOf(signTimestampSeconds), "yyyy-MM-dd HH:mm:ss");


            long currentTimestampSeconds = System.currentTimeMillis() / 1000L;

            // Refresh when the signature has expired, or when less than half of the span from
            // signing to expiry remains; the half uses integer division. Example: signed at 1000
            // and expiring at 1600 gives a span of 600 and a half of 300. At 1250, 350 remains and
            // the result is false; at 1350, 250 remains and the result is true. A sign time of 0
            // makes the half span very large, so a refresh is requested.
            if (currentTimestampSeconds > expiresTimestamp || (expiresTimestamp - currentTimestampSeconds) < ((expiresTimestamp - signTimestampSeconds) / 2)) {
                //签证过期 || 剩余有效期不足一半
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 查询二维码业务是否已开通
     *
     * @param callBack 回调
     */
    public static void queryQrCodeBusinessStatus(final QueryQrCodeBusinessStatusCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            // Codes 2007 and 2008 are the guard failures that each request method here reports
            // before it contacts RPQrCodeImpl.
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        // A usable user needs both openId and token. After clearUserInfo both are empty, so a
        // cleared user is also caught here.
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        // onFailed covers transport-level failures through notifyFailure. onSuccessful casts the
        // raw response and passes it to handleResponse.
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("查询二维码业务开通状态", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPQueryQrCodeBusinessResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPQueryQrCodeBusinessResBean> data) {

                // checkResponse has already sent a failure to callBack. The caller then also
                // receives onSuccess(false), so one request fires both callbacks.
                if (!checkResponse("查询二维码业务开通状态", data, callBack, false)) {
                    if (null != callBack) {
                        callBack.onSuccess(false);
                    }
                    return;
                }

                // The business counts as opened only when the response carries a non-empty card
                // number.
                if (TextUtils.isEmpty(data.getResData().getCardNum())) {
                    Logger.info("查询二维码业务开通状态\t未开通");
                    if (null != callBack) {
                        callBack.onSuccess(false);
                    }
                } else {
                    Logger.info("查询二维码业务开通状态\t已开通,交通卡号:\t" + data.getResData().getCardNum());
                    if (null != callBack) {
                        callBack.onSuccess(true);
                    }
                }
            }
        };
        // The request uses the token and openId read from storage, not storagePrefix.
        new RPQrCodeImpl().queryQrCodeBusinessStatus(userInfoBean.getToken(), userInfoBean.getOpenId(), callback);
    }

    /**
     * 是否为成功的返回码
     *
     * @param data Response
     * @return
     */
    static boolean isSuccessCode(RPBaseResponse data) {
        // Only subCode decides success; resCode is not consulted. data must be non-null, and each
        // caller checks that first. AffirmRepaymentHttpCallBack uses the same test.
        return TextUtils.equals("00000000", data.getSubCode()) || TextUtils.equals("0000", data.getSubCode());
    }

    /**
     * 检查Response
     *
     * @param desc     输出的描述
     * @param data     Response
     * @param callback 回调
     * @return
     */
    private static boolean checkResponse(String desc, RPBaseResponse data, RPBaseCallBack callback, boolean isEmptyResData) {
        //检查Response是否为Null
        if (null == data) {
            // Returns true only for a non-null response with a success subCode and, unless
            // isEmptyResData is true, non-null resData. Every false return has already called
            // callback.onFailure when a callback is given.
            Logger.error(desc + "\tResponse\tNull");
            if (null != callback) {
                callback.onFailure(2011, "Response\tNull");
            }
            return false;
        }
        // Null fields become the text Null so the log and message strings below show a fixed
        // placeholder.
        String resCode = null == data.getResCode() ? "Null" : data.getResCode();
        String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
        String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
        String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();
        if (!isSuccessCode(data)) {
            //自定义错误码
            if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                // resCode A002 or A003 maps to 2006 with only the server's resMessage. This is
                // tested only after subCode has already failed.
                Logger.error(desc + "\t" + resMess);
                if (null != callback) {
                    callback.onFailure(2006, resMess);
                }
                return false;
            } else {
                // Any other failure maps to 2011 with all four codes and messages in the text.
                Logger.error(desc + ":" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                if (null != callback) {
                    callback.onFailure(2011, "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                }
                return false;
            }
        } else {
            // Passing true for isEmptyResData lets success replies without a payload through.
            // openBusiness, changePayChannel and unionPayCloudQuickPassRepayment use this.
            if (!isEmptyResData && data.getResData() == null) {
                Logger.error(desc + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                if (null != callback) {
                    callback.onFailure(2011, "Response.getResData()\tNull");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 开通二维码业务
     *
     * @param cardInfo 支付信息
     * @param callBack 回调
     */
    public static void openBusiness(String cardInfo, final OpenBusinessCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }
        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        //开通业务
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("开通二维码业务", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse) responseObject);
            }

            public void handleResponse(RPBaseResponse data) {
                // The empty then-branch means processing continues only when checkResponse returns
                // true. The true argument accepts a reply without resData.
                if (checkResponse("开通二维码业务", data, callBack, true)); else {   //true 表示允许返回的数据为空
                    return;
                }
                Logger.info("二维码业务开通成功");
                if (null != callBack) {
                    callBack.onSuccess();
                }
            }
        };
        // cardInfo is forwarded unchanged with the stored token and openId.
        new RPQrCodeImpl().openBusiness(userInfoBean.getToken(), userInfoBean.getOpenId(), cardInfo, callback);
    }

    /**
     * 获取所有支付通道
     *
     * @param callBack
     */
    public static void getAllPayChannelList(final GetAllPayChannelListCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }
        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("获取全部支付渠道", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPQueryAllPayChannelResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPQueryAllPayChannelResBean> data) {
                if (!checkResponse("获取全部支付渠道", data, callBack, false)) return;
                // Both lists must be present. An empty list passes; only a null list fails with
                // 2011.
                if (data.getResData().getSignedPayChannel() == null || data.getResData().getUnSignPayChannel() == null) {
                    Logger.error("获取全部支付渠道\tgetSignedPayChannel()\tNull\t\t或\t\tgetUnSignPayChannel()\tNull");
                    if (null != callBack) {
                        callBack.onFailure(2011, "getSignedPayChannel()\tNull\t\t或\t\tgetUnSignPayChannel()\tNull");
                    }
                    return;
                }
                Logger.info("成功获取到支付渠道数据");
                if (null != callBack) {
                    // The casts assume the deserialized lists are ArrayList instances; any other
                    // List type would throw ClassCastException here.
                    callBack.onSuccess(
                            (ArrayList) data.getResData().getSignedPayChannel(),       //已签约的支付
                            (ArrayList) data.getResData().getUnSignPayChannel());     //未签约的支付
                }
            }
        };
        new RPQrCodeImpl().getAllPayChannelList(userInfoBean.getToken(), userInfoBean.getOpenId(), callback);
    }

    /**
     * 失败回调
     *
     * @param desc     日志输出描述信息
     * @param code
     * @param message  错误信息
     * @param callback 回调
     */
    private static void notifyFailure(String desc, String code, String message, RPBaseCallBack callback) {
        // Transport failures always become 2011, with the transport code and message joined by a
        // tab. For example, code 404 and message not found give 404, a tab, then not found.
        Logger.error(desc + "\tonFailed\t" + code + "\t" + message);
        if (null != callback) {
            callback.onFailure(2011, code + "\t" + message);
        }
    }

    /**
     * 签约支付渠道,快捷支付返回orderNum,支付宝、微信使用申请到的签约token发起签约
     *
     * @param payChannelType    通道类型
     * @param payChannelJson    通道签约参数
     * @param signPayChannelCallBack 回调
     */
    public static void signPayChannel(final Context context, final String payChannelType, String payChannelJson, final SignPayChannelCallBack signPayChannelCallBack) {  //签约
        // desc contains the channel type, so log lines from different channels can be told apart.
        final String desc = "签约支付渠道" + payChannelType + "（申请签约Token）";
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            signPayChannelCallBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            signPayChannelCallBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure(desc, errorCode, errorMessage, signPayChannelCallBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPSignPayChannelResBean> data) {
                // The checks are written out here instead of using checkResponse so that the extra
                // subCode B3150851 can be mapped, and so a missing resData gives 2001.
                if (data == null) {
                    Logger.error(desc + "\tResponse\tNull");
                    if (null != signPayChannelCallBack) {
                        signPayChannelCallBack.onFailure(2011, "Response\tNull");
                    }
                    return;
                }

                String resCode = null == data.getResCode() ? "Null" : data.getResCode();
                String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
                String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
                String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();

                if (!isSuccessCode(data)) {
                    //自定义错误码
                    if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                        Logger.error(desc + "\t" + resMess);
                        if (null != signPayChannelCallBack) {
                            signPayChannelCallBack.onFailure(2006, resMess);
                        }

                    } else if (TextUtils.equals("B3150851", data.getSubCode())) {
                        // subCode B3150851 maps to 2014 and passes on the server's subMessage.
                        Logger.error(signPayChannelCallBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != signPayChannelCallBack) {
                            signPayChannelCallBack.onFailure(2014, subMess);
                        }
                    } else {
                        Logger.error(desc + ":" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != signPayChannelCallBack) {
                            signPayChannelCallBack.onFailure(2011, "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        }
                    }
                    return;
                } else {
                    // A missing resData after a success code maps to 2001, not the 2011 that
                    // checkResponse uses.
                    if (data.getResData() == null) {
                        Logger.error(signPayChannelCallBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != signPayChannelCallBack) {
                            //resData为空
                            signPayChannelCallBack.onFailure(2001, "Response.getResData()\tNull");
                        }
                        return;
                    }

                    // Channel 61 needs only an order number. Every other channel also needs a
                    // token, which the switch below hands to the payment app.
                    if (TextUtils.equals("61", payChannelType)) {
                        //快捷支付orderNum不为空
                        if (TextUtils.isEmpty(data.getResData().getOrderNum())) {
                            Logger.error(desc + "\tgetOrderNum()\tNull");
                            if (null != signPayChannelCallBack) {
                                signPayChannelCallBack.onFailure(2012, "getOrderNum()\tNull");
                            }
                            return;
                        }
                    } else {
                        // An empty orderNum or token fails with 2012 before anything is stored.
                        if (TextUtils.isEmpty(data.getResData().getOrderNum()) || TextUtils.isEmpty(data.getResData().getToken())) {
                            Logger.error(desc + "\tgetOrderNum()\tNull\t\t或\t\tgetToken()\tNull");
                            if (null != signPayChannelCallBack) {
                                signPayChannelCallBack.onFailure(2012, "getOrderNum()\tNull\t\t或\t\tgetToken()\tNull");
                            }
                            return;
                        }
                    }

                    //保存订单号
                    PreferenceStore.putString2("RPSDK_SIGN_PAYCHANNEL_ORDERNUM", data.getResData().getOrderNum());

                    // The order number has just been saved under a fixed key without
                    // storagePrefix. Only channel 61 calls onSuccess here. Channel 31 passes the
                    // callback to AiliPayTask.sign, 41 only opens a WeChat web view, and any other
                    // type returns without calling the callback.
                    switch (payChannelType) {
                        case "31":
                            //-支付宝签约,发起支付宝签约请求
                            Logger.info("启动支付宝签约");
                            AiliPayTask.sign(context, data.getResData().getToken(), signPayChannelCallBack);
                            break;
                        case "41":
                            //-微信签约,发起微信签约请求
                            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                            api.registerApp("YOUR_WX_APP_ID");
                            OpenWebview.Req request = new OpenWebview.Req();
                            // The token from the response is used as the URL of the OpenWebview
                            // request.
                            request.url = data.getResData().getToken();
                            api.sendReq(request);   //打开微信签约页面
                            break;
                        case "61":
                            //-快捷支付,返回订单号
                            if (signPayChannelCallBack != null) {
                                signPayChannelCallBack.onSuccess(data.getResData().getOrderNum());

                            }

                            break;
                    }

                }
            }
        };
        new RPQrCodeImpl().signPayChannel(userInfoBean.getToken(), userInfoBean.getOpenId(), payChannelType, payChannelJson, callback);  //签约
    }


    /**
     * 云闪付实名信息获取
     *
     * @param token     云闪付token
     * @param callBack  回调
     */
    public static void getUnionPayCloudRealName(String token, final UnionPayCloudRealNameCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }
        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("获取云闪付实名", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPUnionPayCloudRealNameResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPUnionPayCloudRealNameResBean> data) {
                if (!checkResponse("获取云闪付实名", data, callBack, false)) return;
                // An empty openId in the result maps to 2012 even though the reply passed
                // checkResponse.
                if (TextUtils.isEmpty(data.getResData().getOpenId())) {
                    if (null != callBack) {
                        callBack.onFailure(2012, "getOpenId()\tNull");
                    }
                    return;
                }
                if (null != callBack) {
                    // Only the openId from the result is passed to the caller.
                    callBack.onSuccess(data.getResData().getOpenId());
                }
            }
        };
        // The token argument is sent alongside the stored user token and openId.
        new RPQrCodeImpl().getUnionPayCloudRealName(userInfoBean.getToken(), userInfoBean.getOpenId(), token, callback);
    }

    /**
     * 查询签约结果
     */
    public static void querySignResult(final int times, final String token, final QuerySignResultCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("查询支付渠道签约结果", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPQuerySignResultResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPQuerySignResultResBean> data) {
                if (!checkResponse("查询支付渠道签约结果", data, callBack, false)) return;
                //返回签约成功、签约失败的明确结果
                if (TextUtils.equals("00", data.getResData().getSignStatus())) {
                    // Status 00 is reported as success together with the pay channel ID.
                    Logger.info("支付渠道签约成功");
                    if (null != callBack) {
                        callBack.onSuccess(data.getResData().getPayChannelID());
                    }
                } else if (TextUtils.equals("01", data.getResData().getSignStatus())) {
                    // Status 01 repeats the whole query at once, with no delay, until times
                    // reaches 0. For example, times 2 allows requests with times 2, 1 and 0, so at
                    // most three requests; a third 01 fails with 2012.
                    if (times <= 0) {
                        Logger.error("超过循环查询次数，支付渠道签约失败\t" + data.getResData().getSignStatus());
                        if (null != callBack) {
                            callBack.onFailure(2012, "支付渠道签约失败\tGetSignStatus:\t" + data.getResData().getSignStatus());
                        }
                    } else {
                        Logger.warn("支付渠道签约中，重新查询");
                        // Each retry runs the init and user checks again and re-reads the stored
                        // user before sending.
                        querySignResult(times - 1, token, callBack);
                    }
                } else {
                    // Any status other than 00 and 01 fails with 2012 without retrying.
                    Logger.error("支付渠道签约失败\t" + data.getResData().getSignStatus());
                    if (null != callBack) {
                        callBack.onFailure(2012, "支付渠道签约失败\tGetSignStatus:\t" + data.getResData().getSignStatus());
                    }
                }
            }
        };
        new RPQrCodeImpl().querySignResult(userInfoBean.getToken(), userInfoBean.getOpenId(), token, callback);
    }

    /**
     * 更换支付渠道(重新关联地铁二维码业务)
     *
     * @param payChannelId 支付渠道ID
     * @param callBack     回调
     */
    public static void changePayChannel(String payChannelId, final ChangePayChannelCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("更换支付渠道(重新关联地铁二维码业务)", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse) responseObject);
            }

            public void handleResponse(RPBaseResponse data) {
                // true lets a success reply without resData count as done.
                if (!checkResponse("更换支付渠道(重新关联地铁二维码业务)", data, callBack, true)) return;
                Logger.info("更换支付渠道(重新关联地铁二维码业务)\t成功");
                if (null != callBack) {
                    callBack.onSuccess();
                }
            }
        };
        new RPQrCodeImpl().changePayChannel(userInfoBean.getToken(), userInfoBean.getOpenId(), payChannelId, callback);
    }

    /**
     * 申请解约支付渠道(关闭二维码业务)
     *
     * @param payChannelId             支付渠道ID
     * @param cancelPayChannelCallBack 回调
     */
    public static void cancelPayChannelAgreement(String payChannelId, final CancelPayChannelAgreementCallBack cancelPayChannelCallBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            cancelPayChannelCallBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            cancelPayChannelCallBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("申请解约支付渠道", errorCode, errorMessage, cancelPayChannelCallBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse) responseObject);
            }

            public void handleResponse(RPBaseResponse data) {
                // The checks are written out here so subCode B3150811 can map to 2012. On success
                // resData is not looked at at all.
                if (data == null) {
                    Logger.error("申请解约支付渠道\tResponse\tNull");
                    if (null != cancelPayChannelCallBack) {
                        cancelPayChannelCallBack.onFailure(2011, "Response\tNull");
                    }
                    return;
                }

                String resCode = null == data.getResCode() ? "Null" : data.getResCode();
                String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
                String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
                String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();

                if (!isSuccessCode(data)) {
                    //自定义错误码
                    if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                        Logger.error("申请解约支付渠道\t" + resMess);
                        if (null != cancelPayChannelCallBack) {
                            cancelPayChannelCallBack.onFailure(2006, resMess);
                        }
                    } else if (TextUtils.equals("B3150811", data.getSubCode())) {
                        Logger.error(cancelPayChannelCallBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != cancelPayChannelCallBack) {
                            // Only the server's subMessage reaches the caller for this subCode.
                            cancelPayChannelCallBack.onFailure(2012, subMess);
                        }
                    } else {
                        Logger.error("申请解约支付渠道:" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != cancelPayChannelCallBack) {
                            cancelPayChannelCallBack.onFailure(2011, "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        }
                    }
                    return;
                } else {
                    // Success is decided by subCode alone, with no payload check.
                    Logger.info("申请解约支付渠道\t成功");
                    if (null != cancelPayChannelCallBack) {
                        cancelPayChannelCallBack.onSuccess();
                    }
                }
            }
        };
        new RPQrCodeImpl().cancelPayChannelAgreement(userInfoBean.getToken(), userInfoBean.getOpenId(), payChannelId, callback);
    }

    /**
     * 查询已匹配行程记录
     *
     * @param number   查询个数
     * @param callBack 回调
     */
    public static void queryMatchedRecordsList(String number, final QueryMatchedRecordsListCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("查询已匹配行程记录", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<List<RPGetMatchedRecordResBean>>) responseObject);
            }

            public void handleResponse(RPBaseResponse<List<RPGetMatchedRecordResBean>> data) {

                if (!checkResponse("查询已匹配行程记录", data, callBack, false)) return;
                // resData is the record list itself. Its size is logged, and an empty list still
                // counts as success.
                Logger.info("查询已匹配行程记录\t" + data.getResData().size());
                if (null != callBack) {
                    // The cast assumes the list from the response is an ArrayList.
                    callBack.onSuccess((ArrayList<RPGetMatchedRecordResBean>) data.getResData());
                }
            }
        };
        // number is sent exactly as given, as a string.
        new RPQrCodeImpl().queryMatchedRecordsList(userInfoBean.getToken(), userInfoBean.getOpenId(), number, callback);
    }

    /**
     * 查询待匹配行程记录
     *
     * @param callBack 回调
     */
    public static void queryMatchingRecordsList(final QueryMatchingRecordsListCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("查询待匹配行程记录", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<List<RPGetMatchingRecordResBean>>) responseObject);
            }

            public void handleResponse(RPBaseResponse<List<RPGetMatchingRecordResBean>> data) {
                if (!checkResponse("查询待匹配行程记录", data, callBack, false)) return;
                // Same handling as the matched records: an empty list is a success.
                Logger.info("查询待匹配行程记录\t" + data.getResData().size());
                if (null != callBack) {
                    callBack.onSuccess((ArrayList<RPGetMatchingRecordResBean>) data.getResData());
                }
            }
        };
        new RPQrCodeImpl().queryMatchingRecordsList(userInfoBean.getToken(), userInfoBean.getOpenId(), callback);
    }

    /**
     * 查询异常行程记录
     *
     * @param callBack 回调
     */
    public static void queryAbnormalTripRecordsList(final QueryAbnormalTripRecordsListCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("查询异常行程记录", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<List<RPAbnormalTripRecordResBean>>) responseObject);
            }

            public void handleResponse(RPBaseResponse<List<RPAbnormalTripRecordResBean>> data) {
                if (!checkResponse("查询异常行程记录", data, callBack, false)) return;
                // Same handling as the other record lists: an empty list is a success.
                Logger.info("查询异常行程记录\t" + data.getResData().size());
                if (null != callBack) {
                    callBack.onSuccess((ArrayList<RPAbnormalTripRecordResBean>) data.getResData());
                }
            }
        };
        new RPQrCodeImpl().queryAbnormalTripRecordsList(userInfoBean.getToken(), userInfoBean.getOpenId(), callback);
    }

    /**
     * 云闪付还款
     *
     * @param orderNumber 订单号
     * @param callBack    回调
     */
    public static void unionPayCloudQuickPassRepayment(final String orderNumber, final UnionPayCloudQuickPassRepaymentCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("云闪付还款", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse) responseObject);
            }

            public void handleResponse(RPBaseResponse data) {
                // A successful repayment call is not yet reported as success; the result is
                // confirmed first through affirmRepaymentResult.
                if (!checkResponse("云闪付还款", data, callBack, true)) return;
                Logger.info("执行云闪付还款成功，确认还款结果");
                // A new Timer for each repayment carries the delayed retries of the confirmation
                // and is passed along to every attempt.
                Timer timer = new Timer();
                //调用确认还款结果接口
                affirmRepaymentResult(orderNumber, 1, timer, new AffirmRepaymentResultCallBack() {
                    // Confirmation outcomes are forwarded unchanged, so the caller can receive
                    // 2015 from the confirmation as well as this method's own codes.
                    @Override
                    public void onPaySuccess() {
                        if (null != callBack) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (null != callBack) {
                            callBack.onFailure(errorCode, errorMessage);
                        }
                    }
                });
            }
        };
        new RPQrCodeImpl().unionPayCloudQuickPassRepayment(userInfoBean.getToken(), userInfoBean.getOpenId(), orderNumber, callback);
    }

    /**
     * 确认云闪付还款结果
     *
     * @param orderNumber 订单号
     * @param count       执行次数
     * @param timer
     * @param callBack    回调
     */
    public static void affirmRepaymentResult(final String orderNumber, final int count, final Timer timer, final AffirmRepaymentResultCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }
        // count travels inside AffirmRepaymentHttpCallBack, which schedules the next attempt on
        // timer with count + 1. orderNumber is passed twice: once for this request and once as the
        // value the retry sends.
        new RPQrCodeImpl().affirmRepaymentResult(userInfoBean.getToken(), userInfoBean.getOpenId(), orderNumber, new AffirmRepaymentHttpCallBack(callBack, count, timer, orderNumber));
    }

    /**
     * 查询单条行程记录详情
     *
     * @param tripNo   行程编号
     * @param callBack 回调
     */
    public static void queryTripRecordDetails(String tripNo, final QueryTripRecordDetailsCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("获取单条行程记录详情", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPTripRecordDetailsResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPTripRecordDetailsResBean> data) {
                if (!checkResponse("获取单条行程记录详情", data, callBack, false)) return;
                if (null != callBack) {
                    // resData is passed on as is; checkResponse has already ensured it is not
                    // null.
                    callBack.onSuccess(data.getResData());
                }
            }
        };
        new RPQrCodeImpl().queryTripRecordDetails(userInfoBean.getToken(), userInfoBean.getOpenId(), tripNo, callback);
    }

    /**
     * 查询核验行程记录详情
     *
     * @param tripNo   行程编号
     * @param callBack 回调
     */
    public static void queryVerificationTripRecordDetails(String tripNo, final QueryVerificationTripRecordDetailsCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("获取核验行程记录详情", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPVerificationTripRecordDetailsResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPVerificationTripRecordDetailsResBean> data) {
                if (!checkResponse("获取核验行程记录详情", data, callBack, false)) return;
                if (null != callBack) {
                    // resData is passed on as is after checkResponse has confirmed it is present.
                    callBack.onSuccess(data.getResData());
                }
            }
        };
        new RPQrCodeImpl().queryVerificationTripRecordDetails(userInfoBean.getToken(), userInfoBean.getOpenId(), tripNo, callback);
    }

    /**
     * 获取开发票H5地址
     *
     * @param matchNo  消费匹配编号
     * @param callBack 回调
     */
    public static void getInvoiceUrl(String matchNo, final GetInvoiceURLCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            callBack.onFailure(2007, "初始化失败");
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            callBack.onFailure(2008, "未设置用户信息");
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                notifyFailure("获取开发票H5地址", errorCode, errorMessage, callBack);
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPInvoiceURLResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPInvoiceURLResBean> data) {
                if (!checkResponse("获取开发票H5地址", data, callBack, false)) return;
                if (null != callBack) {
                    // Only the invoice address is passed on, and it is not checked for emptiness.
                    callBack.onSuccess(data.getResData().getInvoiceAddress());
                }
            }
        };
        new RPQrCodeImpl().getInvoiceUrl(userInfoBean.getToken(), userInfoBean.getOpenId(), matchNo, callback);
    }

        /**
         * 生成二维码位图
         *
         * @param callBack
         */
    public static void generateTransportCodeImage(final GenerateTransportCodeImageCallBack callBack) {
        Logger.info("开始生码 APPID:" + appId);
        //初始化状态检查
        Logger.info("APPID:" + appId);
        // Without a callback there is nowhere to report the result, so the method does nothing.
        if (callBack == null) {
            return;
        }

        // Only appId is checked here, not the full isInitialized test. checkQrCodeData and
        // querySignData below still run that test before any request.
        if (TextUtils.isEmpty(appId)) {
            Logger.info("初始化失败 APPID:" + appId);
            callBack.onFailure(2007, "初始化失败", null);
            return;
        }

        Logger.info("初始化完成");

        //检查用户信息是否存在
        if (TextUtils.isEmpty(storagePrefix)) {
            // User presence is judged by storagePrefix, which initialize or setUserInfo set,
            // rather than by loadUserInfo.
            Logger.info("未设置用户信息 OPENID:" + storagePrefix);
            callBack.onFailure(2008, "未设置用户信息", null);
            return;
        }
        Logger.info("检查用户信息 OPENID:" + storagePrefix);
        // 1.检查生码数据是否存在
        RPCheckQrCodeDataResBean checkQrCodeDataResBean = getQrCodeData();
        // Missing card data triggers a fetch. On success the whole method runs again from the top,
        // so the counter and signature checks apply to the fresh data.
        if (checkQrCodeDataResBean == null || TextUtils.isEmpty(checkQrCodeDataResBean.getCardNum())) {
            Logger.info("生码数据异常，重新请求生码数据(卡号)");
            checkQrCodeData(new CheckQrCodeDataCallBack() {
                @Override
                public void onFailure(int errorCode, String errorMessage, Map<String, String> data) {
                    // The error data map from checkQrCodeData, such as the exitHashValue entry for
                    // 2013, is passed straight through.
                    callBack.onFailure(errorCode, errorMessage, data);
                }

                @Override
                public void onSuccess(RPBaseResponse<RPCheckQrCodeDataResBean> response) {
                    generateTransportCodeImage(callBack);
                }
            });
            return;
        }
        String cardNo = checkQrCodeDataResBean.getCardNum();  //卡号
        Logger.info("生码数据正常，卡号：" + cardNo);
        //2.检查二维码次数
        int qrCodeCount = getQrCodeCount();   //离线码次数
        Logger.info("离线码次数：" + qrCodeCount);
        //二维码剩余次数不足,重新生码
        if (qrCodeCount <= 0) {
            // The fetch stores the server's count in both counters, and the method then runs again
            // with the new value.
            Logger.warn("离线码次数不足，重新请求生码数据");
            checkQrCodeData(new CheckQrCodeDataCallBack() {
                @Override
                public void onFailure(int errorCode, String errorMessage, Map<String, String> data) {
                    callBack.onFailure(errorCode, errorMessage, data);
                }

                @Override
                public void onSuccess(RPBaseResponse<RPCheckQrCodeDataResBean> response) {
                    generateTransportCodeImage(callBack);
                }
            });
            return;
        }

        //3.检查密钥对
        boolean isKeyExist = ensureKeyPair();
        // 2009 covers both a key generation that threw and an empty public key below.
        if (!isKeyExist) {
            callBack.onFailure(2009, "密钥对异常", null);
            return;
        }

        // The Base64 form is what querySignData sends to the server.
        String publicKey = getPublicKeyBase64();
        Logger.info("公钥Base64：" + publicKey);
        if (TextUtils.isEmpty(publicKey)) {
            callBack.onFailure(2009, "密钥对异常", null);
            return;
        }

        //4.检查签证
        String signData = getSignData();
        Logger.info("签证:" + signData);
        //4.1 签证是否存在或者失效
        if (isSignExpired(signData)) {
            //重新查询签名
            Logger.info("签证失效，重新获取签证");
            // A missing or expired signature must be replaced before a code can be built. After a
            // successful fetch the method starts again from the top.
            querySignData(publicKey, new QuerySignDataCallBack() {
                @Override
                public void onSuccess(String data) {
                    generateTransportCodeImage(callBack);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    callBack.onFailure(errorCode, errorMessage, null);
                }
            });
            return;
        }
        Logger.info("签证有效");
        //4.2 签证剩余有效期不足一半时预取
        if (needsSignRefresh(signData)) {
            //预取签证
            Logger.info("预取签证");
            // Prefetch with a null callback. This call goes on to build a code with the
            // still-valid signature, and the new signature is only saved for later calls.
            querySignData(publicKey, null);
        }

        //构建二维码数据
        byte[] transportData;
        try {
            Logger.info("构建二维码位图\n signData: " + signData + "\n transCount: " + 0 + "\n cardNo: " + cardNo + "\n OPENID: " + storagePrefix);
            // The transaction count is passed as 0, and storagePrefix (the openId) goes in as the
            // last argument. Any exception from building the payload becomes 2010.
            transportData = QrCodeUtils.buildSignedPayload(signData, 0, cardNo, "", "11", "", storagePrefix);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(2010, "二维码位图构建失败\t" + e.toString(), null);
            return;
        }
        // createQrBitmap sits outside the try, so an exception from it propagates to the caller
        // instead of becoming 2010.
        Bitmap qrCodeBitmap = QrCodeUtils.createQrBitmap(transportData, 0);  //构建二维码

        // 5.更新次数
        setQrCodeCount(qrCodeCount - 1);
        //已使用次数达到5次时，预取新的生码数据
        int totalCount = getTotalQrCodeCount();
        // setQrCodeCount ran just before, so getQrCodeCount returns the lowered value. Example:
        // total 10 and count 6 before this code; the count becomes 5, 10 - 5 = 5, and a background
        // fetch starts, which on success stores the server's count in both counters. The caller
        // then receives the bitmap with an expiry of now plus 60 seconds.
        if (totalCount - getQrCodeCount() >= 5) {
            checkQrCodeData(null);
        }

        //6.返回数据
        callBack.onSuccess(qrCodeBitmap, (System.currentTimeMillis() / 1000) + 60L);
        Logger.info("生码完成");
    }

    /**
     * 检查生码数据
     *
     * @param callBack
     */
    private static void checkQrCodeData(final CheckQrCodeDataCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            // callBack is null for background prefetches, so every report in this method is
            // guarded.
            if (null != callBack) {
                callBack.onFailure(2007, "初始化失败", null);
            }
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            if (null != callBack) {
                callBack.onFailure(2008, "未设置用户信息", null);
            }
            return;
        }

        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Transport failures map to 2001 with a fixed message; the transport code and
                // message are only logged.
                if (null != callBack) {
                    Logger.error("查询生码数据失败 onFailed:" + errorCode + errorMessage);
                    callBack.onFailure(2001, "获取生码信息失败", null);
                }
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPCheckQrCodeDataResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPCheckQrCodeDataResBean> data) {
                if (data == null) {
                    if (null != callBack) {
                        Logger.error("查询生码数据\tResponse\tNull");
                        callBack.onFailure(2001, "获取生码信息失败", null);
                    }
                    return;
                }

                String resCode = null == data.getResCode() ? "Null" : data.getResCode();
                String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
                String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
                String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();

                if (!isSuccessCode(data)) {

                    //自定义错误码
                    if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                        Logger.error("查询生码数据\t" + resMess);
                        if (null != callBack) {
                            callBack.onFailure(2006, resMess, null);
                        }
                    } else if (TextUtils.equals("B1150710", data.getSubCode())) {
                        // subCode B1150710 maps to 2003 and passes on the server's subMessage.
                        Logger.error(callBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            callBack.onFailure(2003, subMess, null);
                        }
                    } else if (TextUtils.equals("B1150706", data.getSubCode())) {
                        // subCode B1150706 maps to 2012.
                        Logger.error(callBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            callBack.onFailure(2012, subMess, null);
                        }
                    } else if (TextUtils.equals("B1150701", data.getSubCode()) || TextUtils.equals("B1150707", data.getSubCode()) || TextUtils.equals("B1150713", data.getSubCode())) {
                        // Any of the three subCodes B1150701, B1150707 or B1150713 maps to 2004.
                        Logger.error(callBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            callBack.onFailure(2004, subMess, null);
                        }
                    } else if (TextUtils.equals("B1150745", data.getSubCode())) {
                        Logger.error(callBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            // For B1150745 (code 2013), the exitHashValue from resData is passed
                            // in the data map when resData is present, and null otherwise.
                            if (null != data.getResData()) {
                                Map<String, String> dataMap = new HashMap<String, String>();
                                dataMap.put("exitHashValue", data.getResData().getExitHashValue());
                                callBack.onFailure(2013, subMess, dataMap);
                            } else {
                                callBack.onFailure(2013, subMess, null);
                            }
                        }
                    } else {
                        // Any other failure maps to 2001 with all four codes and messages in the
                        // text.
                        Logger.error("查询生码数据:" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            callBack.onFailure(2001, "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess, null);
                        }
                    }
                    return;
                } else {
                    // A missing resData after a success code maps to 2001.
                    if (data.getResData() == null) {
                        Logger.error(callBack + "\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            //resData为空
                            callBack.onFailure(2001, "Response.getResData()\tNull", null);
                        }
                        return;
                    }

                    //返回二维码次数
                    if ((TextUtils.equals("00000000", data.getSubCode()) || TextUtils.equals("0000", data.getSubCode())) && null != data.getResData() && null != data.getResData().getQrCodeNub()) {
                        // At this point only a null qrCodeNub can fail the test above, and then
                        // both counters keep their old values. Both counters get the same number,
                        // so the used count restarts at 0. A non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        saveQrCodeCount(Integer.parseInt(data.getResData().getQrCodeNub()));
                        saveTotalQrCodeCount(Integer.parseInt(data.getResData().getQrCodeNub()));
                    }
                    //保存二维码数据
                    RPBaseResponse localResponse = getQrCodeData();
                    if (localResponse == null || !TextUtils.equals(localResponse.getResCode(), data.getSubCode())) {
                        saveQrCodeData(data.getResData());
                    }
                    // The full response goes to the callback. generateTransportCodeImage ignores
                    // it and re-reads the stored data on its next run.
                    if (null != callBack) {
                        callBack.onSuccess(data);
                    }
                }
            }
        };
        new RPQrCodeImpl().checkQrCode(userInfoBean.getToken(), userInfoBean.getOpenId(), callback);


    }

    /**
     * 查询签名
     *
     * @param publicKey Base64编码
     * @param callBack
     */
    private static void querySignData(String publicKey, final QuerySignDataCallBack callBack) {
        //初始化状态检查
        if (!isInitialized()) {
            Logger.error("初始化失败");
            // callBack is null when generateTransportCodeImage prefetches, so each report here is
            // guarded.
            if (null != callBack) {
                callBack.onFailure(2007, "初始化失败");
            }
            return;
        }

        //获取用户openId、token
        RPUserInfoBean userInfoBean = loadUserInfo();
        if (null == userInfoBean || TextUtils.isEmpty(userInfoBean.getOpenId()) || TextUtils.isEmpty(userInfoBean.getToken())) {
            Logger.error("未设置用户信息");
            if (null != callBack) {
                callBack.onFailure(2008, "未设置用户信息");
            }
            return;
        }

        // The key is logged at debug level only, in its Base64 form.
        Logger.debug("请求签证，公钥Base64：" + publicKey);
        RPOnHttpCallBack callback = new RPOnHttpCallBack() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                //查询二维码签名
                if (null != callBack) {
                    // Transport failures map to 2001 with a fixed message, and the transport
                    // details are dropped.
                    callBack.onFailure(2001, "获取生码信息失败");
                }
            }

            @Override
            public void onSuccessful(Object responseObject) {
                handleResponse((RPBaseResponse<RPQrCodeSignResBean>) responseObject);
            }

            public void handleResponse(RPBaseResponse<RPQrCodeSignResBean> data) {
                if (data == null) {
                    if (null != callBack) {
                        Logger.error("查询生码签证\tResponse\tNull");
                        callBack.onFailure(2001, "获取生码信息失败");
                    }
                    return;
                }

                String resCode = null == data.getResCode() ? "Null" : data.getResCode();
                String resMess = null == data.getResMessage() ? "Null" : data.getResMessage();
                String subCode = null == data.getSubCode() ? "Null" : data.getSubCode();
                String subMess = null == data.getSubMessage() ? "Null" : data.getSubMessage();

                if (!isSuccessCode(data)) {
                    //自定义错误码
                    if (TextUtils.equals("A002", resCode) || TextUtils.equals("A003", resCode)) {
                        // resCode A002 or A003 maps to 2006, as in checkResponse.
                        Logger.error("查询生码签证\t" + resMess);
                        if (null != callBack) {
                            callBack.onFailure(2006, resMess);
                        }
                    } else {
                        Logger.error("查询生码签证:" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            // All other failures map to 2001 here, not 2011.
                            callBack.onFailure(2001, "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        }
                    }
                    return;
                } else {
                    if (data.getResData() == null) {
                        Logger.error("查询生码签证\nresData()\tNull" + "\nresCode:\t" + resCode + "\nresMess:\t" + resMess + "\nsubCode:\t" + subCode + "\nsubMess:\t" + subMess);
                        if (null != callBack) {
                            callBack.onFailure(2001, "Response.getResData()\tNull");
                        }
                        return;
                    }
                    //获取签名数据 保存签名数据
                    String signData = data.getResData().getSignatureData();
                    // A success reply without signature text fails with 2001 and leaves the stored
                    // signature unchanged.
                    if (TextUtils.isEmpty(signData)) {
                        Logger.error("查询生码签证失败 SignData\tNull");
                        if (null != callBack) {
                            callBack.onFailure(2001, "查询签证失败 SignData\tNull");
                        }
                    } else {
                        //保存签名,更新签名请求时间
                        saveSignData(signData);
                        // The signature was saved just above with the current time, which
                        // needsSignRefresh later uses as the signing time. With a null callback,
                        // as in the prefetch, only the save happens.
                        if (null != callBack) {
                            callBack.onSuccess(signData);
                        }
                    }
                }
            }
        };
        // The public key is sent in Base64 form together with the stored token and openId.
        new RPQrCodeImpl().queryQrCodeSign(userInfoBean.getToken(), userInfoBean.getOpenId(), publicKey, callback);
    }

}
