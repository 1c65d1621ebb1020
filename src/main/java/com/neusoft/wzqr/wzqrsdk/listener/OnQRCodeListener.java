package com.neusoft.wzqr.wzqrsdk.listener;

import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;

/**
 * 二维码监听，由开发者实现以处理认证结果、二维码、过闸信息与异常
 */
public interface OnQRCodeListener {

    /**
     * 用户认证成功
     */
    void onInitSuccess();

    /**
     * 二维码刷新
     *
     * @param qrCodeContent 待显示的二维码及其过期时间
     */
    void onQRCodeRefresh(QRCodeContent qrCodeContent);

    /**
     * 用户进站或出站
     *
     * @param acrossInfo 过闸信息
     */
    void onAcrossStation(AcrossInfo acrossInfo);

    /**
     * 异常
     *
     * @param qrCodeError 异常码与信息
     */
    void onError(QRCodeError qrCodeError);
}
