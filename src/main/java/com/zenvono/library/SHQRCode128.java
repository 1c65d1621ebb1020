/*
 * Public entry point for a transit QR code module. Builder collects five optional listeners, and
 * build() creates an instance whose BleQrCodeAdvertiser receives them and does the start, stop,
 * destroy and display work. The static methods work on the card state held in
 * MetroQrCodeOperator.state: they rebuild it and save it encrypted under a file name made from a
 * phone hash and pay type, read the entry status, derive an expiry time and list the related file
 * paths. The instance form of updateMultipleCard reads mobile, city and pay type from SHQRLib, so
 * SHQRLib.init must have run first.
 */
package com.zenvono.library;

import android.content.Context;
import android.text.TextUtils;

import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.bluetooth.BleQrCodeAdvertiser;
import com.zenvono.library.bluetooth.CloudBomUtils;
import com.zenvono.library.bluetooth.MetroQrCodeOperator;
import com.zenvono.library.bluetooth.TicketExpiryUtils;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnOutSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.CipherUtil;
import com.zenvono.library.util.FileUtil2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SHQRCode128 {

    /**
     * 成功
     */
    public static final int DEVICE_SUPPORT = 0;

    /**
     * 设备支持，但是版本低
     */
    public static final int NOT_SUPPORT_BELOW_LOLLIPOP = 1;

    /**
     * 设备不支持，没有蓝牙功能
     */
    public static final int NOT_SUPPORT_NO_BLUETOOTH = 2;

    /**
     * 没有打开蓝牙
     */
    public static final int NOT_SUPPORT_BLUETOOTH_NOT_OPEN = 3;

    /**
     * 不支持BLE
     */
    public static final int NOT_SUPPORT_NO_BLE = 4;

    /**
     * 不支持BLE Advertiser
     */
    public static final int NOT_SUPPORT_NO_BLE_ADVERTISER = 5;

    /**
     * pos机处于NFC中
     */
    public static final int NOT_SUPPORT_NFC_IS_ON = 6;

    /**
     * 广播成功
     */
    public static final int ADVERTISE_SUCCESS = 1;

    /**
     * 广播失败，数据超出长度
     */
    public static final int ADVERTISE_FAILED_DATA_TOO_LARGE = 2;

    /**
     * 广播失败，广播器太多
     */
    public static final int ADVERTISE_FAILED_TOO_MANY_ADVERTISERS = 3;

    /**
     * 广播失败，广播正在执行
     */
    public static final int ADVERTISE_FAILED_ALREADY_STARTED = 4;

    /**
     * 广播失败，内部错误
     */
    public static final int ADVERTISE_FAILED_INTERNAL_ERROR = 5;

    /**
     * 广播失败，不支持该功能
     */
    public static final int ADVERTISE_FAILED_FEATURE_UNSUPPORTED = 6;

    /**
     * 广播失败，其他类型
     */
    public static final int ADVERTISE_FAILED_FEATURE_OTHER = 7;

    public static final int BLUE_TOOTH_TURN_ON = 1;

    public static final int BLUE_TOOTH_TURN_ON_ERROR = 2;

    public static final int BLUE_TOOTH_TURN_OFF = 3;

    /**
     * These are the station results of getCardStatus, which returns only -1 (no card file),
     * DEFAULT_STATUS_STATION or IN_STATION.
     */
    public static final int  IN_STATION = 1;

    public static final int OUT_STATION = 2;

    public static final int DEFAULT_STATUS_STATION = 0;



    /**
     *one code pay
     *支付宝metro pay
     */
    public static final int ALI_METRO_PAY = 1;

    /**
     *微信metro pay
     */
    public static final int WECHAT_METROPAY_PAY = 2;

    /**
     *银联metro pay
     */
    public static final int UNIO_METRO_PAY = 3;

    /**
     *获取二维码类型
     * metro
     */
    public static final int  GET_QRCODE_TYPE_METRO = 1;

    /**
     *获取二维码类型
     * smt
     */
    public static final int  GET_QRCODE_TYPE_SMT = 2;


    /**
     * Copies the builder's listeners, any of which is null if never set, and passes all five to a
     * new BleQrCodeAdvertiser in a fixed order; the fields are private and set only here.
     */
    private SHQRCode128(Builder builder) {

        bluetoothListener = builder.bluetoothListener;
        checkDeviceListener = builder.checkDeviceListener;
        insideQrCodeListener = builder.insideQrCodeListener;
        outsideQrCodeListener = builder.outsideQrCodeListener;
        qrCodeListener = builder.qrCodeListener;
        qrCodeManager = new BleQrCodeAdvertiser(bluetoothListener,checkDeviceListener,insideQrCodeListener,outsideQrCodeListener, qrCodeListener);
    }

    private OnBlueToothListener bluetoothListener;

    private OnCheckDeviceListener checkDeviceListener;

    private OnInSideGetQrCodeListener insideQrCodeListener;

    private OnOutSideGetQrCodeListener outsideQrCodeListener;

    private OnQrCodeListener qrCodeListener;

    private BleQrCodeAdvertiser qrCodeManager;

    /**
     * Each call returns a new Builder, so settings are not shared between builds.
     */
    public static Builder with(){

        Builder builder = new Builder();

        return builder;
    }

    /**
     * 开始二维码
     * @param refresh  是否强制刷新二维码
     */
    public void startQRCode(boolean refresh) {
        // The null check makes start a no-op after destroyQRCode has cleared qrCodeManager.
        if(null != qrCodeManager) {
            qrCodeManager.start(refresh);
        }
    }

    /**
     * Same as startQRCode(false), with no forced refresh.
     */
    public void startQRCode() {
        if(null != qrCodeManager) {
            qrCodeManager.start(false);
        }
    }

    /**
     * 停止二维码
     */
    public  void stopQRCode(){
        if(null != qrCodeManager) {
            qrCodeManager.stop();
        }
    }


    /**
     * 销毁二维码
     */
    public  void destroyQRCode(){
        if(null != qrCodeManager) {
            // Destroying and then nulling turns later start, stop and destroy calls into no-ops;
            // the instance cannot be restarted, because only the constructor creates an
            // advertiser.
            qrCodeManager.destroy();
            qrCodeManager = null;
        }
    }

    public void setMetroQrCodeInfo(MetroQrCodeInfo qrCodeInfo) {
        // Neither this method nor CallShowQrImage checks qrCodeManager for null, so both must only
        // be called before destroyQRCode().
        qrCodeManager.onQrCodeInfo(qrCodeInfo);
    }

    public void CallShowQrImage(){
        qrCodeManager.showQrCodeAndAdvertise();
    }

    /**
     * SHQRCode128 构建器
     */
    public static class Builder {

        /**
         * Builder fields mirror the facade's listener fields one to one, and every setter returns
         * this for chaining.
         */
        private OnBlueToothListener bluetoothListener;

        private OnCheckDeviceListener checkDeviceListener;

        private OnInSideGetQrCodeListener insideQrCodeListener;

        private OnOutSideGetQrCodeListener outsideQrCodeListener;

        private OnQrCodeListener qrCodeListener;

        /**
         * 当打开蓝牙
         */
        public SHQRCode128.Builder setOnBlueToothListener(OnBlueToothListener bluetoothListener) {
            this.bluetoothListener = bluetoothListener;

            return this;
        }

        /**
         * 设备检测
         */
        public SHQRCode128.Builder setOnCheckDeviceListener(OnCheckDeviceListener listener) {
            checkDeviceListener = listener;

            return this;
        }

        /**
         * 当进站或者二维码有效
         */
        public SHQRCode128.Builder setOnInSideGetQrCodeListener(OnInSideGetQrCodeListener listener) {
            insideQrCodeListener = listener;

            return this;
        }


        /**
         * 当出站的时候
         */
        public SHQRCode128.Builder setOnOutSideGetQrCodeListener(OnOutSideGetQrCodeListener listener) {
            outsideQrCodeListener = listener;

            return this;
        }

        /**
         * 当二维码无效时
         */
        public SHQRCode128.Builder setOnQrCodeListener(OnQrCodeListener listener) {
            qrCodeListener = listener;

            return this;
        }

        /**
         * 创建 SHQRCode128
         */
        public SHQRCode128 build() {

            // Reads the builder's fields at call time, so a builder can be changed and built again
            // to get another instance with its own advertiser.
            SHQRCode128 qrCode128 = new SHQRCode128(this);
            return qrCode128;
        }

    }

    /*********************************************** 以下是公开API ********************************************************************************************************/

    /**
     * 验证单程票是否过期
     *
     * @param productCode 读取到的单程票二维码数据
     * @param validhours  从二维码中读取到的单程票有效小时
     * @param cityCode    验票城市
     */
    public  int vaildTimeOnlyDayTicket(String productCode, int validhours, String cityCode) {
        // Delegates unchanged; the int result is whatever TicketExpiryUtils.checkTicketExpired
        // returns.
        return TicketExpiryUtils.checkTicketExpired(productCode, validhours, cityCode);
    }

    /**
     * 缓存公交卡数据
     * @param cityName 需要操作城市名称
     * @param payType 需要操作支付类型
     * @param mobile  用户绑定手机号(原文)
     */
    public static void updateMultipleCard(String mobile, String cityName, int payType, String p1, String p2, String p3, String p4, String p5,String p6, String p7, String p8) {

        //1 存入状态 到 内存
        MetroQrCodeOperator.buildState(p1,p2,p3,p4,p5,p6,p7,p8);

        // The file name is the phone hash, then the pay-type tag, then "metro_qr.metro"; for
        // WECHAT_METROPAY_PAY (2) that is the hash + "wechatmetropay" + "metro_qr.metro". An
        // undefined payType is only logged: the tag stays empty and the save still happens under
        // the hash-only name.
        String phone_hash = HashUtil.hash(mobile);
        String CARD_TYPE_METROPAY = "";
        switch(payType) {
            case ALI_METRO_PAY:
                CARD_TYPE_METROPAY = "metropay";
                break;
            case WECHAT_METROPAY_PAY:
                CARD_TYPE_METROPAY = "wechatmetropay";
                break;
            case UNIO_METRO_PAY:
                CARD_TYPE_METROPAY = "unionmetropay";
                break;

            default:
                LogUtil.e("MultipleCardsUtils128", "错误 未定义的支付渠道");
        }

        //2 存入状态 到 本地
        String state_hex = MetroQrCodeOperator.getStateHex();
        try {
            // The state is rebuilt in memory first and then read back as hex, and nothing is
            // written when that hex is empty. CipherUtil.encrypt gets the mobile number as its
            // first argument; any exception is logged rather than thrown, so callers get no
            // failure signal.
            if(!TextUtils.isEmpty(state_hex)) {
                byte[] data_encrypt = CipherUtil.encrypt(mobile,state_hex);
                if(!FileUtil2.saveFile(data_encrypt,cityName, phone_hash + CARD_TYPE_METROPAY+"metro_qr.metro")){
                    LogUtil.e("MultipleCardsUtils128","保存文件 FILE_NAME_METRO_QRCODE_128  失败");
                }
            }
        } catch (Exception e) {
            LogUtil.e("MultipleCardsUtils128","更新应用扩展区数据 存到 本地失败:"+e.getMessage());
        }
    }


    public void updateMultipleCard(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) {

        // Same steps as the static overload, but mobile, city and payType come from SHQRLib's
        // static fields. SHQRLib's pay-type constants share the values 1 to 3 with this class, so
        // the switch matches them.
        String mobile = SHQRLib.getUserMobile();
        String cityName = SHQRLib.getCityName();
        int payType = SHQRLib.getPayType();

        //1 存入状态 到 内存
        MetroQrCodeOperator.buildState(p1,p2,p3,p4,p5,p6,p7,p8);

        String phone_hash = HashUtil.hash(mobile);
        String CARD_TYPE_METROPAY = "";
        switch(payType) {
            case ALI_METRO_PAY:
                CARD_TYPE_METROPAY = "metropay";
                break;
            case WECHAT_METROPAY_PAY:
                CARD_TYPE_METROPAY = "wechatmetropay";
                break;
            case UNIO_METRO_PAY:
                CARD_TYPE_METROPAY = "unionmetropay";
                break;

            default:
                LogUtil.e("MultipleCardsUtils128", "错误 未定义的支付渠道");
        }

        //2 存入状态 到 本地
        String state_hex = MetroQrCodeOperator.getStateHex();
        try {
            if(!TextUtils.isEmpty(state_hex)) {
                byte[] data_encrypt = CipherUtil.encrypt(mobile,state_hex);
                if(!FileUtil2.saveFile(data_encrypt,cityName, phone_hash + CARD_TYPE_METROPAY+"metro_qr.metro")){
                    LogUtil.e("MultipleCardsUtils128","保存文件 FILE_NAME_METRO_QRCODE_128  失败");
                }
            }
        } catch (Exception e) {
            LogUtil.e("MultipleCardsUtils128","更新应用扩展区数据 存到 本地失败:"+e.getMessage());
        }
    }


    /**
     * 获取二维码数据原文
     * @return 数据原文
     */
    public static byte[] getQrCodeByte(){
        // Returns the array held in MetroQrCodeOperator.state, not a copy, so callers see and can
        // change the live state.
        return MetroQrCodeOperator.state;
    }

    public static long getQrCodeExpireTime() {
        long time = -1L;
        // Returns -1 unless the state is exactly 128 bytes. Bytes 69 to 72 are parsed as hex and
        // multiplied by 1000, then 8 hours (28,800,000 ms) are subtracted; bytes 82 to 83 are
        // parsed as a number of hours and converted to milliseconds. Example: 0x00010000 gives
        // 65,536,000 - 28,800,000 = 36,736,000, and 0x0002 adds 7,200,000, for 43,936,000. A first
        // field of 0x80000000 or more is outside int range, so Integer.parseInt throws
        // NumberFormatException.
        if(getQrCodeByte() != null && getQrCodeByte().length == 128) {
            String dateStr = HexUtil.toHexString(Arrays.copyOfRange(getQrCodeByte(), 69, 73));
            Long createSecond = Long.valueOf(Integer.parseInt(dateStr, 16)) * 1000 - 8L * 60 * 60 * 1000;
            String validStr = HexUtil.toHexString(Arrays.copyOfRange(getQrCodeByte(), 82, 84));
            Long validSecond = Long.valueOf(Integer.parseInt(validStr, 16) * 60L * 60 * 1000);
            time = createSecond + validSecond;
        }
        return time;
    }

    /**
     * 获取二维码数据原文
     * @return 数据原文 hex
     */
    public static String getQrCodeStr(){
        // Returns null when there is no state instead of calling getStateHex.
        return MetroQrCodeOperator.state == null?null :MetroQrCodeOperator.getStateHex();
    }

    /**
     * 获取二维码数据原文详细信息
     *
     * @return 数据原文
     */
    public static String getQrCodeDetailInfo() {
        return MetroQrCodeOperator.dumpState();
    }

    public static HashMap cloudBomRefresh(Context context, String strHex, int type, String payContextCode, int days, String city) {

        // Converts the hex string to bytes, then returns the raw HashMap exactly as
        // CloudBomUtils.buildTicketInfo builds it.
        return CloudBomUtils.buildTicketInfo(context, hexStringToByte(strHex), type, payContextCode, days, city);
    }

    /**
     * 读取公交卡的进出站状态
     *
     * @param mobile 原文手机号
     * @return 状态，卡文件不存在时为 -1
     */
    public static int getCardStatus(String cityName, int payType, String mobile) {
        // The card file path includes the pay-type tag but the status file path does not, so all
        // pay types for one phone hash share one status file per city. Results: -1 when the card
        // file is missing; otherwise 0, or 1 when the status file decodes to "in". "out", any
        // other text or an unreadable status file all give 0.
        String phone_hash = HashUtil.hash(mobile);
        String CARD_TYPE_METROPAY = "";
        switch (payType) {
            case ALI_METRO_PAY:
                CARD_TYPE_METROPAY = "metropay";
                break;
            case WECHAT_METROPAY_PAY:
                CARD_TYPE_METROPAY = "wechatmetropay";
                break;
            case UNIO_METRO_PAY:
                CARD_TYPE_METROPAY = "unionmetropay";
                break;
            default:
                LogUtil.e("MultipleCardsUtils128", "错误 未定义的支付渠道");
        }
        String filePath = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + phone_hash + CARD_TYPE_METROPAY + "metro_qr.metro";
        String filePath_state = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + phone_hash + "status.metro";

        File file = new File(filePath);
        int res = -1;
        if (file.exists()) {
            res = DEFAULT_STATUS_STATION;
            byte[] result = FileUtil2.readFile(filePath_state);
            String str_temp = "";
            if (result != null) {
                str_temp = HexUtil.bytesToString(result);
            } else {
                return res;
            }

            if (str_temp.equals("in")) {
                res = IN_STATION;
            } else if (str_temp.equals("out")) {
                res = DEFAULT_STATUS_STATION;
            }
        }
        return res;

    }


    public static byte[] hexStringToByte(String hex) {
        return HexUtil.hexToBytes(hex);
    }


    public static String bytesToHexString(byte[] data) {
        return HexUtil.toHexString(data);
    }

    /**
     * 获取二维码相关的序列化文件路径列表
     *
     * @return 文件路径列表
     */
    public static List getFileQRCodePath(String cityCode, String mobile, int payType) {
        // Uses the same path scheme as getCardStatus and returns four paths in a fixed order: QR
        // data, process key, status (with no pay-type tag) and refresh interval. It only builds
        // strings and neither checks nor creates any file.
        String phone_hash = HashUtil.hash(mobile);
        String CARD_TYPE_METROPAY = "";
        switch (payType) {
            case ALI_METRO_PAY:
                CARD_TYPE_METROPAY = "metropay";
                break;
            case WECHAT_METROPAY_PAY:
                CARD_TYPE_METROPAY = "wechatmetropay";
                break;
            case UNIO_METRO_PAY:
                CARD_TYPE_METROPAY = "unionmetropay";
                break;
            default:
                LogUtil.e("错误 未定义的支付渠道");
        }

        String filePath_qrcode = FileUtil2.getBaseDir() + File.separator + cityCode + File.separator + phone_hash + CARD_TYPE_METROPAY + "metro_qr.metro";
        String filePath_processkey = FileUtil2.getBaseDir() + File.separator + cityCode + File.separator + phone_hash + CARD_TYPE_METROPAY + "metro_processkey.metro";
        String filePath_state = FileUtil2.getBaseDir() + File.separator + cityCode + File.separator + phone_hash + "status.metro";
        String filePath_refresInterval = FileUtil2.getBaseDir() + File.separator + cityCode + File.separator + phone_hash + CARD_TYPE_METROPAY + "metro_refreshInterval.metro";
        List pathList = new ArrayList();
        pathList.add(filePath_qrcode);
        pathList.add(filePath_processkey);
        pathList.add(filePath_state);
        pathList.add(filePath_refresInterval);
        return pathList;
    }
}
