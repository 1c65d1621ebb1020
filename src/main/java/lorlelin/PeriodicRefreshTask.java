/*
 * Timer that asks the service for a non-forced QR code on each tick of the given interval.
 * onFinish does nothing, so polling stops only when the timer is cancelled.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.QDMetroService;

/**
 * 二维码轮询：每个间隔向服务方请求一次二维码，直到取消
 */
public class PeriodicRefreshTask extends CountDownTimerBase {

    public final QDMetroService service;

    public PeriodicRefreshTask(QDMetroService service, long interval) {
        super(interval);
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        QDMetroService.requestQrCode(service, false);
    }

    @Override
    public void onFinish() {
        // 不会结束，只能取消
    }
}
