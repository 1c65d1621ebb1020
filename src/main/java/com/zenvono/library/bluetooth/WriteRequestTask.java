/*
 * Parses one packet written by the gate, running on the main looper. A 7- or 8-byte packet with a
 * matching length header and byte 2 equal to 51 is an authentication request. For that request,
 * the task records the connection, arms the owner's timeout, hides the QR code for 1.5 s and
 * notifies the gate with an authentication response. While isAdvertising is set, other packets are
 * fragments of a 31 data packet and are appended into qrCodeBuffer. Once exactly 60 bytes have
 * arrived, the reply is built and an ErrorSendTask acts on its status.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;
import com.zenvono.library.util.HexUtil;

import java.util.Date;
import java.util.UUID;

final class WriteRequestTask implements Runnable {
    final GattServerCallback parent;
    final byte[] data;
    final BluetoothDevice device;

    WriteRequestTask(GattServerCallback parent, byte[] data, BluetoothDevice device) {
        this.parent = parent;
        this.data = data;
        this.device = device;
    }

    @Override
    public final void run() {
        byte[] data = this.data;

        // 7或8字节的包为认证请求，其余为31数据包的分片
        if (this.data.length == 7 || this.data.length == 8) {
            // The first two bytes, rendered as a hex string and parsed in base 16, give the body
            // length, and adding the two header bytes must give the packet length: 0x00 0x05 gives
            // 5 + 2 = 7.
            int byteNums = Integer.parseInt(HexUtil.toHexString(new byte[]{this.data[0], this.data[1]}), 16) + 2;
            if (byteNums == this.data.length) {
                if (this.data[2] == 51) {
                    // isStarted is true only for an 8-byte request whose last byte is 0x01;
                    // resetting it first means a 7-byte request clears an earlier true value.
                    this.parent.owner.isStarted = false;
                    if (8 == this.data.length && 0x01 == this.data[7]) {
                        this.parent.owner.isStarted = true;
                    }

                    parent.owner.connectedDevice = this.device;
                    parent.owner.isConnected = true;
                    //记录当前时间
                    parent.owner.startTime = new Date();
                    //账户认证请求包日志
                    MpassMonitorUtil.reportSendCmd34Response(HexUtil.toHexString(this.data));

                    // Schedules the owner's timeoutRunnable 3 s later; this is skipped when either
                    // the handler or the runnable is null.
                    if (parent.owner.handler != null && parent.owner.timeoutRunnable != null) {
                        parent.owner.handler.postDelayed(parent.owner.timeoutRunnable, 3 * 1000);
                    }
                    this.parent.owner.qrCodeListener.OnBlueToothQrCodeInVisible();
                    new Handler(this.parent.owner.activity.getMainLooper()).postDelayed(new QrVisibleTask(this), 1500L);
                    // 认证码发包
                    try {
                        // 获取服务
                        final BluetoothGattService gattService = parent.owner.gattServer.getService(UUID.fromString(""));
                        // 获取特征
                        final BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID
                                .fromString(""));
                        final byte[] response = MetroQrCodeOperator.buildBleAuthResponse(parent.owner.isStarted, data);
                        characteristic.setValue(response);
                        LogUtil.i("", "蓝牙双向认证成功");
                        boolean isSuccess = this.parent.owner.gattServer.notifyCharacteristicChanged(device, characteristic, false);
                        if (isSuccess) {
                            //认证码发包日志
                            MpassMonitorUtil.reportSendSuccessResponse(HexUtil.toHexString(response));
                            // retryCount is the write offset into qrCodeBuffer, so it is reset to
                            // 0 and isAdvertising is set only after a successful notify; a failed
                            // notify leaves both unchanged.
                            this.parent.owner.retryCount = 0;
                            this.parent.owner.isAdvertising = true;
                            LogUtil.i("", "发送账户认证码给闸机成功");
                        } else {
                            LogUtil.e("", "");
                        }
                    } catch (Exception e) {
                        LogUtil.e("", "" + e.getMessage());
                        // Any exception while building or sending the response drops the gate
                        // connection.
                        this.parent.owner.disconnectGate();
                    }
                }
            }
        } else if (this.parent.owner.isAdvertising) {
            int stampBufferLen = this.data.length;
            int num = this.parent.owner.retryCount;
            byte[] buffer = this.parent.owner.qrCodeBuffer;
            // Rejects a fragment that would write past the end of qrCodeBuffer and leaves the
            // buffer and offset as they are.
            if (buffer == null || num < 0 || stampBufferLen > buffer.length - num) {
                LogUtil.e("", "31数据包长度异常超过缓冲区  " + "长度:" + ((long) num + stampBufferLen));
                return;
            }
            System.arraycopy(this.data, 0, buffer, num, stampBufferLen);
            this.parent.owner.retryCount += stampBufferLen;
            // With 20-byte fragments, the third brings retryCount to 60 and completes the packet;
            // going past 60 only logs and leaves the count and flag set.
            if (this.parent.owner.retryCount >= 60) {
                if (this.parent.owner.retryCount > 60) {
                    LogUtil.e("", "31数据包长度异常超过60字节  " + "长度:" + parent.owner.qrCodeBuffer.length);
                } else {
                    LogUtil.i("", "31数据包已完整:" + HexUtil.toHexString(this.parent.owner.qrCodeBuffer) + "" +
                            "" + this.parent.owner.qrCodeBuffer.length);
                    MpassMonitorUtil.reportReceiveRewriteData(HexUtil.toHexString(this.parent.owner.qrCodeBuffer));
                    final byte[] response = MetroQrCodeOperator.buildReplyFor31(this.parent.owner.qrCodeBuffer);
                    // Byte 3 of the reply is the resolution status that ErrorSendTask checks.
                    byte resolutionStatus = response[3];
                    this.parent.owner.retryCount = 0;
                    // The offset and flag are cleared before the reply is acted on, so later
                    // writes are ignored until the next authentication.
                    this.parent.owner.isAdvertising = false;

                    new Handler(this.parent.owner.activity.getMainLooper()).post(new ErrorSendTask(this, resolutionStatus, response));
                }
            }

        }

    }
}
