/*
 * Callback interface through which the QR code library hands the UI a code's bytes and a duration
 * in seconds, switches the Bluetooth QR views, reports a gate-open result with its ticket and
 * station details, and signals refresh, generation and phone-clock errors. The interface itself
 * sets no call order.
 */
package com.zenvono.library.listener;

public interface OnQrCodeListener {

    /**
     * 显示二维码
     *
     * @param QRCode 显示二维码的数据
     * @param second 秒数
     */
    void showQrCode(byte[] QRCode, int second);

    /**
     * 显示默认的蓝牙二维码页面
     */
    void OnBlueToothQrCodeShowDefault();

    /**
     * 蓝牙二维码可见
     */
    void OnBlueToothQrCodeVisible();

    /**
     * 蓝牙二维码不可见
     */
    void OnBlueToothQrCodeInVisible();

    /**
     * 磁悬浮日票相关的回调
     */
    void OnDayTicketWithMaglev();

    /**
     * 通知开门的结果
     */
    void OpenDoorSuccess(String gateID, int result, String stationName, String ticketName, String activeTime,
                         String vaildHours, String fileAtrr, String transit_type, String qrstatus,
                         String server_limit, int space, boolean bizSuccess);

    /**
     * 刷新二维码时间错误
     */
    void QRCodeTimeComeError();

    /**
     * 生成二维码错误
     */
    void createQrCodeError();

    /**
     * 手机时间与服务器时间误差过大
     */
    void phoneTimeValidateError();

}
