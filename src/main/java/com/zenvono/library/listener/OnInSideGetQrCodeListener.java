package com.zenvono.library.listener;

/**
 * SDK内部联网取码时的回调
 */
public interface OnInSideGetQrCodeListener {

    /**
     * 开始联网取码 显示加载
     */
    void onGetQrCodeLoaingShow();

    /**
     * 取码结束 隐藏加载
     */
    void onGetQrCodeLoaingDismiss();

    /**
     * 服务端返回错误
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void OnBlueToothQrGetCodeError(String errCode, String errMsg);
}
