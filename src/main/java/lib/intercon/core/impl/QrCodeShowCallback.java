/*
 * Adapts the Qingdao listener to QRCode's listener. A successful code is drawn as a 1000-pixel
 * bitmap and passed on with the status as text; errors are passed on with the numeric code as
 * text.
 */
package lib.intercon.core.impl;

import android.graphics.Bitmap;

import com.obneto.iafc.intercon.QRCode;
import com.zentevio.qdmetro.qrcode.listener.OnShowQrCodeListener;

import lib.intercon.core.impl.util.QrCodeImageUtil;

/**
 * 青岛码回调：把青岛SDK的码画成图交给 QRCode 的监听，进出站状态作为 cardConfig 传递
 */
public class QrCodeShowCallback implements OnShowQrCodeListener {

    private final QRCode qrCode;

    public QrCodeShowCallback(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onShowQrCodeSuccess(String code, int status) {
        // With no listener set, the result is dropped and no bitmap is drawn.
        if (qrCode.listener == null) {
            return;
        }
        Bitmap bitmap = QrCodeImageUtil.createQrBitmap(code, 1000);
        if (bitmap == null) {
            // A failed drawing is reported as error 80001 instead of passing a null bitmap on.
            qrCode.listener.onError("80001", "生成乘车码，失败，请重试。");
        } else {
            qrCode.listener.onBimap(bitmap, String.valueOf(status));
        }
    }

    @Override
    public void onShowQrCodeError(int errCode, String errMsg) {
        if (qrCode.listener != null) {
            qrCode.listener.onError(String.valueOf(errCode), errMsg);
        }
    }
}
