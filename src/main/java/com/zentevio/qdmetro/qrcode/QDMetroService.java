/*
 * Obtains a metro ride QR code for display. fetchQrCode walks a resumable chain of device checks,
 * enables Bluetooth and then asks ApiClient for a code. ResponseHandler routes each reply or
 * network error into handleQrCodeResponse, which maps the partner's retCode to a METRO_CODE_*
 * status and reports it through OnShowQrCodeListener. Only on success does it install
 * bleStateListener on the BleManager and start a PeriodicRefreshTask. checkStep, qrCodeStatus,
 * refreshTimer and lastForceRefreshTime carry state between these calls; call init, setUserInfo
 * and setOnShowQrCodeListener before start(), and end with stop() or destory().
 */
package com.zentevio.qdmetro.qrcode;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;
import com.zentevio.qdmetro.qrcode.listener.OnCheckDeviceListener;
import com.zentevio.qdmetro.qrcode.listener.OnShowQrCodeListener;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import lorlelin.ApiClient;
import lorlelin.BleEventCallback;
import lorlelin.BleManager;
import lorlelin.CountDownTimerBase;
import lorlelin.DebounceCache;
import lorlelin.DeviceManager;
import lorlelin.HexUtils;
import lorlelin.PeriodicRefreshTask;
import lorlelin.QrCodeBleStateListener;
import lorlelin.ResponseCallback;
import lorlelin.StringUtils2;

/**
 * @category 青岛虚拟乘车码服务
 */
public class QDMetroService {
    /**
     * AUTO_REFRESH_INTERVAL is the default for refreshInterval and is also passed to each
     * PeriodicRefreshTask; FORCE_REFRESH_INTERVAL has the same value as the 6000 ms window that
     * forceUpdateQrcode checks with a literal.
     */
    public static final int AUTO_REFRESH_INTERVAL = 3000;
    public static final int FORCE_REFRESH_INTERVAL = 6000;

    /**
     * 蓝牙状态
     */
    public static final int BLUETOOTH_TURN_ON = 1;
    public static final int BLUETOOTH_TURN_ON_ERROR = 2;
    public static final int BLUETOOTH_TURN_OFF = 3;

    /**
     * 设备检测的步骤
     */
    public static final int DEVICE_CHECK_SUCCESS = 0;
    public static final int DEVICE_CHECK_BELOW_KITKAT = 1;
    public static final int DEVICE_CHECK_BLE_NOT_SUPPORT = 2;
    public static final int DEVICE_CHECK_BLE_NOT_OPEN = 3;
    public static final int DEVICE_CHECK_BLE_LOW_NOT_SUPPORT = 4;

    /**
     * 二维码card状态
     */
    public static final int METRO_CODE_STATUS_NOT_SUPPORT = 0;
    public static final int METRO_CODE_STATUS_IN = 1;
    public static final int METRO_CODE_STATUS_OUT = 2;


    /**
     * These codes go to onShowQrCodeError and are held in qrCodeStatus. METRO_CODE_INITIAL marks a
     * fetch that has started but has no mapped outcome yet, and it stays after a null or failed
     * ApiResponse, because neither case overwrites the status.
     */
    public static final int METRO_CODE_SUCCESS = 0;
    public static final int METRO_CODE_INITIAL = -1;
    public static final int METRO_CODE_NET_ERROR = 1;
    public static final int METRO_CODE_BLACKLIST = 2;
    public static final int METRO_CODE_NO_SIGN = 3;
    public static final int METRO_CODE_NO_PAYMENT = 4; // 请先绑定钱包
    public static final int METRO_CODE_NO_DEFAULT_PAYMENT = 5; // 请先设置默认钱包
    public static final int METRO_CODE_NOT_SUPPORT = 6;
    public static final int METRO_CODE_FORCE_UPDATE_NOT_IN_TIME = 7;
    public static final int METRO_CODE_CREDIT_QUESTION = 8; // 钱包服务异常，无法获取二维码
    public static final int METRO_CODE_USER_INFO_ERROR = 9;
    public Context context;
    public BleManager bleManager;
    public ApiClient qrCodeRequester;
    /**
     * Sent with every request by sendQrCodeRequest.
     */
    public String payChannel = "03";
    public DeviceManager deviceManager;

    /**
     * 蓝牙检查相关回调
     */
    public OnCheckDeviceListener checkDeviceListener;
    /**
     * 提供给开发者二维码展示的回调
     */
    public OnShowQrCodeListener qrCodeListener;

    /** 全局轮询时间间隔 */
    public int refreshInterval = AUTO_REFRESH_INTERVAL;

