/*
 * Once a QR code is shown, reacts to Bluetooth turning off. It stops the service, sets the check
 * step back to BLE not open, and passes the value setCheckStep returns to notifyDeviceCheck;
 * Bluetooth turning on is ignored.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.QDMetroService;

/**
 * 展示二维码以后的蓝牙状态监听：蓝牙关闭时停止服务，回到“蓝牙未打开”的检测步骤并通知开发者
 */
public class QrCodeBleStateListener implements BleManager.BleStateListener {

    public final QDMetroService service;

    public QrCodeBleStateListener(QDMetroService service) {
        this.service = service;
    }

    @Override
    public void onBleStateChanged(boolean enabled) {
        // The service is stopped before the check step is reported, so the developer is notified
        // after the code has stopped.
        if (!enabled) {
            QDMetroService.stopService(service);
            QDMetroService.notifyDeviceCheck(service,
                    QDMetroService.setCheckStep(service, QDMetroService.DEVICE_CHECK_BLE_NOT_OPEN));
        }
    }
}
