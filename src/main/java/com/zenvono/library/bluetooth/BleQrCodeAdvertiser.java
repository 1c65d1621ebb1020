package com.zenvono.library.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zenvono.library.R;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.exception.MetroQrCodeException;
import com.zenvono.library.exception.MetroQrCodeExcetpionType;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnOutSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;
import com.zenvono.library.net.HttpManager;
import com.zenvono.library.util.ApiUrl;
import com.zenvono.library.util.CipherUtil;
import com.zenvono.library.util.FileUtil2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtil;
import com.zenvono.library.util.NetworkUtil;
import com.zenvono.library.util.QrCodeImageUtil;
import com.zenvono.library.util.ScreenUtil;
import com.zenvono.library.util.SpUtil;
import com.zenvono.library.util.StationData;
import com.zenvono.library.util.StationUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码显示等相关操作 BLE蓝牙闸机
 */

public final class BleQrCodeAdvertiser {

	/**
	 * Notified of advertising state changes; in this class code 7 is sent when building or
	 * registering the GATT service fails.
	 */
	OnBlueToothListener bleListener;

	/**
	 * Receives the device check result: 0 when every check passes, 1 to 6 for the first failing
	 * check in checkDevice(), and 5 also when no GATT server can be opened.
	 */
	private OnCheckDeviceListener deviceCheckListener;

	/**
	 * Used when outsideQrListener is null: requestQrCode() then shows its loading state and issues
	 * the HTTP request itself.
	 */
	OnInSideGetQrCodeListener insideQrListener;

	/**
	 * When non-null, requestQrCode() hands the fetch to this listener instead of calling
	 * HttpManager.
	 */
	private OnOutSideGetQrCodeListener outsideQrListener;

	OnQrCodeListener qrCodeListener;

	/**
	 * Taken from SHQRLib at construction; start(), stop(), destroy() and stopAdvertise() return
	 * early when it is null.
	 */
	Activity activity;

	private final String emptyText = "";

	/**
	 * When true, MetroQrCodeOperator.dumpState() is called after the state changes: after a server
	 * build, a local restore, a refresh tick and a gate write-back.
	 */
	boolean isPreloadEnabled = false;

	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection"})
	private final String metroUidKey = "metroUid";

	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection"})
	private final String merchantCodeKey = "merchantCode";

	/**
	 * payType values 1 to 3 select the payChannel string in the constructor; any other value
	 * leaves the channel empty.
	 */
	private final int payTypeMetro = 1, payTypeWechatMetro = 2,
			payTypeUnionMetro = 3, qrCodeWidth = 450, qrCodeHeight = 450,
			scanModeShow = 1, scanModeHide = 2;

	private final String emptyUuidRead = "", emptyUuidWrite = "", emptyUuidService = "";

	/**
	 * Cancelled by destroy(); used for a single short pulse after a successful gate exchange.
	 */
	Vibrator vibrator;

	/**
	 * isConnected makes RefreshTask and AdvertiseRestartTask return without work and makes start()
	 * skip checkDevice(); destroy() sets isDestroyed, while stopAdvertise() and disconnectGate()
	 * clear isAdvertising.
	 */
	boolean showLogoIcon, isStarted, isConnected, isDestroyed, isAdvertising;

	/**
	 * Derived once in the constructor. The four paths share the directory base/cityName and a file
	 * name prefixed by mobileHash; all except statusFilePath also include payChannel, so one
	 * status file is shared by every pay channel of the same user.
	 */
	private String cityName, userMobile, metroUid, merchantCode, mobileHash,
			payChannel, qrCodeFilePath, processKeyFilePath,
			statusFilePath, refreshIntervalFilePath;

	private int payType;

	/**
	 * Start of the current 2-second throttle window in requestQrCode(); the first window begins at
	 * construction time.
	 */
	private long lastRequestTime = new Date().getTime();

	/**
	 * Set when a request is issued; within the same 2-second window, further requestQrCode() calls
	 * return without doing anything.
	 */
	private boolean isRequesting = false;

	/**
	 * Forces a server fetch in checkDevice() even when valid local files exist; set by start() and
	 * cleared once onQrCodeInfo() receives data.
	 */
	private boolean refreshFromServer;

	/**
	 * Built on the first AdvertiseRestartTask run and reused on every later restart.
	 */
	AdvertiseSettings advertiseSettings;

	AdvertiseData advertiseData;

	AdvertiseData scanResponseData;

	/**
	 * Rebuilt lazily by showQrCodeAndAdvertise(); stop() and removeSvr() clear it.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	BluetoothGattService gattService;

	@SuppressWarnings("FieldCanBeLocal")
	private BluetoothGattCharacteristic readCharacteristic;

	@SuppressWarnings("FieldCanBeLocal")
	private BluetoothGattCharacteristic writeCharacteristic;

	/**
	 * advertiseTimer drives AdvertiseRestartTask and refreshTimer drives RefreshTask; each pair is
	 * cancelled before a new one is created, so at most one of each is scheduled.
	 */
	private Timer advertiseTimer, refreshTimer;

	private RefreshTask refreshTask;

	private AdvertiseRestartTask advertiseTask;

	@SuppressWarnings("CanBeFinal")
	byte[] qrCodeBuffer = new byte[60];

	/**
	 * startTime is read by onGateData() to report how long the gate exchange took; endTime is set
	 * at the end of that method.
	 */
	Date startTime, endTime;

	/**
	 * requestStartTime is set when requestQrCode() issues a request; onQrCodeInfo() subtracts it
	 * from responseTime to report the network round trip.
	 */
	private Date requestStartTime, responseTime;

	/**
	 * qrCodeMode is passed with every image to showQrCode(): checkDevice() derives it from the
	 * status file, and onGateData() sets it to inOutType (1 entry, 2 exit).
	 */
	int qrCodeMode, retryCount = 0;

