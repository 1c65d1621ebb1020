package com.neusoft.wzqr.wzqrsdk.listener;

import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;

import java.util.List;

/**
 * 过闸记录监听
 */
public interface OnAcrossListListener {

    /**
     * 获取过闸记录成功
     *
     * @param acrossInfoList 过闸记录，按服务器返回顺序
     */
    void onResponse(List<AcrossInfo> acrossInfoList);

    /**
     * 获取过闸记录失败
     *
     * @param qrCodeError 异常码与信息
     */
    void onError(QRCodeError qrCodeError);
}
