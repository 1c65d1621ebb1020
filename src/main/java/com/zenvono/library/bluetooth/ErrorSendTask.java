/*
 * Acts on the status byte of the reply built for a completed 31 data packet, running on the main
 * looper. With STATUS_DATA_ERROR, it writes the reply into the characteristic, notifies the gate
 * device, reports the reply to monitoring if the notify succeeded, and then calls disconnectGate
 * whether or not it succeeded. With status 0, it hands the device, the assembled qrCodeBuffer and
 * the reply to onGateData. Any other status does nothing.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;
import com.zenvono.library.util.HexUtil;
import com.zenvono.library.util.ProtocolConstants;

import java.util.UUID;

final class ErrorSendTask implements Runnable {
    final WriteRequestTask parent;
    final byte code;
    final byte[] data;

    ErrorSendTask(WriteRequestTask parent, byte code, byte[] data) {
        this.parent = parent;
        this.code = code;
        this.data = data;
    }

    @Override
    public final void run() {
        byte resolutionStatus = this.code;
        final byte[] response = this.data;
        //闸机因数据异常发送32
        if (resolutionStatus == ProtocolConstants.STATUS_DATA_ERROR) {
            final BluetoothGattService gattService = this.parent.parent.owner.gattServer.getService(UUID
                    .fromString(""));
            final BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID
                    .fromString(""));
            characteristic.setValue(response);

            LogUtil.i("", "" + HexUtil.toHexString(response));

            // The final false sends a notification rather than an indication, so no
            // acknowledgement from the gate is awaited.
            boolean issuccess = this.parent.parent.owner.gattServer.notifyCharacteristicChanged(this.parent.device,
                    characteristic, false);
            if (issuccess) {
                MpassMonitorUtil.reportSendErrorResponse(HexUtil.toHexString(response));
                LogUtil.i("", "发送错误32成功");
            } else {
                LogUtil.e("", "发送错误32失败");
            }
            // 重置数据
            this.parent.parent.owner.disconnectGate();
        }
        if (resolutionStatus == 0) {
            this.parent.parent.owner.onGateData(this.parent.device, this.parent.parent.owner.qrCodeBuffer
                    , response);
        }
    }
}
