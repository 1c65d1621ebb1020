/*
 * Thin wrapper that forwards start, stop and destroy to one BleQrCodeAdvertiser built from the
 * caller's listeners. After destroyQRCode the advertiser reference is dropped, and later start or
 * stop calls do nothing. A new SHQRCode84 is needed to show a code again.
 */
package com.zenvono.library;

import com.zenvono.library.bluetooth.BleQrCodeAdvertiser;
import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;

/**
 * 84字节(老版本)二维码入口。本地保存的84字节二维码在开始时由 BleQrCodeAdvertiser 升级为128字节，
 * 之后与 SHQRCode128 的内部取码流程相同；需先调用 SHQRLib.init
 */
public class SHQRCode84 {

    private BleQrCodeAdvertiser qrCodeManager;

    public SHQRCode84(OnBlueToothListener bluetoothListener, OnCheckDeviceListener checkDeviceListener,
                      OnInSideGetQrCodeListener insideQrCodeListener, OnQrCodeListener qrCodeListener) {
        qrCodeManager = new BleQrCodeAdvertiser(bluetoothListener, checkDeviceListener, insideQrCodeListener, null, qrCodeListener);
    }

    /**
     * 开始二维码
     * @param refresh 是否强制联网刷新二维码
     */
    public void startQRCode(boolean refresh) {
        // The null check makes calls after destroyQRCode return quietly instead of throwing.
        if (null != qrCodeManager) {
            qrCodeManager.start(refresh);
        }
    }

    /**
     * 停止二维码
     */
    public void stopQRCode() {
        if (null != qrCodeManager) {
            qrCodeManager.stop();
        }
    }

    /**
     * 销毁二维码
     */
    public void destroyQRCode() {
        if (null != qrCodeManager) {
            // The reference is cleared after destroy, so a second destroyQRCode call does not
            // reach the advertiser again.
            qrCodeManager.destroy();
            qrCodeManager = null;
        }
    }
}