    /**
     * 当前检查的步骤
     */
    public int checkStep = DEVICE_CHECK_BELOW_KITKAT;

    /**
     * 提供给开发者的二维码状态 {@link #getCurQrCodeStatus()}。
     * 二维码信息拉取成功：启动二维码轮询。
     * 二维码信息拉取失败：会触发相关服务返回的异常状态，此时不会触发轮询，只能等开发者手动重新调用 {@link #start()}。
     */
    public int qrCodeStatus = METRO_CODE_INITIAL;

    /**
     * Hex string from the last successful reply, stored before the Base64 conversion, and read by
     * other classes through getQrCodeText.
     */
    public String qrCodeText;
    /**
     * 定时拉取二维码的定时任务
     */
    public CountDownTimerBase refreshTimer;

    /**
     * 记录强制刷新时候的刷新时间，防止后台请求过于频繁
     */
    public long lastForceRefreshTime = 0L;

    /**
     * 展示二维码以后使用的蓝牙状态监听。
     */
    public BleManager.BleStateListener bleStateListener = new QrCodeBleStateListener(this);

    /**
     * Builds the BleManager and ApiClient up front and binds ResponseHandler, so every reply from
     * qrCodeRequester arrives at handleQrCodeResponse on this instance.
     */
    public QDMetroService(Context context) {
        this.context = context;
        bleManager = new BleManager(context);
        deviceManager = DeviceManager.getInstance();
        qrCodeRequester = new ApiClient();
        qrCodeRequester.setResponseCallback(new ResponseHandler());
    }

    /**
     * Called only after a successful reply. The listener swap comes first, so bleStateListener is
     * installed on the BleManager while the code is shown, and polling starts after it.
     */
    private void startRefresh() {
        unregisterBleListener();
        // 启动轮询
        startRefreshTimer();
    }

    private void stopBleCheck() {
        if (bleManager != null) {
            bleManager.stopChecking();
        }
    }