	/**
	 * Formats the entry and exit times handed to OpenDoorSuccess().
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Filled by onGateData() on each gate exchange; the two station names start empty and are
	 * looked up in the station list.
	 */
	String entryTime, entryStationNo, exitStationNo, entryStationName = emptyText,
			entryGateNo, exitGateNo, exitTime, exitStationName = emptyText;

	/**
	 * Created on the thread that constructs the object; stop() removes timeoutRunnable from it and
	 * then drops the reference.
	 */
	Handler handler = new Handler();

	/**
	 * Removed from handler in stop(), so a pending run does not fire after teardown.
	 */
	Runnable timeoutRunnable = new DisconnectRunnable(this);

	/**
	 * Opened lazily by showQrCodeAndAdvertise(); stop() closes and clears it, and disconnSvr()
	 * clears it.
	 */
	BluetoothGattServer gattServer;

	/**
	 * The gate device whose connection disconnectGate() cancels on the GATT server.
	 */
	BluetoothDevice connectedDevice;

	/**
	 * Registered for ACTION_STATE_CHANGED in start() and unregistered in stop().
	 */
	private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

	/**
	 * The same instance is passed to every stopAdvertising() call, so the advertisement started
	 * with it is the one stopped.
	 */
	AdvertiseCallback advertiseCallback;

	private BluetoothGattServerCallback gattServerCallback = new GattServerCallback(this);

	/**
	 * Copies configuration from SHQRLib once, so later changes there are not seen by this
	 * instance; an unknown pay type is logged and leaves payChannel empty, so the file names then
	 * have no channel part.
	 */
	public BleQrCodeAdvertiser(OnBlueToothListener bleListener, OnCheckDeviceListener deviceCheckListener,
						OnInSideGetQrCodeListener insideQrListener, OnOutSideGetQrCodeListener outsideQrListener,
						OnQrCodeListener qrCodeListener) {

		this.bleListener = bleListener;
		this.deviceCheckListener = deviceCheckListener;
		this.insideQrListener = insideQrListener;
		this.outsideQrListener = outsideQrListener;
		this.qrCodeListener = qrCodeListener;

		activity = SHQRLib.getActivity();
		vibrator = (android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		showLogoIcon = SHQRLib.isIsShowQrCodeIcon();
		cityName = SHQRLib.getCityName();
		userMobile = SHQRLib.getUserMobile();
		payType = SHQRLib.getPayType();
		metroUid = SHQRLib.getMetroUid();
		merchantCode = SHQRLib.getMerchantCode();
		mobileHash = HashUtil.hash(userMobile);

		payChannel = emptyText;
		switch (payType) {
			case payTypeMetro:
				payChannel = "metropay";
				break;
			case payTypeWechatMetro:
				payChannel = "wechatmetropay";
				break;
			case payTypeUnionMetro:
				payChannel = "unionmetropay";
				break;
			default:
				LogUtil.e(emptyText, "错误 未定义的支付渠道");
				break;
		}

		// saveQrCodeFiles() passes the same cityName and file names to FileUtil2.saveFile(), so
		// the names here and there must change together.
		qrCodeFilePath = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + mobileHash + payChannel + "metro_qr.metro";
		processKeyFilePath = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + mobileHash + payChannel + "metro_processkey.metro";
		statusFilePath = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + mobileHash + "status.metro";
		refreshIntervalFilePath = FileUtil2.getBaseDir() + File.separator + cityName + File.separator + mobileHash + payChannel + "metro_refreshInterval.metro";

		// BLE advertising needs API 21, so below it the callback stays null and stopAdvertise()
		// skips the stop call.
		if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
			advertiseCallback = new BleAdvertiseCallback(this);
		}

	}

