/*
 * Receives the results of starting BLE advertising and passes them to the advertiser's listener as
 * state codes: 1 on success, and 2 to 6 for failure codes 1 to 5. Each failure is also reported to
 * the monitor with its code, and some failures schedule a retry through AdvertiseRestartRunnable.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Handler;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;

final class BleAdvertiseCallback extends AdvertiseCallback {
    final BleQrCodeAdvertiser ble;

    BleAdvertiseCallback(BleQrCodeAdvertiser bleQrCodeAdvertiser) {
        this.ble = bleQrCodeAdvertiser;
    }

    public final void onStartSuccess(AdvertiseSettings advertiseSettings) {
        super.onStartSuccess(advertiseSettings);
        ble.bleListener.OnBlueToothAdvertiseStateChange(1);
        LogUtil.i("SHBle128", "BLE广播启动成功:" + MetroQrCodeOperator.getBluetoothAddressHex());
    }

    public final void onStartFailure(int i) {
        super.onStartFailure(i);
        MpassMonitorUtil.reportBleTimeoutWithCode(MpassMonitorUtil.ErrorCode.Error20007.getErrorCode(), String.valueOf(i));
        // Codes 1 to 5 are the Android AdvertiseCallback failure constants, from data too large up
        // to feature unsupported; any other code sends no state change.
        if (i == 1) {
            LogUtil.e("SHBle128", "广播开启错误,数据大于31个字节");
            ble.bleListener.OnBlueToothAdvertiseStateChange(2);
        } else if (i == 2) {
            LogUtil.e("SHBle128", "广播开启错误,没有广播实例");
            ble.bleListener.OnBlueToothAdvertiseStateChange(3);
        } else if (i == 3) {
            LogUtil.e("SHBle128", "广播开启错误,启动一个正在广播的广播");
            ble.bleListener.OnBlueToothAdvertiseStateChange(4);
        } else if (i == 4) {
            LogUtil.e("SHBle128", "广播开启错误,由于内部错误失败");
            ble.bleListener.OnBlueToothAdvertiseStateChange(5);
        } else if (i == 5) {
            LogUtil.e("SHBle128", "广播开启错误,在这个平台上不支持此功能");
            ble.bleListener.OnBlueToothAdvertiseStateChange(6);
        }
        LogUtil.e("SHBle128", "启动广播失败 错误码:" + i);
        // Codes 2 and 3 and any unlisted code retry after 3000 ms on the activity's main looper;
        // codes 1, 4 and 5 are not retried.
        if (i != 1 && i != 4 && i != 5) {
            LogUtil.e("SHBle128", "延迟3000ms重启");
            new Handler(ble.activity.getMainLooper()).postDelayed(new AdvertiseRestartRunnable(this), 3000);
        }
    }
}
