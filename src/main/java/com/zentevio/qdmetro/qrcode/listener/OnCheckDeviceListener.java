package com.zentevio.qdmetro.qrcode.listener;

/**
 * 设备检测回调，type 为 QDMetroService.DEVICE_CHECK_* 中的一步
 */
public interface OnCheckDeviceListener {
    void onCheckDevice(int type);
}
