/*
 * Tracks the Bluetooth adapter for the QR flow. It checks whether an adapter and BLE support
 * exist, asks the adapter to turn on, and listens for ACTION_STATE_CHANGED through one receiver on
 * the held context. The receiver routes ON and OFF transitions to the BleEventCallback used while
 * checking, or, if that is absent, to the BleStateListener used once the code is shown. Setting
 * either one clears the other and registers the receiver once. stopChecking and release clear both
 * and unregister the receiver.
 */
package lorlelin;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zentevio.qdmetro.qrcode.QDMetroService;

/**
 * 蓝牙检测：是否可用、是否支持低功耗蓝牙、打开蓝牙，并监听蓝牙开关。
 * 检测期间的回调（BleEventCallback）和展示二维码以后的监听（BleStateListener）同时只有一个生效。
 */
public class BleManager {

    /**
     * 展示二维码以后的蓝牙开关监听
     */
    public interface BleStateListener {
        void onBleStateChanged(boolean enabled);
    }

    public final Context context;
    public BleEventCallback eventCallback;
    public BleStateListener stateListener;
    /**
     * Keeps registration single and allows unregistering only after a registration, since
     * unregisterReceiver throws for a receiver that was never registered.
     */
    public boolean receiverRegistered;

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            int previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
            // TURNING_ON, TURNING_OFF and a missing extra (ERROR) are ignored, so callbacks see
            // only settled states.
            if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                return;
            }
            // ON maps to BLUETOOTH_TURN_ON; OFF coming from TURNING_ON maps to
            // BLUETOOTH_TURN_ON_ERROR; OFF from any other previous state maps to
            // BLUETOOTH_TURN_OFF.
            if (eventCallback != null) {
                // 打开过程中又回到关闭，即打开失败
                eventCallback.onStateChanged(state == BluetoothAdapter.STATE_ON
                        ? QDMetroService.BLUETOOTH_TURN_ON
                        : previous == BluetoothAdapter.STATE_TURNING_ON
                        ? QDMetroService.BLUETOOTH_TURN_ON_ERROR : QDMetroService.BLUETOOTH_TURN_OFF);
            } else if (stateListener != null) {
                // After the code is shown, the listener only learns on or off, with no error case.
                stateListener.onBleStateChanged(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    public BleManager(Context context) {
        // Prefers the application context, so the receiver registration does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isBleLowSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 蓝牙已打开返回 true；否则请求打开并返回 false，打开的结果由状态广播送到回调
     */
    public boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        // A SecurityException is printed and the method still returns false, the same value a
        // pending request returns.
        try {
            adapter.enable();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The checking callback replaces any state listener, so only one of them receives broadcasts.
     */
    public void setBleEventCallback(BleEventCallback callback) {
        eventCallback = callback;
        stateListener = null;
        registerReceiver();
    }

    public void setBleStateListener(BleStateListener listener) {
        stateListener = listener;
        eventCallback = null;
        registerReceiver();
    }

    /**
     * 停止监听蓝牙状态
     */
    public void stopChecking() {
        // Both targets are cleared before unregistering, so a broadcast already in flight reaches
        // neither.
        eventCallback = null;
        stateListener = null;
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(stateReceiver);
        }
    }

    public void release() {
        stopChecking();
    }

    private void registerReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }
}
