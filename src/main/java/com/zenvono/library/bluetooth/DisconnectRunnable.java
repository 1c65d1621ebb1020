/*
 * Scheduled disconnect step: stops the advertiser when its isStarted flag is false, and otherwise
 * only logs that the connection is kept.
 */
package com.zenvono.library.bluetooth;

import com.zenvono.library.log.LogUtil;

 final class DisconnectRunnable implements Runnable {
    final BleQrCodeAdvertiser ble;

    DisconnectRunnable(BleQrCodeAdvertiser bleQrCodeAdvertiser) {
        this.ble = bleQrCodeAdvertiser;
    }

    public final void run() {
                if (!ble.isStarted) {
            ble.stop();
        } else {
            LogUtil.i("SHBle128", "BOM 不主动断开与闸机连接");
        }
    }
  }
