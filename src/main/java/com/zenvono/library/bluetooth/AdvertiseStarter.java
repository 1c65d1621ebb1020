/*
 * Starts BLE advertising for the owning BleQrCodeAdvertiser with the owner's advertise settings,
 * advertise data, scan response data and callback. It looks the adapter up again on every run and
 * does nothing when the adapter or its LE advertiser is null.
 */
package com.zenvono.library.bluetooth;

import android.bluetooth.BluetoothManager;

final class AdvertiseStarter implements Runnable {
    final BleQrCodeAdvertiser owner;

    AdvertiseStarter(BleQrCodeAdvertiser bfbleQRCodeAdvertiser) {
        this.owner = bfbleQRCodeAdvertiser;
    }

    @Override
    public final void run() {
        if (null != ((BluetoothManager) this.owner.activity.getSystemService("bluetooth")).getAdapter() && null != ((BluetoothManager) this.owner.activity.getSystemService("bluetooth")).getAdapter().getBluetoothLeAdvertiser()) {
            ((BluetoothManager) this.owner.activity.getSystemService("bluetooth")).getAdapter().getBluetoothLeAdvertiser().startAdvertising(this.owner.advertiseSettings, this.owner.advertiseData, this.owner.scanResponseData, this.owner.advertiseCallback);
        }
    }
}