	/**
	 * @param refreshFromServer 是否联网刷码
	 */
	public final void start(boolean refreshFromServer) {

		// Upgrades an old stored state, keeps the screen on, listens for Bluetooth on/off changes
		// and, unless a gate is still connected, runs checkDevice().
		if (null == activity) {
			return;
		}

		LogUtil.i(emptyText, "128sdk start");

		// Stored files hold hex text of a string encrypted with userMobile as key; decrypting
		// gives hex again, which is turned into the raw state bytes.
		byte[] qrCodeBytes = FileUtil2.readFile(qrCodeFilePath);
		if (null != qrCodeBytes) {
			try {
				byte[] qrCodeData = HexUtil.hexToBytes(CipherUtil.decrypt(userMobile, HexUtil.bytesToString(qrCodeBytes)));
				int length = qrCodeData.length;
				switch (length) {
					// An 84-byte state is loaded together with the process key and saved back in
					// the current layout, so checkDevice() later reads the upgraded file; other
					// lengths are left as they are.
					case 84:
						LogUtil.i(emptyText, "老版本84字节，进行升级");
						try {
							byte[] processKeyBytes = FileUtil2.readFile(processKeyFilePath);
							MetroQrCodeOperator.loadState(qrCodeData, HexUtil.hexToBytes(CipherUtil.decrypt(userMobile,
									HexUtil.bytesToString(processKeyBytes))));
							// Only the state file is rewritten; the process key, status and
							// interval files stay unchanged.
							if (!saveQrCodeFiles(MetroQrCodeOperator.getStateHex(),
									null, null, null)) {
								LogUtil.i(emptyText, "升级后的二维码保存到本地失败");
							}
						} catch (Exception e) {
							LogUtil.i(emptyText, emptyText);
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				LogUtil.e(emptyText, "检测二维码新老版本失败：" + e.getMessage());
			}
		}

		// Must be set before checkDevice(), which reads it to decide whether a server fetch is
		// forced.
		this.refreshFromServer = refreshFromServer;

		ScreenUtil.setScreenState(activity, true);

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		activity.registerReceiver(stateReceiver, filter);

		if (!isConnected) {
			checkDevice();
		} else {
			LogUtil.i(emptyText, "闸机连接未断开");
		}

	}

	/**
	 * 停止蓝牙二维码发射
	 */
	public final void stop() {

		// Teardown cancels the refresh timers first so no task refreshes or restarts advertising
		// during teardown, then stops advertising, then closes the GATT server; errors are logged
		// and the flags below are still reset.
		if (null == activity) {
			return;
		}

		LogUtil.i(emptyText, emptyText);

		try {
			ScreenUtil.setScreenState(activity, false);

			cancelRefreshTimers();

			stopAdvertise();

			if (null != gattService) {
				gattService = null;
			}

			if (null != gattServer) {
				// clearServices() runs before close() so the registered service is removed;
				// nulling the field makes showQrCodeAndAdvertise() open a new server next time.
				gattServer.clearServices();
				gattServer.close();
				gattServer = null;
			}

			if (null != handler && null != timeoutRunnable) {
				handler.removeCallbacks(timeoutRunnable);
			}

			if (null != stateReceiver) {
				activity.unregisterReceiver(stateReceiver);
			}

		} catch (Exception e) {
			LogUtil.e(emptyText, "" + e.getMessage());
		}

		handler = null;
		// With isConnected false, the next start() runs checkDevice() again.
		isConnected = false;

	}

	/**
	 * 销毁
	 */
	public final void destroy() {

		// Marks the instance destroyed and stops any vibration; it does not stop advertising or
		// close the GATT server, which stop() handles.
		if (null == activity) {
			return;
		}

		isDestroyed = true;
		LogUtil.i(emptyText, "128sdk destroy");

		try {
			if (null != vibrator) {
				vibrator.cancel();
			}
		} catch (Exception e) {
			LogUtil.e(emptyText, "" + e.getMessage());
		}

	}

	/**
	 * 蓝牙是否已开启
	 *
	 * @return boolean
	 */
	final boolean isBluetoothEnabled() {

		// Looks the adapter up on every call; returns false when the device has no adapter or the
		// adapter is in any state other than STATE_ON, including while it is turning on.
		if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter() == null) {
			return false;
		} else if (((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getState()
				== BluetoothAdapter.STATE_ON) {
			return true;
		} else {
			LogUtil.i(emptyText, emptyText);
			return false;
		}

	}

	/**
	 * Handles the server response: it reports the round trip, then builds, displays and saves the
	 * new state with its process key and refresh interval; a null response switches to the default
	 * view and stops advertising.
	 */
	public final void onQrCodeInfo(MetroQrCodeInfo metroQrCodeInfo) {

		responseTime = new Date();
		if (null != requestStartTime) {
			MpassMonitorUtil.reportNetRequestInterval("success", (responseTime.getTime()
					- requestStartTime.getTime()) + emptyText);
		}

		if (null != metroQrCodeInfo) {
			// Cleared before building, so the next checkDevice() can use the files written below
			// instead of fetching again.
			refreshFromServer = false;

			try {
				LogUtil.i(emptyText, emptyText);
				MetroQrCodeOperator.buildQrCode(metroQrCodeInfo);

				LogUtil.i(emptyText, emptyText);
				if (isPreloadEnabled) {
					MetroQrCodeOperator.dumpState();
				}

				showQrCodeAndAdvertise();

				// Saved after display with status null, so the in/out status file keeps its value;
				// the interval is stored as text, which checkDevice() parses back with
				// Integer.parseInt().
				saveQrCodeFiles(MetroQrCodeOperator.getStateHex(), metroQrCodeInfo.getProcessKey(),
						null, metroQrCodeInfo.getQrInterval() + emptyText);
			} catch (MetroQrCodeException e) {
				// A phone clock error goes to the listener; other build errors are only logged,
				// and nothing is displayed.
				if (e.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {
					qrCodeListener.phoneTimeValidateError();
				} else {
					LogUtil.e(emptyText, "二维码数据有误:" + e.getMessage());
				}
			} catch (Exception e) {
				LogUtil.e(emptyText, emptyText + e.getMessage());
			}

		} else {
			qrCodeListener.OnBlueToothQrCodeShowDefault();
			LogUtil.i(emptyText, "联网返回数据metroQrCodeInfo为null 无生码能力");
			stopAdvertise();
		}

	}

	/**
	 * Writes each non-empty argument to its file; null or empty arguments leave their file
	 * untouched. The state, process key and interval are encrypted with userMobile, while the
	 * status is written as given. The first failed write throws, skips the remaining writes and
	 * makes the result false. For example, start() passes only the state, so only the QR file is
	 * rewritten.
	 */
	final boolean saveQrCodeFiles(String qrCode, String processKey, String status, String refreshInterval) {

		boolean result = true;
		try {
			if (!TextUtils.isEmpty(qrCode)) {
				if (!FileUtil2.saveFile(CipherUtil.encrypt(userMobile, qrCode), cityName, mobileHash + payChannel + "metro_qr.metro")) {
					throw new Exception("保存文件 FILE_NAME_METRO_QRCODE_128  失败");
				}
			}
			if (!TextUtils.isEmpty(processKey)) {
				// The process key is uppercased before encryption, so a lower-case server value is
				// stored in upper case.
				if (!FileUtil2.saveFile(CipherUtil.encrypt(userMobile, processKey.toUpperCase()), cityName, mobileHash + payChannel + "metro_processkey.metro")) {
					throw new Exception("保存文件 FILE_NAME_METRO_PROCESSKEY_128  失败");
				}
			}
			if (!TextUtils.isEmpty(status)) {
				if (!FileUtil2.saveFile(status, cityName, mobileHash + "status.metro")) {
					throw new Exception("保存文件 FILE_NAME_METRO_STATUS_128  失败");
				}
			}
			if (!TextUtils.isEmpty(refreshInterval)) {
				if (!FileUtil2.saveFile(CipherUtil.encrypt(userMobile, refreshInterval), cityName, mobileHash + payChannel + "metro_refreshInterval.metro")) {
					throw new Exception("保存文件 FILE_NAME_METRO_INTERVAL_128  失败");
				}
			}
		} catch (Exception e) {
			LogUtil.e(emptyText, emptyText + e.getMessage());
			result = false;
		}

		return result;

	}

	/**
	 * 保存状态和生成一个动态数据包后显示二维码 开始BLE广播二维码
	 */
	public final void showQrCodeAndAdvertise() {
		// Reads the state from MetroQrCodeOperator, so it must already be built or restored.
		// QRCodeTimeComeError() is called whenever isWithinValidity() returns true, and rendering
		// continues either way.
		if (MetroQrCodeOperator.isWithinValidity()) {
			qrCodeListener.QRCodeTimeComeError();
		}

		Bitmap logoBitmap;
		if (showLogoIcon) {
			logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qrcode_logo);
		} else {
			logoBitmap = null;
		}

		// The image encodes the hex state text; a null result skips all Bluetooth setup and the
		// refresh timer and reports the failure instead.
		byte[] bytes = QrCodeImageUtil.create(activity, MetroQrCodeOperator.getStateHex(),
				logoBitmap);

		if (null != bytes) {
			qrCodeListener.showQrCode(bytes, qrCodeMode);
			LogUtil.i(emptyText, emptyText);
			try {
				// The server, characteristics and service are created only when missing, so
				// repeated calls reuse them; stop(), removeSvr() and disconnSvr() clear the fields
				// to force a rebuild.
				if (null == gattServer) {
					gattServer = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE))
							.openGattServer(activity, gattServerCallback);
				}

				if (null == readCharacteristic) {
					UUID uuidRead = UUID.fromString(emptyUuidRead);
					// The read characteristic supports notify; onGateData() sets its reply here
					// and sends it with notifyCharacteristicChanged().
					readCharacteristic = new BluetoothGattCharacteristic(uuidRead,
							BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
							BluetoothGattCharacteristic.PERMISSION_READ);
					readCharacteristic.setValue(emptyUuidRead);
				}

				if (null == writeCharacteristic) {
					UUID uuidWrite = UUID.fromString(emptyUuidWrite);
					// The write characteristic accepts writes without a response.
					writeCharacteristic = new BluetoothGattCharacteristic(uuidWrite,
							BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS,
							BluetoothGattCharacteristic.PERMISSION_WRITE);
					writeCharacteristic.setValue(emptyUuidWrite);
				}

				if (null == gattService) {
					gattService = new BluetoothGattService(UUID.fromString(emptyUuidService),
							BluetoothGattService.SERVICE_TYPE_PRIMARY);

					boolean addReadResult = gattService.addCharacteristic(readCharacteristic);
					if (!addReadResult) {
						LogUtil.e(emptyText, "添加CharacteristicRead失败");

						// 抛出异常以便下方统一捕获处理
						throw new Exception("添加CharacteristicRead失败");
					}
					boolean addWriteResult = gattService.addCharacteristic(writeCharacteristic);
					if (!addWriteResult) {
						LogUtil.e(emptyText, "添加CharacteristicWrite失败");
						throw new Exception("添加CharacteristicWrite失败");
					}
				}


				if (null != gattServer) {
					// When the service is already on the server, advertising restarts at once; on
					// a first add, this method does not call startAdvertiseRestart() itself.
					BluetoothGattService addedService = gattServer.getService(UUID.fromString(emptyUuidService));
					if (null == addedService) {
						LogUtil.i(emptyText, "");
						boolean addServiceResult = gattServer.addService(gattService);
						if (!addServiceResult) {
							LogUtil.e(emptyText, "");
							throw new Exception("");
						}
					} else {
						LogUtil.i(emptyText, "");
						startAdvertiseRestart();
					}
				} else {

					// Without a server, the listener gets code 5, the same code checkDevice() uses
					// when the advertiser is missing.
					LogUtil.i(emptyText, "BluetoothGattServer对象获取不到 为null");
					qrCodeListener.OnBlueToothQrCodeShowDefault();

					deviceCheckListener.OnCheckDevice(5);

				}
			} catch (Exception e) {
				LogUtil.e(emptyText, "startBleAdvertiser错误:" + e.getMessage());
				MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error21001.getErrorCode());

				// 广播失败
				bleListener.OnBlueToothAdvertiseStateChange(7);
			}

			// 刷新二维码的定时任务
			LogUtil.i(emptyText, "" + MetroQrCodeOperator.refreshSeconds + "");

			// The refresh timer is rescheduled even when the GATT setup above failed, and it
			// replaces any earlier one.
			cancelRefreshTimers();

			refreshTimer = new Timer();
			refreshTask = new RefreshTask();
			// The delay and the period both equal refreshSeconds; for example, 30 seconds gives a
			// first run after 30000 ms and then one every 30000 ms.
			refreshTimer.schedule(refreshTask, MetroQrCodeOperator.refreshSeconds * 1000, MetroQrCodeOperator.refreshSeconds * 1000);

			MpassMonitorUtil.reportQrCode("success", emptyText, MetroQrCodeOperator.getStateHex());


		} else {
			qrCodeListener.createQrCodeError();
			MpassMonitorUtil.reportQrCode("fail", emptyText, null);
		}

	}