    // 停止轮询
    private void stopRefreshTimer() {
        // Cancelling and then clearing the field is what lets startRefreshTimer build a fresh
        // PeriodicRefreshTask on the next success; a leftover non-null timer would make it skip.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Shared teardown for stop(), destory(), every non-success retCode and the start of each
     * fetch. It clears neither the listeners nor checkStep, so a later start() resumes from the
     * recorded check step.
     */
    private void stopAll() {
        stopBleCheck();
        stopRefreshTimer();
    }

    /**
     * 销毁当前对象，释放内存
     */
    public void destory() {
        // Stops work first, then clears qrCodeRequester.disposables and the DebounceCache
        // instance, releases the BleManager and nulls both listeners. bleManager stays non-null
        // after release, so the null checks in registerBleListener and fetchQrCode do not rebuild
        // it.
        stopAll();
        qrCodeRequester.disposables.clear();
        DebounceCache.getInstance().clear();
        if (bleManager != null) {
            bleManager.release();
        }
        checkDeviceListener = null;
        qrCodeListener = null;
    }

    /**
     * 强制刷新二维码，有频次限制。
     */
    public void forceUpdateQrcode() {
        // The rate limit uses elapsedRealtime, so wall-clock changes do not affect it. Example:
        // last forced refresh at 10,000 ms; a call at 15,000 ms gives 5,000, which is not over
        // 6000, so it reports METRO_CODE_FORCE_UPDATE_NOT_IN_TIME, while a call at 16,001 ms
        // passes. The timestamp is stored before fetchQrCode runs, so a call that stops at a
        // device check still uses up the window.
        long realTime = SystemClock.elapsedRealtime();
        if (realTime - lastForceRefreshTime > 6000) {
            lastForceRefreshTime = SystemClock.elapsedRealtime();
            fetchQrCode(true);
        } else {
            if (qrCodeListener != null) {
                qrCodeListener.onShowQrCodeError(METRO_CODE_FORCE_UPDATE_NOT_IN_TIME, "强制刷新太过频繁");
            }
        }
    }

    /**
     * 获取当前的二维码状态 {@link #qrCodeStatus}
     * @return 当前的二维码状态
     */
    public int getCurQrCodeStatus() {
        return qrCodeStatus;
    }

    /**
     * 初始化SDK
     */
    public void init(String appId, String appKey, String appSecret) {
        // init and setUserInfo both write into the object returned by deviceManager.getInitBean();
        // init first calls initSdk with a null bean and only then fills in the app credentials.
        deviceManager.initSdk((SdkInitializeBean) null);
        deviceManager.getInitBean().setSdkInitInfo(appId, appKey, appSecret);
    }

    /**
     * 设置用户凭证
     *
     * @param userInfo 用户信息 如token等
     */
    public void setUserInfo(String userInfo) {
        deviceManager.getInitBean().setSdkUserInfo(userInfo);
    }

    /**
     * 设置支付渠道
     *
     * @param payChannel 支付渠道
     */
    public void setPayChannel(String payChannel) {
        // A null or empty channel keeps the current value, which starts as "03".
        if (!TextUtils.isEmpty(payChannel)) {
            this.payChannel = payChannel;
        }
    }

    /**
     * 设置设备检测回调
     */
    public void setOnCheckDeviceListener(OnCheckDeviceListener listener) {
        this.checkDeviceListener = listener;
    }

    /**
     * 设置二维码注册监听
     *
     * @param listener 二维码回调接口
     */
    public void setOnShowQrCodeListener(OnShowQrCodeListener listener) {
        // handleQrCodeResponse throws when this listener is null, so set it before start() and
        // again after destory(), which nulls it.
        this.qrCodeListener = listener;
    }

    /**
     * 开启二维码获取服务
     */
    public void start() {
        // Unforced fetch: unlike forceUpdateQrcode it has no rate limit and leaves
        // lastForceRefreshTime unchanged.
        fetchQrCode(false);
    }

    /**
     * 停止二维码获取服务
     */
    public void stop() {
        stopAll();
    }

    /**
     * 通知检测现在进行到哪一步
     */
    private void notifyCheckDevice(int type) {
        if (checkDeviceListener != null) {
            checkDeviceListener.onCheckDevice(type);
        }
    }

    /**
     * Installs a new BleStateHandler as the event callback on each call, and recreates the
     * BleManager only if the field was nulled.
     */
    private void registerBleListener() {
        if (bleManager == null) {
            bleManager = new BleManager(context);
        }
        bleManager.setBleEventCallback(new BleStateHandler());
    }

    /**
     * Installs the shared bleStateListener field as the BleManager's state listener; startRefresh
     * does this before polling begins.
     */
    private void unregisterBleListener() {
        if (bleManager != null) {
            bleManager.setBleStateListener(bleStateListener);
        }
    }

    private void sendQrCodeRequest(boolean forceRefresh) {
        qrCodeRequester.requestQrCode(forceRefresh, payChannel);
    }

    /**
     * Adapts ApiClient callbacks so that success and failure both end in handleQrCodeResponse,
     * which keeps all outcome mapping in one place.
     */
    private class ResponseHandler implements ResponseCallback<MetroCodeBean> {
        @Override
        public void onResponse(ApiResponse<MetroCodeBean> response) {
            handleQrCodeResponse(response);
        }

        @Override
        public void onError(NetException e) {
            // The bare response has a null code, so isSuccess() and isLoginError() are both false,
            // and e.getErrMsg() is reported as METRO_CODE_NET_ERROR.
            ApiResponse response = new ApiResponse();
            response.setMessage(e.getErrMsg());
            handleQrCodeResponse(response);
        }
    }

    private class BleStateHandler implements BleEventCallback {
        @Override
        public void onStateChanged(int state) {
            // A BLUETOOTH_TURN_ON state restarts the whole fetch through start(). Any other state
            // stops BLE checking and polling and reports DEVICE_CHECK_BLE_NOT_OPEN; setting
            // checkStep to that value makes the next fetchQrCode skip the hardware checks already
            // passed.
            if (state == BLUETOOTH_TURN_ON) {
                start();
            } else {
                stopService(QDMetroService.this);
                checkStep = DEVICE_CHECK_BLE_NOT_OPEN;
                notifyDeviceCheck(QDMetroService.this, DEVICE_CHECK_BLE_NOT_OPEN);
            }
        }
    }

    /**
     * 停止二维码服务的跳板方法。
     * @param service 业务层主入口模块
     */
    public static void stopService(QDMetroService service) {
        // These public static helpers let code holding a QDMetroService reach its private
        // operations and fields; stopService, for example, runs stopAll, which ends BLE checking
        // and the polling timer.
        service.stopAll();
    }

    /**
     * 通知检测现在进行到哪一步，给{@link BleStateHandler#onStateChanged(int)}
     * 使用时做跳板使用的。
     *
     * @param service 二维码SDK业务层主入口对象
     * @param type 设备检测的状态
     */
    public static void notifyDeviceCheck(QDMetroService service, int type) {
        service.notifyCheckDevice(type);
    }

    /**
     * 获取二维码请求对象。
     * @param service 需要获取请求对象的包实例。
     * @return 虚拟乘车码二维码请求对象。
     */
    public static ApiClient getQrCodeRequester(QDMetroService service) {
        return service.qrCodeRequester;
    }

    /**
     * 设置当前检查的步骤。
     * @return 设置的步骤
     */
    public static int setCheckStep(QDMetroService service, int step) {
        // Returns the step it stored, so the assignment can be used inline.
        service.checkStep = step;
        return step;
    }

    /**
     * 获取最近一次拉取到的二维码原文。
     */
    public static String getQrCodeText(QDMetroService service) {
        return service.qrCodeText;
    }

    /**
     * 向合作方服务获取二维码的跳板方法。
     * @param service SDK相关业务模块的主入口。
     */
    public static void requestQrCode(QDMetroService service, boolean forceRefresh) {
        service.sendQrCodeRequest(forceRefresh);
    }

    /**
     * 处理二维码请求结果的跳板方法。
     */
    public static void handleResponse(QDMetroService service, ApiResponse response) {
        service.handleQrCodeResponse(response);
    }

    private void handleQrCodeResponse(ApiResponse<MetroCodeBean> response) {
        // A listener must be registered before start(); destory() clears it together with the
        // requests in flight, so no reply reaches this throw after that.
        if (qrCodeListener == null) {
            throw new RuntimeException("请先注册二维码数据生成监听接口");
        } else {
            // A null response reports METRO_CODE_NET_ERROR without changing qrCodeStatus or
            // stopping anything.
            if (response == null) {
                qrCodeListener.onShowQrCodeError(METRO_CODE_NET_ERROR, "response = null");
            } else {
                if (response.isSuccess()) {
                    MetroCodeBean bean = response.getData();
                    // Envelope success only means the request went through; the partner's retCode
                    // inside the bean picks the outcome below.
                    if (bean != null && StringUtils2.isNotEmpty(bean.getRetCode())) {
                        String retCode = bean.getRetCode();
                        String retMsg = bean.getRetMsg();
                        switch (retCode) {
                            case "0000": // 二维码获取成功
                                qrCodeStatus = METRO_CODE_SUCCESS;
                                // qrCode stays null when the bean carries no code. The listener is
                                // still told of success with null, and qrCodeText keeps its
                                // previous value.
                                String qrCode = null;
                                if (StringUtils2.isNotEmpty(bean.getQrCode())) {
                                    qrCodeText = bean.getQrCode();
                                    // The hex text is turned into bytes and re-encoded as Base64
                                    // with NO_WRAP, so the listener gets a single line with no
                                    // line terminators.
                                    byte[] result = HexUtils.hexToBytes(bean.getQrCode());
                                    qrCode = new String(Base64.encode(result,
                                           Base64.NO_WRAP));
                                }
                                // The type label sets the card status: the entry label gives
                                // METRO_CODE_STATUS_IN (1), the exit label gives
                                // METRO_CODE_STATUS_OUT (2), and any other value gives
                                // METRO_CODE_STATUS_NOT_SUPPORT (0).
                                if (StringUtils2.isEqual(bean.getType(), "进站码")) {
                                    qrCodeListener.onShowQrCodeSuccess(qrCode,
                                            METRO_CODE_STATUS_IN);
                                } else if (StringUtils2.isEqual(bean.getType(),
                                                               "出站码")) {
                                    qrCodeListener.onShowQrCodeSuccess(qrCode,
                                            METRO_CODE_STATUS_OUT);
                                } else {
                                    qrCodeListener.onShowQrCodeSuccess(qrCode,
                                            METRO_CODE_STATUS_NOT_SUPPORT);
                                }
                                // Polling starts only from this branch; every other outcome leaves
                                // it stopped until start() or forceUpdateQrcode runs again.
                                startRefresh();
                                break;
                            case "8005": // 黑名单用户
                                // Each failure retCode, including unknown ones that fall to
                                // METRO_CODE_NOT_SUPPORT, records the status, runs stopAll and
                                // then reports retMsg. Because stopAll runs before the callback, a
                                // listener that calls start() from onShowQrCodeError is not undone
                                // by it.
                                qrCodeStatus = METRO_CODE_BLACKLIST;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_BLACKLIST, retMsg);
                                break;
                            case "8011": // 未签约
                                qrCodeStatus = METRO_CODE_NO_SIGN;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_NO_SIGN, retMsg);
                                break;
                            case "9999": //  未绑卡
                                qrCodeStatus = METRO_CODE_NO_PAYMENT;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_NO_PAYMENT, retMsg);
                                break;
                            case "7005": // 未获取钱包信息
                                qrCodeStatus = METRO_CODE_NO_DEFAULT_PAYMENT;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_NO_DEFAULT_PAYMENT,
                                        retMsg);
                                break;
                            case "8110": // 钱包查询异常
                                qrCodeStatus = METRO_CODE_CREDIT_QUESTION;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_CREDIT_QUESTION,
                                        retMsg);
                                break;
                            default:
                                qrCodeStatus = METRO_CODE_NOT_SUPPORT;
                                stopAll();
                                qrCodeListener.onShowQrCodeError(METRO_CODE_NOT_SUPPORT, retMsg);
                                break;
                        }
                    } else {
                        // A success envelope with no bean or an empty retCode counts as a network
                        // error: everything stops, and getMessage() yields an empty string when
                        // the message is null.
                        qrCodeStatus = METRO_CODE_NET_ERROR;
                        stopAll();
                        qrCodeListener.onShowQrCodeError(METRO_CODE_NET_ERROR,
                                response.getMessage());
                    }
                } else {
                    // A failed envelope sets no status and calls no stopAll. A login failure maps
                    // to METRO_CODE_USER_INFO_ERROR, and anything else maps to
                    // METRO_CODE_NET_ERROR.
                    if (response.isLoginError()) {
                        qrCodeListener.onShowQrCodeError(METRO_CODE_USER_INFO_ERROR,
                                response.getMessage());
                    } else {
                        qrCodeListener.onShowQrCodeError(METRO_CODE_NET_ERROR,
                                response.getMessage());
                    }
                }
            }
        }
    }

    private void startRefreshTimer() {
        if (null == refreshTimer) {
            // The null check keeps repeated successes from stacking timers; startAfter is given
            // refreshInterval, which is 3000 ms unless changed.
            refreshTimer = new PeriodicRefreshTask(this, AUTO_REFRESH_INTERVAL);
            refreshTimer.startAfter(refreshInterval);
        }
    }

    /**
     * @param forceRefresh 是否强制刷新二维码
     */
    private void fetchQrCode(boolean forceRefresh) {
        // Each fetch resets the status and tears down earlier polling and BLE checking before any
        // check runs, so a failed check leaves nothing running.
        qrCodeStatus = METRO_CODE_INITIAL;
        stopAll(); // 刷新流程，结束一般的轮询

        if (bleManager == null) {
            bleManager = new BleManager(context);
        }

        // checkStep acts as a resumable pointer: a passed check advances it and falls through, and
        // a failed check reports its own code and returns with checkStep left there. Trace on a
        // capable device from the initial value 1: it becomes 2, then 4, then 3, then 0 once
        // Bluetooth is enabled. Later calls start at 3 or 0, match none of the three checks and go
        // straight to enabling Bluetooth.
        if (checkStep == DEVICE_CHECK_BELOW_KITKAT) {
            if (HexUtils.isKitKatOrLater()) {
                checkStep = DEVICE_CHECK_BLE_NOT_SUPPORT;
            } else {
                notifyCheckDevice(DEVICE_CHECK_BELOW_KITKAT);
                return;
            }
        }

        if (checkStep == DEVICE_CHECK_BLE_NOT_SUPPORT) {
            if (bleManager.isBluetoothAvailable()) {
                checkStep = DEVICE_CHECK_BLE_LOW_NOT_SUPPORT;
            } else {
                notifyCheckDevice(DEVICE_CHECK_BLE_NOT_SUPPORT);
                return;
            }
        }

        if (checkStep == DEVICE_CHECK_BLE_LOW_NOT_SUPPORT) {
            if (BleManager.isBleLowSupported(context)) {
                checkStep = DEVICE_CHECK_BLE_NOT_OPEN;
            } else {
                notifyCheckDevice(DEVICE_CHECK_BLE_LOW_NOT_SUPPORT);
                return;
            }
        }

        // 重新注册蓝牙状态
        checkStep = DEVICE_CHECK_BLE_NOT_OPEN;
        // BleStateHandler is set before enableBluetooth is tried. Its BLUETOOTH_TURN_ON branch
        // calls start(), which is how a fetch that stopped at DEVICE_CHECK_BLE_NOT_OPEN can
        // resume.
        registerBleListener();

        if (!bleManager.enableBluetooth()) {
            notifyCheckDevice(checkStep);
        } else {
            // Listeners receive DEVICE_CHECK_SUCCESS (0) before the request goes out, and
            // checkStep stays 0 for later calls.
            checkStep = DEVICE_CHECK_SUCCESS;
            notifyCheckDevice(checkStep);
            sendQrCodeRequest(forceRefresh);
        }

    }
}
