/*
 * Builds behaviour-log events for QR-code, station entry and exit, Bluetooth timeout, gate error
 * and timing reports, and uploads them. Each public report method fills a BehaviorBuilder with a
 * fixed type string and its own fields, then passes it to send. send copies the type and every
 * builder field into a Behavor, adds city, user, device and current-time parameters, logs the
 * event and then asks for a flush and an upload. ErrorCode pairs string error codes with reasons;
 * nothing in this file reads it.
 */
package com.zenvono.library.log;

import android.os.Build;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.bluetooth.MetroQrCodeOperator;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MpassMonitorUtil {

    /**
     * A null qrStatus becomes "" before it is stored as the remark. The builder has no setter for
     * qrStatus, so the status always travels in remark.
     */
    public static void reportQrCode(String successOrFail, String failReason, String qrStatus) {
        send(new BehaviorBuilder().setSuccessOrFail(successOrFail).setFailReason(failReason).setRemark(qrStatus == null ? "" : qrStatus).setType("QRCODE"));
    }

    /**
     * consuming is passed through as a string, so its format and unit are whatever the caller
     * supplies.
     */
    public static void reportNetRequestInterval(String successOrFail, String consuming) {
        send(new BehaviorBuilder().setSuccessOrFail(successOrFail).setConsuming(consuming).setType("NETREQUESTINTEVAL"));
    }

    /**
     * 上报复制到sd卡失败
     */
    public static void reportCopyLineToSdcard(String qrStatus) {
        // Always recorded as "fail", with a null status mapped to "" as in reportQrCode.
        send(new BehaviorBuilder().setSuccessOrFail("fail").setRemark(qrStatus == null ? "" : qrStatus).setType("COPYLINETOSDCARD"));
    }

    /**
     * The card type is read from MetroQrCodeOperator.getRangeMark() when the report is made. isBom
     * chooses BOMINSTATION over INSTATION. Unlike reportQrCode, a null qrStatus is passed on
     * unchanged.
     */
    public static void reportInStation(boolean isBom, String gateId, String stationName, String consuming, String qrStatus) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setGateId(gateId).setStationName(stationName).setCardType(MetroQrCodeOperator.getRangeMark()).setConsuming(consuming).setRemark(qrStatus).setType(isBom ? "BOMINSTATION" : "INSTATION"));
    }

    /**
     * Mirrors reportInStation with OUTSTATION and BOMOUTSTATION as the types.
     */
    public static void reportOutStation(boolean isBom , String gateId, String stationName, String consuming, String qrStatus) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setGateId(gateId).setStationName(stationName).setCardType(MetroQrCodeOperator.getRangeMark()).setConsuming(consuming).setRemark(qrStatus).setType(isBom ? "BOMOUTSTATION" : "OUTSTATION"));
    }

    /**
     * The timing reports from here to reportSendErrorResponse put the duration in remark, not in
     * consuming, and are all marked "success". Only their type strings differ.
     */
    public static void reportTtBackInterval(String consuming) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setRemark(consuming).setType("TTBACKITEINTEVAL"));
    }

    public static void reportSendCmd34Response(String consuming) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setRemark(consuming).setType("SENDCMD34RESPONSEINTEVAL"));
    }

    public static void reportReceiveRewriteData(String consuming) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setRemark(consuming).setType("RECEIVEREWRITEDATAINTEVAL"));
    }

    public static void reportSendSuccessResponse(String consuming) {
        send(new BehaviorBuilder().setSuccessOrFail("success").setRemark(consuming).setType("SENDSUCCESSRESPONSEINTEVAL"));
    }

    public static void reportSendErrorResponse(String consuming) {
        // Also marked "success": the event carries the timing, and the error response is encoded
        // only in the type string.
        send(new BehaviorBuilder().setSuccessOrFail("success").setRemark(consuming).setType("SENDERRORRESPONSEINTEVAL"));
    }

    /**
     * Shares the BLETIMEOUT type with reportBleTimeout; this variant also sets remark, while the
     * other leaves it null.
     */
    public static void reportBleTimeoutWithCode(String bleFailCode, String qrStatus) {
        send(new BehaviorBuilder().setSuccessOrFail("fail").setBleFailCode(bleFailCode).setRemark(qrStatus).setType("BLETIMEOUT"));
    }

    public static void reportBleTimeout(String bleFailCode) {
        send(new BehaviorBuilder().setSuccessOrFail("fail").setBleFailCode(bleFailCode).setType("BLETIMEOUT"));
    }

    public static void reportGatesError(String bleFailCode, String gateId) {
        send(new BehaviorBuilder().setSuccessOrFail("fail").setBleFailCode(bleFailCode).setGateId(gateId).setType("GATESERROR"));
    }

    /**
     * Single path for every report; whatever the builder holds is sent as is, with no checks.
     */
    private static void send(BehaviorBuilder builder) {
        // The builder's type fills both the behaviour property and the seed ID, and is added again
        // below as the "type" parameter.
        Behavor behavor = new Behavor();
        behavor.setBehaviourPro(builder.getType());
        behavor.setSeedID(builder.getType());
        // The city parameter is added only when a city name is set and differs from "shanghai", so
        // for that city, or with no city, the event has no city key. getCityName is called up to
        // three times, so each call must give the same value.
        if (SHQRLib.getCityName() != null && !SHQRLib.getCityName().equals("shanghai")) {
            behavor.addExtParam("city", SHQRLib.getCityName());
        }

        behavor.addExtParam("mobile", SHQRLib.getUserMobile());
        behavor.addExtParam("thirdUid", SHQRLib.getMetroUid());
        behavor.addExtParam("phoneType", Build.MODEL);
        behavor.addExtParam("system", Build.VERSION.RELEASE);
        // A fresh SimpleDateFormat is made for each event, since the class is not safe to share
        // across threads. It formats the current time in the default time zone, e.g. "2024-03-05
        // 08:15:30".
        behavor.addExtParam("current_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        behavor.addExtParam("display", Build.DISPLAY);

        // Every builder field is added, even when unset, so the parameter set is the same for
        // every event type and unset fields are passed as null.
        behavor.addExtParam("type", builder.getType());
        behavor.addExtParam("successOrFail", builder.getSuccessOrFail());
        behavor.addExtParam("gateId", builder.getGateId());
        behavor.addExtParam("failReason", builder.getFailReason());
        behavor.addExtParam("consuming", builder.getConsuming());
        behavor.addExtParam("qrStatus", builder.getQrStatus());
        behavor.addExtParam("stationName", builder.getStationName());
        behavor.addExtParam("bleFailCode", builder.getBleFailCode());
        behavor.addExtParam("remark", builder.getRemark());
        behavor.addExtParam("cardType", builder.getCardType());

        // The event is logged first, then the log context is flushed and an upload is requested,
        // in that order, so the new event is written before the upload is asked for.
        LoggerFactory.getBehavorLogger().event("event", behavor);
        LoggerFactory.getLogContext().flush(false);
        LoggerFactory.getLogContext().uploadAfterSync(null);
    }

    /**
     * Fluent carrier for one report: each setter returns this so calls chain, and send reads the
     * fields back through the getters. A builder is made fresh for each report and not shared.
     */
    public static final class BehaviorBuilder {
        private String type;
        private String successOrFail;
        private String gateId;
        private String failReason;
        private String qrStatus;
        private String stationName;
        private String consuming;
        private String bleFailCode;
        private String remark;
        private String cardType;

        public final String getType() {
            return type;
        }

        public final BehaviorBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public final String getSuccessOrFail() {
            return successOrFail;
        }

        public final BehaviorBuilder setSuccessOrFail(String successOrFail) {
            this.successOrFail = successOrFail;
            return this;
        }

        public final String getGateId() {
            return gateId;
        }

        public final BehaviorBuilder setGateId(String gateId) {
            this.gateId = gateId;
            return this;
        }

        public final String getFailReason() {
            return failReason;
        }

        public final BehaviorBuilder setFailReason(String failReason) {
            this.failReason = failReason;
            return this;
        }

        public final String getQrStatus() {
            return qrStatus;
        }

        public final String getStationName() {
            return stationName;
        }

        public final BehaviorBuilder setStationName(String stationName) {
            this.stationName = stationName;
            return this;
        }

        public final String getConsuming() {
            return consuming;
        }

        public final BehaviorBuilder setConsuming(String consuming) {
            this.consuming = consuming;
            return this;
        }

        public final String getBleFailCode() {
            return bleFailCode;
        }

        public final BehaviorBuilder setBleFailCode(String bleFailCode) {
            this.bleFailCode = bleFailCode;
            return this;
        }

        public final String getRemark() {
            return remark;
        }

        public final BehaviorBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public final String getCardType() {
            return cardType;
        }

        public final BehaviorBuilder setCardType(String cardType) {
            this.cardType = cardType;
            return this;
        }
    }

    /**
     * 上报使用的错误码及错误原因
     */
    public enum ErrorCode {
        /**
         * Codes are strings equal to the constant's numeric suffix, e.g. Error10005 carries
         * "10005". Declaration order is not numeric order: Error20011 and Error20012 come before
         * Error20000, so ordinal() and values() do not follow the codes.
         */
        Error10000("10000", "手机蓝牙地址格式错误"),
        Error10001("10001", "账户token格式错误"),
        Error10002("10002", "账户认证码格式错误"),
        Error10003("10003", "发卡方mac格式错误"),
        Error10004("10004", "车站格式错误"),
        Error10005("10005", "卡类型错误"),
        Error10006("10006", "分散因子格式错误"),
        Error10008("10008", "二维码刷新次数超出限制"),
        Error10009("10009", "二维码数据格式错误"),
        Error10010("10010", "网络获取二维码数据解析校验失败"),
        Error10011("10011", "系统时间小于申请时间"),
        Error10012("10012", "获取生码接口数据无返回"),
        Error20011("20011", "本地二维码数据保存失败"),
        Error20012("20012", "本地二维码数据读取失败"),
        Error20000("20000", "33  31 数据包长度异常"),
        Error20001("20001", "31 数据包mac串校验异常"),
        Error20002("20002", "闸机回写二维码次数错误"),
        Error21003("21003", "双向认证失败，33中的应用认证码不匹配"),
        Error21004("21004", "31无法识别的交易类型,不是6A,6B,6C"),

        Error20003("20003", "该设备不支持BLE"),
        Error20004("20004", "该设备不支持BLE广播"),
        Error20005("20005", "该设备系统低于5.0"),
        Error20006("20006", "蓝牙打开失败"),
        Error20007("20007", "ble广播启动失败"),
        Error21001("21001", "ble广播创建失败"),
        Error21002("21002", "ble多个相同uuid的服务");

        /**
         * These fields are not final, but no setter exists, so each constant keeps the code and
         * reason from its declaration.
         */
        private String errorCode;
        private String errorReason;


        ErrorCode(String errorCode, String errorReason) {
            this.errorCode = errorCode;
            this.errorReason = errorReason;
        }

        public final String getErrorCode() {
            return errorCode;
        }

        public final String getErrorReason() {
            return errorReason;
        }
    }

}