	/**
	 * 取得二维码数据
	 *
	 * @param authType                请求类型
	 * @param refreshFromServerNeeded 从服务器刷新数据包
	 */
	@SuppressLint("HandlerLeak")
	final void requestQrCode(int authType, boolean refreshFromServerNeeded) {
		// 防止频繁发码
		if (new Date().getTime() - lastRequestTime > 2000) {
			// Once more than 2000 ms have passed since lastRequestTime, the busy flag is cleared
			// and a new window starts. For example, a request at t=0 blocks a call at t=1500,
			// while a call at t=2500 resets the flag and proceeds.
			isRequesting = false;
			lastRequestTime = new Date().getTime();
		}

		if (isRequesting) {
			return;
		}

		isRequesting = true;

		requestStartTime = new Date();
		// The default view is shown while the code is being fetched.
		qrCodeListener.OnBlueToothQrCodeShowDefault();

		// authType and the refresh flag reach only the outside listener; the built-in request
		// sends metroUid and merchantCode as headers and hands this instance to QrCodeHandler.
		if (null != outsideQrListener) {
			outsideQrListener.getQrCode(authType, refreshFromServerNeeded);
		} else {
			insideQrListener.onGetQrCodeLoaingShow();

			HashMap<String, String> header = new HashMap<>();
			header.put(metroUidKey, metroUid);
			header.put(merchantCodeKey, merchantCode);

			HttpManager.getInstance().request(activity,
					ApiUrl.QR_CODE, header, new QrCodeHandler(this));
		}

	}

