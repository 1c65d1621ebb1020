package com.zenvono.library.listener;

/**
 * 蓝牙状态及BLE广播状态回调
 */
public interface OnBlueToothListener {

    /**
     * 蓝牙状态变化
     *
     * @param state 1:打开成功 2:打开失败 3:已关闭
     */
    void OnBlueToothStateChange(int state);

    /**
     * BLE广播状态变化
     *
     * @param state 1:广播成功 2-6:广播失败(见SHQRCode128.ADVERTISE_*) 7:其他失败
     */
    void OnBlueToothAdvertiseStateChange(int state);
}
