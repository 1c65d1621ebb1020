package com.zenvono.library.listener;

/**
 * 由接入方自行取码时的回调，取到后调用 SHQRCode128.setMetroQrCodeInfo
 */
public interface OnOutSideGetQrCodeListener {

    /**
     * @param qrcodeType  1:普通生码 2:校验磁浮生码能力
     * @param showQrImage 是否需要联网刷新后再显示二维码
     */
    void getQrCode(int qrcodeType, boolean showQrImage);
}