	/**
	 * 设备检查
	 */
	final void checkDevice() {

		// Runs the checks in a fixed order and reports the first failure: 1 below Lollipop, 2 no
		// adapter, 3 Bluetooth not on, 4 no BLE feature, 5 no advertiser, 6 NFC enabled. 0 means
		// all checks passed and loading continues.
		qrCodeListener.OnBlueToothQrCodeShowDefault();

		if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {

			LogUtil.i(emptyText, "NOT_SUPPORT_BELOW_LOLLIPOP");
			MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error20005.getErrorCode());

			deviceCheckListener.OnCheckDevice(1);
			return;
		}

		BluetoothAdapter adapter = ((BluetoothManager) activity
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

		if (adapter == null) {
			LogUtil.i(emptyText, "NOT_SUPPORT_NO_BLUETOOTH");
			deviceCheckListener.OnCheckDevice(2);
			return;
		}

		if (adapter.getState() != BluetoothAdapter.STATE_ON) {
			LogUtil.i(emptyText, "NOT_SUPPORT_BLUETOOTH_NOT_OPEN");
			deviceCheckListener.OnCheckDevice(3);
			return;
		}

		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			LogUtil.i(emptyText, "NOT_SUPPORT_NO_BLE");
			MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error20003.getErrorCode());

