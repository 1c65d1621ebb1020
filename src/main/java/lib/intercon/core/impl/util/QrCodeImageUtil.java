/*
 * Prepares ride-code content and draws it as a QR bitmap. formatCardCode turns an even-length hex
 * string into Base64 of its bytes and returns anything else unchanged. createQrBitmap encodes text
 * with ZXing using UTF-8 and a one-module margin, then copies the bit matrix pixel by pixel into a
 * square ARGB bitmap.
 */
package lib.intercon.core.impl.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 乘车码图片
 */
public class QrCodeImageUtil {

    /**
     * 卡码为十六进制串时转为字节再做 Base64（与青岛码的处理相同），否则原样使用
     */
    public static String formatCardCode(String cardCode) {
        // A null, odd-length or non-hex code comes back as is, and so does an empty one, because
        // the pattern needs at least one character; "0aFF" passes and becomes the two bytes 0x0A
        // and 0xFF.
        if (cardCode == null || cardCode.length() % 2 != 0 || !cardCode.matches("[0-9a-fA-F]+")) {
            return cardCode;
        }
        byte[] bytes = new byte[cardCode.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each character pair is parsed in base 16 and narrowed to a byte, so "FF" (255) is
            // stored as -1.
            bytes[i] = (byte) Integer.parseInt(cardCode.substring(i * 2, i * 2 + 2), 16);
        }
        // NO_WRAP keeps the Base64 on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 生成 size x size 的黑白二维码，失败返回 null
     */
    public static Bitmap createQrBitmap(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major copy: module (x, y) goes to index y * size + x, with set bits black and
            // clear bits white.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // Encoding errors and illegal arguments, such as empty content, are printed, and the
            // caller receives null instead of an exception.
            e.printStackTrace();
            return null;
        }
    }
}
