/*
 * Obtains a metro ride QR code for a platform user and hands it, or an error code with a message,
 * to one GetQrCodeListener. getQRCode drives the flow. It looks up the user through MetroRequest
 * and reads the first pay-list entry. For the qingdao_metro platform it then starts a
 * QDMetroService whose callbacks deliver results later; otherwise it calls getMetroQrCode, which
 * fetches auth data, asks InsideOperationService for the code and renders it as a bitmap. Every
 * report goes through the shared listener field and is skipped while it is null, so set it before
 * calling getQRCode; static helpers check signing status or request a bus code directly.
 */
package com.obneto.iafc.intercon;

import lib.intercon.core.impl.env.ServerConfig;
import lib.intercon.core.impl.QrCodeShowCallback;
import lib.intercon.core.impl.util.QrCodeImageUtil;
import lib.intercon.core.impl.util.MetroRequest;
import lib.intercon.core.impl.util.ConfigProperties;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;
import com.alipay.android.phone.inside.api.model.traffic.UnifyTrafficGenModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.traffic.UnifyTrafficGenCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zentevio.qdmetro.qrcode.QDMetroService;
import com.zenvono.library.SHQRCode84;
import com.obneto.iafc.intercon.Model.RequestResultModel;
import com.obneto.iafc.intercon.Model.ResultInterconModel;
import com.obneto.iafc.intercon.Util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class QRCode {

    /**
     * Receives every result of this class; it is public and also set through setListener. Each
     * call on it is guarded by a null check, so with no listener set, results and errors are
     * dropped without notice.
     */
    public GetQrCodeListener listener;
    public static final int BIND_SHANGHAI_SERVICE_SUCCESS = 1;//绑定上海地铁服务成功
    public static final int BIND_SHANGHAI_SERVICE_FAIL = 2;//绑定上海地铁服务失败

    /**
     * This class never assigns shqrCode; while it stays null, stopQRCode, destroyQRCode and
     * startQRCode return without doing anything.
     */
    public SHQRCode84 shqrCode;
    /**
     * Same value as the error code string "20005" that getMetroQrCode reports when the signing
     * step does not return "1000".
     */
    public static final int RAWCODEFAILUER = 20005;//获取支付宝raw tecode失败
    /**
     * 青岛
     */
    public QDMetroService qdMetroService;

    /**
     * @param context
     * @param userId      设置用户id
     * @param platform
     * @param payInfoId
     * @param payChannel
     * @param payType
     * @param cardType
     * @param bizContent
     * @param scardOrderInfo
     */
    private void getMetroQrCode(Context context, String userId, String platform, String payInfoId, String payChannel, String payType, String cardType, String bizContent, String scardOrderInfo) {
        // The auth query has three outcomes. HTTP 200 with code 1000 means the user is signed and
        // the data carries platformAuthSign and platformBizContent for the Inside call. HTTP 200
        // with code 1131 triggers signing and then restarts getQRCode. Anything else, including a
        // non-200 response whose code is 1000, reaches the listener with the server's own code and
        // message.
        RequestResultModel metroResultModel = MetroRequest.queryQrCodeAuth(context, userId, platform);
        Log.d("NETWORKURL","向inside获取二维码开始时间:"+getDataStr());
        if (metroResultModel.getHttpResponseCode() == 200 && metroResultModel.getCode() == 1000) {
            //签约成功,get qr
            try {
                JSONObject object = new JSONObject(metroResultModel.getData());
                String platformAuthSign = object.getString("platformAuthSign");
                // platformBizContent is itself a JSON string; parsing and re-serializing it means
                // malformed content throws JSONException here and ends as error 80003 before any
                // model is built.
                JSONObject platformBizContentObject = new JSONObject(object.getString("platformBizContent"));
                UnifyTrafficGenModel trafficModel = new UnifyTrafficGenModel();
                trafficModel.setPlatformBizContent(platformBizContentObject.toString());
                trafficModel.setPlatformAuthSign(platformAuthSign);
                // A null result is reported as 80001, and a RunInMainThreadException from this
                // call as 80002.
                OperationResult operationResult = InsideOperationService.getInstance().startAction(context, trafficModel);
                if (operationResult == null) {
                    if (listener != null) {
                        listener.onError("80001", "生成乘车码，失败，请重试。");
                    }
                } else {
                    if (operationResult.getCode() == UnifyTrafficGenCode.SUCCESS) {
                        Log.d("NETWORKURL","inside二维码获取成功时间:"+getDataStr());
                        String qrCodeResult = operationResult.getResult();
                        // The result must be JSON holding both cardCode and cardConfig; a missing
                        // key throws JSONException and becomes error 80003 even though the Inside
                        // call itself reported SUCCESS.
                        JSONObject resultObject = new JSONObject(qrCodeResult);
                        String cardCode = resultObject.getString("cardCode");
                        String cardConfig = resultObject.getString("cardConfig");
                        String content = QrCodeImageUtil.formatCardCode(cardCode);
                        // cardCode is formatted by QrCodeImageUtil and rendered at size 1000;
                        // cardConfig goes to the listener unchanged beside the bitmap.
                        Bitmap mBitmap = QrCodeImageUtil.createQrBitmap(content, 1000);
                        if (listener != null) {
                            listener.onBimap(mBitmap, cardConfig);
                        }
                    } else if (operationResult.getCode() == UnifyTrafficGenCode.FAILED) {
                        if (listener != null) {
                            listener.onError("8000", "生成乘车码，失败，请重试。");
                        }
                    } else if (operationResult.getCode() == UnifyTrafficGenCode.PARAMS_ILLEGAL) {
                        if (listener != null) {
                            listener.onError("8001", "生成乘车码，参数非法，请重试");
                        }
                    } else {
                        // Any code other than SUCCESS, FAILED or PARAMS_ILLEGAL is reported with
                        // the same 8000 code as FAILED, so callers cannot tell the two apart by
                        // code.
                        if (listener != null) {
                            listener.onError("8000", "生成乘车码失败，请重试");
                        }
                    }
                }
            } catch (InsideOperationService.RunInMainThreadException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("80002", "生成乘车码，失败，请重试。");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("80003", "生成乘车码，失败，请重试。");
                }
            }
        } else if (metroResultModel.getHttpResponseCode() == 200 && metroResultModel.getCode() == 1131) {
            //签约
            ResultInterconModel interconModel = SignPay.setPayContact(context, platform, userId, payChannel, payInfoId, payType, scardOrderInfo, cardType);
            // Only the exact string "1000" counts as a successful signing. getQRCode then restarts
            // from the user lookup with platform set to the targetOrgID that getQRCode passed in,
            // not to the platform string its caller first gave.
            if (interconModel.getCode().equals("1000")) {
                getQRCode(context, platform, bizContent, scardOrderInfo);
            } else {
                if (listener != null) {
                    // The sign step's own message is passed on under the fixed code 20005.
                    listener.onError("20005", interconModel.getMessage());
                }
            }
        } else {
            if (listener != null) {
                listener.onError(metroResultModel.getCode() + "", metroResultModel.getMessage());
            }
        }
    }

    /**
     * @param context
     * @param platform
     * @param bizContent
     * @param scardOrderInfo
     */
    public void getQRCode(Context context, String platform, String bizContent, String scardOrderInfo) {
        // Any exception thrown inside, including JSON parse failures of the responses, is caught
        // at the end and reported as 10021. The explicit checks report 10020 for an empty
        // platform, 20003 for an empty targetUserID and 20004 when the first pay-list entry is
        // missing or not bound.
        try {
            if (StringUtil.isEmpty(platform)) {
                if (listener != null)
                    listener.onError("10020", "参数错误");
                return;
            }
            // queryUserInfo yields the user's targetUserID for this platform, which then keys the
            // pay-list query.
            RequestResultModel demoResultModel = MetroRequest.queryUserInfo(context, platform);
            if (demoResultModel.getHttpResponseCode() == 200 && demoResultModel.getCode() == 1000) {
                JSONObject jsonObject = new JSONObject(demoResultModel.getData());
                String userId = jsonObject.getString("targetUserID");
                // The value is discarded, but getString throws JSONException when originOrgID is
                // missing, which sends the flow to the catch and error 10021.
                jsonObject.getString("originOrgID");
                if (StringUtil.isEmpty(userId)) {
                    if (listener != null)
                        listener.onError("20003", "用户还未注册");
                    return;
                }
                RequestResultModel platformUserInfoResultModel = MetroRequest.queryPayList(context, platform, userId);
                //获取绑定id
                if (platformUserInfoResultModel.getHttpResponseCode() == 200 && platformUserInfoResultModel.getCode() == 1000) {
                    // For qingdao_metro the code comes from QDMetroService on the device; every
                    // other platform goes through getMetroQrCode and the Inside service.
                    if (platform.equals("qingdao_metro")) {

                        JSONObject binIdObject = new JSONObject(platformUserInfoResultModel.getData());
                        JSONArray binIdArray = binIdObject.getJSONArray("payList");
                        // An empty payList is reported as no signed payment method.
                        if (binIdArray.length() <= 0) {
                            if (listener != null)
                                listener.onError("20004", "还未签约当前支付方式");
                            return;
                        }

                        // Only the first pay-list entry is examined, and isBind must equal 1
                        // exactly for a service to be started.
                        JSONObject channelUserInfo = binIdArray.getJSONObject(0);
                        int isBind = channelUserInfo.getInt("isBind");
                        if (isBind == 1) {
                            //初始化服务
                            destory();
                            qdMetroService = new QDMetroService(context);
                            String appServerType = ServerConfig.getServerType(context);
                            String url = "";
                            String merchantNo = "";
                            String publicKey = "";
                            // Settings come from ConfigProperties, chosen by server type. When the
                            // type is neither PRODUCE nor TEST, the three values stay empty
                            // strings and are still passed to init; getProperty returns null for a
                            // key the file lacks.
                            Properties properties = ConfigProperties.load(context);
                            if (appServerType.equals(String.valueOf(Comm.PRODUCE))) {
                                url = properties.getProperty("QDURLPRODUCEl");
                                merchantNo = properties.getProperty("QDMERCHANTPRODUCEl");
                                publicKey = properties.getProperty("QDPUBLICKEYPRODUCEl");
                            } else if (appServerType.equals(String.valueOf(Comm.TEST))) {
                                url = properties.getProperty("QDURLTEST");
                                merchantNo = properties.getProperty("QDMERCHANTTEST");
                                publicKey = properties.getProperty("QDPUBLICKEYTEST");
                            }

                            // init, setUserInfo and the two listener registrations run in this
                            // order. The QR code itself arrives later through QrCodeShowCallback,
                            // which is handed this QRCode, and device-check results arrive through
                            // handleDeviceCheck.
                            qdMetroService.init(url, merchantNo, publicKey);

                            qdMetroService.setUserInfo(userId);
                            if (qdMetroService != null) {
                                qdMetroService.setOnCheckDeviceListener(errCode -> handleDeviceCheck(errCode));
                                //生成二维码
                                qdMetroService.setOnShowQrCodeListener(new QrCodeShowCallback(this));
                            } else {
                                if (listener != null)
                                    listener.onError("20008", "请先初始化");
                            }
                            // Returns with no listener call; on this path results come only from
                            // the service callbacks.
                            return;
                        } else {
                            if (listener != null)
                                listener.onError("20004", "还未签约当前支付方式");
                            return;
                        }

                    } else {
                        //获取payList-isBind=1
                        JSONObject binIdObject = new JSONObject(platformUserInfoResultModel.getData());
                        // targetOrgID and targetUserID from the pay-list response, not the
                        // caller's platform and the looked-up user, become the platform and userId
                        // of getMetroQrCode.
                        String platformOrgId = binIdObject.getString("targetOrgID");
                        String platformUserId = binIdObject.getString("targetUserID");
                        JSONArray binIdArray = binIdObject.getJSONArray("payList");
                        if (binIdArray.length() <= 0) {
                            if (listener != null)
                                listener.onError("20004", "还未签约当前支付方式");
                            return;
                        }

                        JSONObject channelUserInfo = binIdArray.getJSONObject(0);
                        String payChannel = channelUserInfo.getString("payChannel");
                        // Only an ALIPAY first entry continues. Any other channel is reported
                        // through onError with code 1000 and a success message, and no QR code is
                        // produced.
                        if (payChannel.equals("ALIPAY")) {
                            int isBind = channelUserInfo.getInt("isBind");
                            String payType = channelUserInfo.getString("payType");
                            String payInfoId = channelUserInfo.getString("payInfoID");
                            // extendJson must be present but may be empty. When StringUtil.isEmpty
                            // reports it empty, cardType stays the empty string; otherwise it must
                            // be a JSON object holding cardType, or JSONException leads to 10021.
                            String extendJson = channelUserInfo.getString("extendJson");
                            String cardType = "";
                            if (!StringUtil.isEmpty(extendJson)) {
                                JSONObject extendJsonObject = new JSONObject(extendJson);
                                cardType = extendJsonObject.getString("cardType");
                            }
                            Log.d("UTAG_onResponse","开始获取二维码时间:"+getDataStr());
                            if (isBind == 1) {
                                getMetroQrCode(context, platformUserId, platformOrgId, payInfoId, payChannel, payType, cardType, bizContent, scardOrderInfo);
                            } else {
                                if (listener != null)
                                    listener.onError("20004", "还未签约当前支付方式");
                            }
                        } else {
                            if (listener != null)
                                listener.onError("1000", "请求成功");
                        }
                    }
                } else {
                    // A pay-list failure is forwarded with the server's int code turned into a
                    // string and its message.
                    if (listener != null)
                        listener.onError(platformUserInfoResultModel.getCode() + "", platformUserInfoResultModel.getMessage());
                }
            } else {
                if (listener != null)
                    listener.onError(demoResultModel.getCode() + "", demoResultModel.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError("10021", "参数错误");
            }
        }
    }

    /**
     * 设备检测回调
     *
     * @param errCode
     */
    private void handleDeviceCheck(int errCode) {
        // Maps the QDMetroService device-check code to listener calls. 0 becomes a state change to
        // 20007, and 1 to 4 become error codes of 10010 plus the code; for example 3 gives 10013,
        // device Bluetooth not switched on. Any other code produces no callback.
        switch (errCode) {
            case 0:
                if (listener != null) {
                    listener.onStateChange(20007);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onError("10012", "设备没有蓝牙");
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onError("10013", "设备蓝牙没有打开");
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onError("10011", "Android版本过低");
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onError("10014", "当前终端不支持低功耗蓝牙");
                }
                break;
        }
    }

    /**
     * 是否已签约支付宝代扣，可生成二维码
     *
     * @param context
     * @param platform
     */
    public static boolean canGenerateQRCode(Context context, String platform) {
        // Only the pay-list response is gated on HTTP 200 and code 1000; the user-lookup data is
        // parsed whatever its status. A missing targetUserID counts as not registered because
        // optString falls back to the empty string.
        RequestResultModel demoResultModel = MetroRequest.queryUserInfo(context, platform);
        try {
            JSONObject jsonObject = new JSONObject(demoResultModel.getData());
            String userId = jsonObject.optString("targetUserID", "");
            if (!StringUtil.isEmpty(userId)) {
                RequestResultModel platformUserInfoResultModel = MetroRequest.queryPayList(context, platform, userId);
                if (platformUserInfoResultModel.getHttpResponseCode() == 200 && platformUserInfoResultModel.getCode() == 1000) {
                    JSONObject binIdObject = new JSONObject(platformUserInfoResultModel.getData());
                    JSONArray binIdArray = binIdObject.getJSONArray("payList");
                    if (binIdArray.length()>0){
                        // True only when the first entry has isBind 1, payChannel ALIPAY and
                        // payType CARD_DEDUCT. For example, an entry with isBind 1 and channel
                        // ALIPAY but another payType yields false.
                        JSONObject channelUserInfo = binIdArray.optJSONObject(0);
                        int isBind = channelUserInfo.getInt("isBind");
                        String payChannel = channelUserInfo.getString("payChannel");
                        String payType = channelUserInfo.getString("payType");
                        if (isBind==1&&payChannel.equals("ALIPAY")&&payType.equals("CARD_DEDUCT")){
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error in either response, including a missing isBind, payChannel or payType,
            // ends in false rather than an exception.
            e.printStackTrace();
        }
        return false;
    }

    public static OperationResult getAliInsideQRCode(Context context, String bizNo, String outDestNo, String src, String outDest) {
        // When ServerConfig.skipBindCheck is set, the check and its network lookups are skipped.
        // bizNo serves as the platform for the check.
        boolean canGenerate = ServerConfig.skipBindCheck || canGenerateQRCode(context, bizNo);
        if (canGenerate) {
            BusGenModel busGenModel = new BusGenModel();
            MetroRequest.fillBusGenModel(busGenModel, src, outDest);
            // The card type depends only on bizNo. ningbo_metro gets one fixed code, and every
            // other value gets the other one, including null, since TextUtils.equals handles null.
            if (TextUtils.equals(bizNo, "ningbo_metro")) {
                busGenModel.setCardType("S0330200");
            } else {
                busGenModel.setCardType("S0330100");
            }
            // null is returned both when the check fails and when startAction throws
            // RunInMainThreadException, so callers must treat null as failure without knowing
            // which case occurred.
            OperationResult aliCode = null;
            try {
                aliCode = InsideOperationService.getInstance().startAction(context, busGenModel);
            } catch (InsideOperationService.RunInMainThreadException e) {
                e.printStackTrace();
            }
            return aliCode;
        } else {
            return null;
        }
    }

    public static String getDataStr(){
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers. The pattern gives year, month and day with Chinese unit labels, then the time
        // to milliseconds. In this class it only stamps debug log lines.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
        long time = System.currentTimeMillis();
        return formatter.format(new Date(time));
    }

    /**
     * @param context
     * @param userId      设置用户id
     * @param platform
     */
    public static RequestResultModel qrCodeAuthData(Context context, String userId, String platform) {
        // Exposes the same auth query that getMetroQrCode starts with, without any of its
        // branching or listener calls.
        return MetroRequest.queryQrCodeAuth(context, userId, platform);
    }

    /**
     * 主动停止生成二维码
     */
    public void stopQRCode() {
        if (shqrCode != null) {
            shqrCode.stopQRCode();
        }
    }

    /**
     * 销毁二维码
     */
    public void destroyQRCode() {
        if (shqrCode != null) {
            shqrCode.destroyQRCode();
        }
    }

    /**
     * 重新开始生成二维码
     *
     * @param needIbeacon
     */
    public void startQRCode(boolean needIbeacon) {
        if (shqrCode != null) {
            shqrCode.startQRCode(needIbeacon);
        }
    }


    /**
     * 青岛二维码操作
     */
    public void start() {
        // The four service methods act on the QDMetroService that getQRCode creates for
        // qingdao_metro. Before that, or when only other platforms were used, qdMetroService is
        // null and they do nothing.
        if (qdMetroService != null) {
            qdMetroService.start();
        }
    }

    public void stop() {
        if (qdMetroService != null) {
            qdMetroService.stop();
        }
    }

    /**
     * The field keeps pointing at the released service after this call. getQRCode calls this
     * before building a new service.
     */
    public void destory() {
        if (qdMetroService != null) {
            qdMetroService.destory();
        }
    }

    public void forceUpdateQrcode() {
        if (qdMetroService != null) {
            qdMetroService.forceUpdateQrcode();
        }
    }


    @Keep
    public interface GetQrCodeListener {

        /**
         * Error codes arrive as strings: server codes converted from ints and fixed codes set in
         * this class.
         */
        void onError(String errorCode, String desc);
        void onStateChange(int state);
        /**
         * Receives the rendered QR bitmap together with the cardConfig string from the same Inside
         * result. In this class only getMetroQrCode calls it.
         */
        void onBimap(Bitmap qrBitmap, String cardConfig);

        /**
         * 开闸成功回调
         *
         * @param stationNo  站点编号
         * @param lineNo     线路编号
         * @param doorType   开闸类型
         * @param deviceId   闸机id
         * @param deviceName 闸机名称
         * @param errCode    结果码
         * @param isOpen     是否成功
         * @param time       开闸时间
         */
        void OpenDoorSuccess(String stationNo, String lineNo, int doorType, String deviceId, String deviceName, int errCode, boolean isOpen, Date time);
    }

    public GetQrCodeListener getListener() {
        return listener;
    }

    /**
     * Takes effect for later reports, including device-check results from an already running
     * QDMetroService, because handleDeviceCheck reads the field each time it runs.
     */
    public void setListener(GetQrCodeListener listener) {
        this.listener = listener;
    }

}
