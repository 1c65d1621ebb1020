package com.zenvono.library.listener;

/**
 * 设备检测结果回调
 */
public interface OnCheckDeviceListener {

    /**
     * @param state 0:支持 1-6:不支持的原因(见SHQRCode128.NOT_SUPPORT_*)
     */
    void OnCheckDevice(int state);
}
