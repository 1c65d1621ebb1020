package com.zentevio.qdmetro.qrcode.listener;

/**
 * 提供给开发者二维码展示的回调
 */
public interface OnShowQrCodeListener {

    /**
     * @param qrCode 二维码内容（Base64）
     * @param status QDMetroService.METRO_CODE_STATUS_* 进站码/出站码
     */
    void onShowQrCodeSuccess(String qrCode, int status);

    /**
     * @param errCode QDMetroService.METRO_CODE_* 错误码
     */
    void onShowQrCodeError(int errCode, String errMsg);
}
