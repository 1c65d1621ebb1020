/*
 * Runs as the delayed retry after an advertising failure, re-running the advertiser's device check
 * unless the advertiser has been destroyed.
 */
package com.zenvono.library.bluetooth;

 final class AdvertiseRestartRunnable implements Runnable {
    final BleAdvertiseCallback callback;

    AdvertiseRestartRunnable(BleAdvertiseCallback bleAdvertiseCallback) {
        this.callback = bleAdvertiseCallback;
    }

    public final void run() {
                if (!callback.ble.isDestroyed) {
            callback.ble.checkDevice();
        }
    }
}
