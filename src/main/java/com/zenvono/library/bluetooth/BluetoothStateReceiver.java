/*
 * Reacts to Bluetooth adapter state broadcasts for a BleQrCodeAdvertiser. When the adapter turns
 * on, it reports state 1 and calls checkDevice. When it turns off, it restores the default QR
 * code, tears down the GATT service and server, cancels the refresh timers, stops advertising and
 * reports state 3. On an adapter error, it reports monitor code 20006, reports state 2 and
 * restores the default QR code. Other actions and states are ignored.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final BleQrCodeAdvertiser owner;

    BluetoothStateReceiver(BleQrCodeAdvertiser bfbleQRCodeAdvertiser) {
        super();
        this.owner = bfbleQRCodeAdvertiser;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "android.bluetooth.adapter.action.STATE_CHANGED":
                // A missing state extra defaults to 0, which matches no case, so that broadcast is
                // ignored.
                switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0)) {
                    case 12://STATE_ON = 12(蓝牙开启成功)
                        LogUtil.i("", "蓝牙打开成功");
                        this.owner.bleListener.OnBlueToothStateChange(1);
                        this.owner.checkDevice();
                        break;
                    case BluetoothAdapter.STATE_OFF://关闭广播
                        LogUtil.i("", "蓝牙关闭成功");
                        this.owner.qrCodeListener.OnBlueToothQrCodeShowDefault();//关闭二维码还原
                        if (null != this.owner.gattService) {
                            this.owner.removeSvr();

                        }
                        // The server's services are cleared and the server is closed before
                        // disconnSvr runs, and only when a server exists.
                        if (null != this.owner.gattServer) {
                            this.owner.gattServer.clearServices();
                            this.owner.gattServer.close();
                            this.owner.disconnSvr();

                        }
                        this.owner.cancelRefreshTimers();
                        this.owner.stopAdvertise();
                        this.owner.bleListener.OnBlueToothStateChange(3);
                        break;
                    case BluetoothAdapter.ERROR://打开蓝牙失败
                        LogUtil.i("", "蓝牙打开失败");
                        MpassMonitorUtil.reportBleTimeout(MpassMonitorUtil.ErrorCode.Error20006.getErrorCode());
                        this.owner.bleListener.OnBlueToothStateChange(2);
                        this.owner.qrCodeListener.OnBlueToothQrCodeShowDefault();//关闭二维码还原
                        break;
                }
        }
    }
}