			deviceCheckListener.OnCheckDevice(4);
			return;
		}

		if (adapter.getBluetoothLeAdvertiser() == null) {
			LogUtil.i(emptyText, "NOT_SUPPORT_NO_BLE_ADVERTISER");
			MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error20004.getErrorCode());

			deviceCheckListener.OnCheckDevice(5);
			return;
		}

		NfcManager mNfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);

		@SuppressWarnings("all")
		NfcAdapter mNfcAdapter = mNfcManager.getDefaultAdapter();

		if (mNfcAdapter != null && mNfcAdapter.isEnabled()) {
			LogUtil.i(emptyText, "NOT_SUPPORT_NFC_IS_ON");
			deviceCheckListener.OnCheckDevice(6);
			return;
		}

		// 支持BLE 返回0
		LogUtil.i(emptyText, "DEVICE_SUPPORT");
		deviceCheckListener.OnCheckDevice(0);

		// 超过一小时则更新站点数据
		if (new Date().getTime() - SpUtil.getLong(activity, "getStationDate") >= 60 * 60 * 1000) {
			StationUtil.updateStationList(activity);
		}

		byte[] qrCodeBytes = FileUtil2.readFile(qrCodeFilePath);
		byte[] processKeyBytes = FileUtil2.readFile(processKeyFilePath);
		byte[] refreshIntervalBytes = FileUtil2.readFile(refreshIntervalFilePath);

		// All three files (state, process key and interval) must exist; otherwise the in-memory
		// state is cleared and a fresh code is requested.
		boolean isExists = (null != qrCodeBytes && null != processKeyBytes && null != refreshIntervalBytes);

		if (isExists) {
			LogUtil.i(emptyText, "本地存在二维码数据文件" + userMobile);

			try {
				String qrCode = CipherUtil.decrypt(userMobile, HexUtil.bytesToString(qrCodeBytes));
				String processKey = CipherUtil.decrypt(userMobile, HexUtil.bytesToString(processKeyBytes));
				String refreshInterval = CipherUtil.decrypt(userMobile, HexUtil.bytesToString(refreshIntervalBytes));

				LogUtil.i(emptyText, "");

				byte[] statusBytes = FileUtil2.readFile(statusFilePath);
				String status = "";
				if (null != statusBytes) {
					status = HexUtil.bytesToString(statusBytes);
				}

				if (status.equals("")) {
					qrCodeMode = 0;
				}
				if (status.equals("")) {
					qrCodeMode = 1;
				}
				// The status "out", which onGateData() saves after an exit, selects mode 0.
				if (status.equals("out")) {
					qrCodeMode = 0;
				}

				// restoreState() may throw MetroQrCodeException, for example on expired data,
				// which is then handled by the catch below.
				MetroQrCodeOperator.restoreState(qrCode, processKey, Integer.parseInt(refreshInterval));

				if (isPreloadEnabled) {
					MetroQrCodeOperator.dumpState();
				}

				LogUtil.i(emptyText, "是否需要强制联网生码请求 isRefreshFromServer:" + refreshFromServer);

				// The forced refresh and the online case are signalled by throwing, so they share
				// the catch below: QRCODE_REFERSH leads to requestQrCode(1, false) and
				// QRCODE_REFERSH_SHOW_QRCODE to requestQrCode(1, true).
				if (refreshFromServer) {
					throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH, emptyText);
				}

				if (NetworkUtil.isConnected(activity)) {
					LogUtil.i(emptyText, "有网络 精细化发码逻辑");
					throw new MetroQrCodeException(MetroQrCodeExcetpionType.QRCODE_REFERSH_SHOW_QRCODE, "二维码需要联网刷新,精细化发码逻辑");
				}

				LogUtil.i(emptyText, "无网络 显示二维码");
				// The stored code is shown directly only when the device is offline, the local
				// data is valid and no refresh is forced.
				showQrCodeAndAdvertise();

			} catch (MetroQrCodeException e) {
				if (e.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {

					LogUtil.e(emptyText, "手机时间与服务器时间误差过大");
					qrCodeListener.phoneTimeValidateError();

				} else if (e.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_REFERSH_SHOW_QRCODE.getCode()) {
					LogUtil.e(emptyText, "二维码需要联网刷新,超时显示二维码");
					requestQrCode(1, true);

				} else {
					LogUtil.e(emptyText, "二维码数据错误 或 已过期:" + e.getMessage());
					requestQrCode(1, false);
				}
			} catch (Exception e) {
				// Decryption or parse failures, including a non-numeric interval, also fall back
				// to a server request.
				LogUtil.e(emptyText, "解密二维码数据失败 一般由于用户篡改了数据:" + e.getMessage());
				requestQrCode(1, false);
			}
		} else {
			LogUtil.i(emptyText, "本地不存在二维码数据文件");
			MetroQrCodeOperator.state = null;
			requestQrCode(1, false);
		}

	}

	/**
	 * Timer task scheduled by showQrCodeAndAdvertise() that rebuilds the code from the current
	 * state on each tick. It does nothing while a gate is connected, Bluetooth is off or no state
	 * is loaded. A phone clock error is reported; any other build error shows the default view and
	 * requests a new code. It runs on the Timer's own thread, so its listener calls do not happen
	 * on the main thread.
	 */
	private final class RefreshTask extends TimerTask {

		@Override
		public final void run() {

			LogUtil.i(emptyText, "[ 开始自动刷新  检测二维码 ]");

			if (isConnected) {
				LogUtil.i(emptyText, "与闸机连接未断开 不进行刷新二维码");
				return;
			}

			LogUtil.i(emptyText, "开始自动检测二维码");
			if (!isBluetoothEnabled() || MetroQrCodeOperator.state == null || MetroQrCodeOperator.state.length <= 0) {
				return;
			}

			if (isPreloadEnabled) {
				MetroQrCodeOperator.dumpState();
			}

			try {
				// Only the state build runs here; this task does not redraw the image.
				MetroQrCodeOperator.buildQrCode((MetroQrCodeInfo) null);

			} catch (MetroQrCodeException e) {
				if (e.getType().getCode() == MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR.getCode()) {
					qrCodeListener.phoneTimeValidateError();
				} else {
					qrCodeListener.OnBlueToothQrCodeShowDefault();
					requestQrCode(1, false);
				}
			} catch (Exception e) {

				LogUtil.e(emptyText, "[校验] 二维码数据其他有误:" + e.getMessage());
			}

		}
	}

	/**
	 * 取消广播重启定时器
	 */
	private void cancelAdvertiseTimers() {

		// Cancelling a Timer ends its thread, and a cancelled Timer cannot be scheduled again, so
		// the fields are nulled and startAdvertiseRestart() creates fresh ones.
		if (advertiseTimer != null) {
			advertiseTimer.cancel();
			advertiseTimer = null;
		}
		if (advertiseTask != null) {
			advertiseTask.cancel();
			advertiseTask = null;
		}

	}

	/**
	 * 取消刷码定时器
	 */
	final void cancelRefreshTimers() {

		// Follows the same pattern as cancelAdvertiseTimers(); it is called before each new
		// refresh timer and in stop().
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}

	}

	/**
	 * Stops any running advertisement and posts AdvertiseStarter on the main looper 100 ms later.
	 * The settings, advertise data and scan response are built on the first run and reused
	 * afterwards. It skips all work while a gate is connected, below Lollipop, or with Bluetooth
	 * off.
	 */
	private final class AdvertiseRestartTask extends TimerTask {

		@Override
		public final void run() {
			if (isConnected) {
				LogUtil.i(emptyText, "设备已建立连接，不重启广播");
				return;
			}

			if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP || !isBluetoothEnabled()) {
				return;
			}

			if (advertiseSettings == null) {
				AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
				// Connectable, so a gate can open a connection to the GATT server built in
				// showQrCodeAndAdvertise().
				builder.setConnectable(true);

				builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);

				// 0：不设超时，持续广播
				builder.setTimeout(0);

				// 设置广播发射功率
				builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);

				advertiseSettings = builder.build();
			}

			if (null == advertiseData) {
				AdvertiseData.Builder builder = new AdvertiseData.Builder();

				// Built once, so these bytes come from the state at the first restart and are not
				// refreshed on later restarts.
				byte[] bytes = MetroQrCodeOperator.getBluetoothAddress();

				builder.addManufacturerData(0x004c, bytes);

				advertiseData = builder.build();

			}

			if (null == scanResponseData) {

				AdvertiseData.Builder builder = new AdvertiseData.Builder();

				// The device name goes into the scan response only when it is shorter than 5
				// characters; a longer or null name leaves the scan response empty.
				if (null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
						&& null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE))
						.getAdapter().getName()
						&& ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE))
						.getAdapter().getName().length() < 5) {
					builder.setIncludeDeviceName(true);
				}

				scanResponseData = builder.build();
			}

			// Stopping before the delayed start means the same advertiseCallback never serves two
			// running advertisements.
			if (null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
					&& null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
					.getBluetoothLeAdvertiser()) {
				((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE))
						.getAdapter().getBluetoothLeAdvertiser().stopAdvertising(advertiseCallback);
			}

			Handler h = new Handler(activity.getMainLooper());
			h.postDelayed(new AdvertiseStarter(BleQrCodeAdvertiser.this), 100);

		}
	}

	/**
	 * 重启广播
	 */
	final void startAdvertiseRestart() {
		// Does nothing with Bluetooth off. From Android 8.0 (O) the restart runs once immediately;
		// on older versions it runs at once and then every 10000 ms, and each run stops and starts
		// advertising again.
		if (isBluetoothEnabled()) {
			cancelAdvertiseTimers();

			advertiseTimer = new Timer();
			advertiseTask = new AdvertiseRestartTask();

			if (VERSION.SDK_INT >= VERSION_CODES.O) {
				advertiseTimer.schedule(advertiseTask, 0);

			} else {
				advertiseTimer.schedule(advertiseTask, 0, 10000);
			}
		}
	}

	/**
	 * 停止发射广播
	 */
	final void stopAdvertise() {

		// Cancels the restart timer before stopping, so a pending AdvertiseRestartTask cannot
		// start advertising again; the stop call is skipped when Bluetooth is off or no callback
		// exists.
		if (null == activity) {
			return;
		}

		if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
			isAdvertising = false;

			cancelAdvertiseTimers();
			if (isBluetoothEnabled() && null != advertiseCallback
					&& null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
					&& null != ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser()) {
				((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeAdvertiser().stopAdvertising(advertiseCallback);
			}
		}

	}

	/**
	 * 蓝牙关闭时丢弃已建的GATT服务，下次显示二维码时重建
	 */
	final void removeSvr() {
		gattService = null;
	}

	/**
	 * GATT服务端关闭后丢弃，下次显示二维码时重新打开
	 */
	final void disconnSvr() {
		gattServer = null;
	}

	/**
	 * 主动断开与闸机的连接
	 */
	final void disconnectGate() {
		// The flags are cleared before the connection is cancelled, so RefreshTask and
		// AdvertiseRestartTask resume work on their next run; nothing is cancelled when there is
		// no server or no recorded device.
		isAdvertising = false;
		isConnected = false;
		if (null != gattServer && null != connectedDevice) {
			LogUtil.i(emptyText, "开始主动断开与闸机连接");
			gattServer.cancelConnection(connectedDevice);
		}
	}

	/**
	 * 回复闸机数据，回写二维码状态并通知开门结果
	 *
	 * @param device   闸机设备
	 * @param gateData 闸机发来的数据
	 * @param reply    回复闸机的数据
	 */
	final void onGateData(BluetoothDevice device, byte[] gateData, byte[] reply) {
		// Validates lengths first, so the gateData and reply offsets read below are in range.
		if (!isGateDataLengthValid(gateData, reply)) {
			LogUtil.e(emptyText, "闸机数据长度错误");
			return;
		}

		LogUtil.i(emptyText, SHQRLib.getIsDayTicket() ? "" : "");
		// With a day ticket, the exchange stops before any reply is sent when isMacMismatch()
		// holds and reply[4] is not 108.
		if (SHQRLib.getIsDayTicket() && reply[4] != 108 && MetroQrCodeOperator.isMacMismatch(gateData)) {
			LogUtil.i(emptyText, "当前为磁浮站点，日票不支持磁浮，流程终止。");
			qrCodeListener.OnDayTicketWithMaglev();
			return;
		}

		LogUtil.i(emptyText, "" + HexUtil.toHexString(reply));
		// The reply is sent only when the server still has the service; it is set on the read
		// characteristic and then notified to the device.
		if (null == gattServer || null == gattServer.getService(UUID.fromString(emptyUuidService))) {
			return;
		}

		BluetoothGattCharacteristic characteristic = gattServer.getService(UUID.fromString(emptyUuidService))
				.getCharacteristic(UUID.fromString(emptyUuidRead));
		characteristic.setValue(reply);
		if (null == device) {
			return;
		}

		// When the notification fails, the method returns, so the state is not written back and no
		// success is reported.
		if (!gattServer.notifyCharacteristicChanged(device, characteristic, false)) {
			LogUtil.e(emptyText, "发送正确32失败");
			return;
		}

		LogUtil.i(emptyText, "发送正确32成功 ");
		MpassMonitorUtil.reportTtBackInterval(HexUtil.toHexString(reply));

		boolean hasMaglevRight = reply[4] == 108;
		String cardNo = MetroQrCodeOperator.getCardNo();
		// 1:普通线路 2:磁浮
		int lineType;
		// 1:进站 2:出站
		int inOutType;
		// 时间戳减去8小时（28800000毫秒）
		if (MetroQrCodeOperator.isMacMismatch(gateData)) {
			// In the isMacMismatch() case, the gate side comes from gateData bytes 48 to 49 and
			// the other trip end from stored state bytes 60 to 65; isRewriteFlagSet() selects
			// entry (1) or exit (2), and both gate numbers stay empty.
			lineType = 2;
			if (MetroQrCodeOperator.isRewriteFlagSet(gateData)) {
				inOutType = 1;
			} else {
				inOutType = 2;
			}
			if (inOutType == 1) {
				entryStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 48, 50));
				entryGateNo = "";
				exitStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 60, 62));
				exitGateNo = "";
				entryTime = dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime());
				// The stored time is 4 bytes read as hex text and parsed as seconds; for example,
				// bytes 00 00 0E 10 give "00000E10", which is 3600 s or 3600000 ms, and -25200000
				// ms after the offset.
				exitTime = dateFormat.format(new Date(Integer.parseInt(HexUtil.toHexString(
						Arrays.copyOfRange(MetroQrCodeOperator.state, 62, 66)), 16) * 1000L - 28800000L));
			} else {
				entryStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 60, 62));
				entryGateNo = "";
				exitStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 48, 50));
				exitGateNo = "";
				entryTime = dateFormat.format(new Date(Integer.parseInt(HexUtil.toHexString(
						Arrays.copyOfRange(MetroQrCodeOperator.state, 62, 66)), 16) * 1000L - 28800000L));
				exitTime = dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime());
			}
		} else {
			lineType = 1;
			// In the normal case, isPendingFlagSet() selects the direction. An entry reads the
			// current station and gate from bytes 4 to 7 and the earlier trip end from bytes 25 to
			// 32, while an exit reads the entry from bytes 17 to 24 and the current station from
			// bytes 4 to 7; the current side always gets the phone's current time.
			if (MetroQrCodeOperator.isPendingFlagSet(gateData)) {
				inOutType = 1;
			} else {
				inOutType = 2;
			}
			if (inOutType == 1) {
				entryStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 4, 6));
				entryGateNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 6, 8));
				exitStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 25, 27));
				exitGateNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 27, 29));
				entryTime = dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime());
				exitTime = dateFormat.format(new Date(Integer.parseInt(HexUtil.toHexString(
						Arrays.copyOfRange(gateData, 29, 33)), 16) * 1000L - 28800000L));
			} else {
				entryStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 17, 19));
				entryGateNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 19, 21));
				exitStationNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 4, 6));
				exitGateNo = HexUtil.toHexString(Arrays.copyOfRange(gateData, 6, 8));
				entryTime = dateFormat.format(new Date(Integer.parseInt(HexUtil.toHexString(
						Arrays.copyOfRange(gateData, 21, 25)), 16) * 1000L - 28800000L));
				exitTime = dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime());
			}
		}

		try {
			// Station numbers are matched against the trimmed stationNo values of the stored list,
			// or of StationData.DEFAULT_JSON when none is stored; the first match wins.
			String stationJson = StationUtil.getStationList(activity);
			JSONArray stationList = (stationJson == null ? new JSONObject(StationData.DEFAULT_JSON)
					: new JSONObject(stationJson)).getJSONArray("stationList");
			for (int i = 0; i < stationList.length(); i++) {
				if (stationList.getJSONObject(i).getString("stationNo").trim().equals(entryStationNo)) {
					entryStationName = stationList.getJSONObject(i).getString("stationName").trim();
					break;
				}
			}
			for (int i = 0; i < stationList.length(); i++) {
				if (stationList.getJSONObject(i).getString("stationNo").trim().equals(exitStationNo)) {
					exitStationName = stationList.getJSONObject(i).getString("stationName").trim();
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.e(emptyText, "");
		}

		// An entry where isMacMismatch() holds but hasMaglevRight is false triggers an online
		// check with request type 2; offline, the check is skipped.
		if (!hasMaglevRight && MetroQrCodeOperator.isMacMismatch(gateData) && inOutType == 1) {
			LogUtil.i(emptyText, "");
			if (NetworkUtil.isConnected(activity)) {
				LogUtil.i(emptyText, "有网络，校验是否有磁浮生码能力");
				requestQrCode(2, false);
			} else {
				LogUtil.i(emptyText, "无网络，不校验是否有磁浮生码能力");
			}
		}

		LogUtil.i(emptyText, "回写数据到内存 ");
		// The state is written back in memory before saving, so both the saved file and the new
		// image reflect the state after the gate exchange.
		MetroQrCodeOperator.restoreFromCommand(gateData);
		if (isPreloadEnabled) {
			MetroQrCodeOperator.dumpState();
		}

		LogUtil.i(emptyText, "回写数据到本地文件 ");
		// An exit saves the status "out", which checkDevice() maps to mode 0 at the next start.
		saveQrCodeFiles(MetroQrCodeOperator.getStateHex(), null, inOutType == 1 ? "" : "out", null);

		LogUtil.i(emptyText, "");
		byte[] qrCodeImage = QrCodeImageUtil.create(activity, MetroQrCodeOperator.getStateHex(),
				showLogoIcon ? BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qrcode_logo)
						: null);
		if (null != qrCodeImage) {
			// The redrawn image carries inOutType as its mode.
			qrCodeMode = inOutType;
			qrCodeListener.showQrCode(qrCodeImage, qrCodeMode);
		} else {
			qrCodeListener.createQrCodeError();
		}
		qrCodeListener.OnBlueToothQrCodeVisible();

		LogUtil.i(emptyText,
				new StringBuilder("").append(cardNo).append("")
						.append(lineType == 1 ? "" : "")
						.append("").append(entryStationName)
						.append("").append(entryStationNo)
						.append("").append(entryGateNo)
						.append("").append(entryTime)
						.append(",出站站点名字：").append(exitStationName)
						.append(",出站站点编号：").append(exitStationNo)
						.append(",出站闸机编号：").append(exitGateNo)
						.append("").append(exitTime)
						.append("").append(inOutType == 1 ? "" : "")
						.append("").append(hasMaglevRight ? "" : "").toString());
		LogUtil.i(emptyText, "回写后的二维码数据:" + MetroQrCodeOperator.getStateHex());

		endTime = new Date();
		// The reported duration is endTime minus startTime in milliseconds.
		if (inOutType == 1) {
			MpassMonitorUtil.reportInStation(hasMaglevRight, entryStationNo + entryGateNo, entryStationName,
					"" + (endTime.getTime() - startTime.getTime()), MetroQrCodeOperator.getStateHex());
		} else {
			MpassMonitorUtil.reportOutStation(hasMaglevRight, exitStationNo + exitGateNo, exitStationName,
					"" + (endTime.getTime() - startTime.getTime()), MetroQrCodeOperator.getStateHex());
		}

		// One 200 ms vibration with no initial delay; -1 means the pattern does not repeat.
		if (vibrator.hasVibrator()) {
			if (VERSION.SDK_INT >= VERSION_CODES.O) {
				VibrationEffect effect = VibrationEffect.createWaveform(new long[]{0, 200}, -1);
				vibrator.vibrate(effect);
			} else {
				vibrator.vibrate(new long[]{0, 200}, -1);
			}
		}

		qrCodeListener.OpenDoorSuccess(cardNo, lineType, entryStationName, entryStationNo, entryGateNo, entryTime,
				exitStationName, exitStationNo, exitGateNo, exitTime, inOutType, hasMaglevRight);
	}

	/**
	 * 校验闸机数据及回复数据长度是否满足解析所需的偏移
	 */
	private static boolean isGateDataLengthValid(byte[] gateData, byte[] reply) {
		// The minimums follow the highest offsets read: reply[4] needs 5 bytes, the normal layout
		// reads up to byte 32 and so needs 33, and the isMacMismatch() layout reads bytes 48 and
		// 49 and so needs 50. For example, 40 bytes pass in the normal case but fail when
		// isMacMismatch() is true.
		if (null == gateData || null == reply || reply.length < 5 || gateData.length < 33) {
			return false;
		}
		return !MetroQrCodeOperator.isMacMismatch(gateData) || gateData.length >= 50;
	}

}
