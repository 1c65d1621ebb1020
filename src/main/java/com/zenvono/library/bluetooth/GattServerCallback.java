/*
 * Receives GATT server events for a BleQrCodeAdvertiser. A successful service add is checked for
 * duplicates before advertising restarts, and a disconnect clears the owner's connected and
 * advertising flags. Reads are answered with the characteristic's current value. Writes are
 * acknowledged and then handed to a WriteRequestTask on the main looper, where the owner's
 * protocol state is changed.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;
import com.zenvono.library.util.HexUtil;

import java.util.UUID;

final class GattServerCallback extends BluetoothGattServerCallback {
    final BleQrCodeAdvertiser owner;

    GattServerCallback(BleQrCodeAdvertiser bfbleQRCodeAdvertiser) {
        super();
        this.owner = bfbleQRCodeAdvertiser;
    }

    @Override
    public final void onServiceAdded(int n, BluetoothGattService bluetoothGattService) {
        super.onServiceAdded(n, bluetoothGattService);
        if (n == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.i("", "广播服务添加成功 " + bluetoothGattService.getUuid().toString() + " status: success" + " service个数:" + this.owner.gattServer.getServices().size());
            // Counts the registered services whose UUID equals the target one; more than one means
            // the same service was added twice.
            int single = 0;
            for (BluetoothGattService service : this.owner.gattServer.getServices()) {
                if (service.getUuid().equals(UUID.fromString(""))) {
                    single++;
                }
            }
            // With duplicates, the server is cleared, closed and dropped through disconnSvr, and
            // checkDevice then rebuilds the setup. With zero or one match, advertising is
            // restarted.
            if (single > 1) {
                LogUtil.e("", "诡异的问题：存在" + single + "个相同的服务");
                MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error21002.getErrorCode());
                this.owner.gattServer.clearServices();
                this.owner.gattServer.close();
                this.owner.disconnSvr();
                this.owner.checkDevice();
            } else {
                this.owner.startAdvertiseRestart();
            }

        } else {
            LogUtil.i("", "");
            // A failed add starts no advertising; only advertise state 7 is reported.
            this.owner.bleListener.OnBlueToothAdvertiseStateChange(7);
        }
    }

    //监听是否有设备连接本机
    @Override
    public final void onConnectionStateChange(BluetoothDevice bluetoothDevice, int n, int newState) {
        super.onConnectionStateChange(bluetoothDevice, n, newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            LogUtil.i("", "有设备成功连接本机 设备信息:" + bluetoothDevice.getAddress() + "," + bluetoothDevice.getName() + "," + bluetoothDevice.getType());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            LogUtil.i("", "与设备的连接已断开 设备信息:" + bluetoothDevice.getAddress() + "," + bluetoothDevice.getName() + "," + bluetoothDevice.getType());
            // Clearing isAdvertising makes WriteRequestTask ignore further data fragments until a
            // new authentication request succeeds.
            this.owner.isConnected = false;
            this.owner.isAdvertising = false;
        }
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice bluetoothDevice, int requestId, int offset, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        super.onCharacteristicReadRequest(bluetoothDevice, requestId, offset, bluetoothGattCharacteristic);
        // The characteristic's stored value is returned at the requested offset, so a reader sees
        // whatever value was last set before a notification.
        this.owner.gattServer.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, bluetoothGattCharacteristic.getValue());
    }

    // 接收到数据
    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice bluetoothDevice,
                                                   int requestId, BluetoothGattCharacteristic bluetoothGattCharacteristic,
                                                   boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        super.onCharacteristicWriteRequest(bluetoothDevice, requestId,
                bluetoothGattCharacteristic, preparedWrite,
                responseNeeded, offset, value);
        LogUtil.e("", "闸机发过来的数据: " + HexUtil.toHexString(value));
        if (responseNeeded) {
            // The write is acknowledged with the received bytes before any parsing, so the gate
            // gets a response even when the packet is later rejected.
            this.owner.gattServer.sendResponse(bluetoothDevice, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
        final byte[] data = value;
        final BluetoothDevice device = bluetoothDevice;
        // Processing is posted to the main looper, so packet assembly and owner state changes run
        // on one thread in arrival order, together with the tasks that WriteRequestTask posts.
        new Handler(this.owner.activity.getMainLooper()).post(new WriteRequestTask(this, data, device));
    }
}
