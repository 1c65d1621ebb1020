/*
 * Encodes text into a 450 by 450 QR matrix with ZXing, paints it black on white into a bitmap,
 * optionally draws a logo in the centre, and returns PNG bytes. Encoding failures and bad
 * arguments return null instead of throwing.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片(PNG字节)，可在中央叠加 logo
 */
public final class QrCodeImageUtil {

    private static final int SIZE = 450;

    private QrCodeImageUtil() {
    }

    /**
     * @param content 二维码内容
     * @param logo    中央 logo，可为 null
     * @return PNG 字节，生成失败时为 null
     */
    public static byte[] create(Context context, String content, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // With a logo, level H is used so the covered centre can still be decoded. Without one, M
        // allows larger modules for the same size.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // A one-module margin keeps a narrow quiet zone inside the 450 pixels.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Index y * SIZE + x is row-major, which is the layout createBitmap expects
                    // for the pixel array.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap built from a pixel array is immutable, so a mutable copy is needed
                // before a Canvas can draw on it.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                int side = SIZE / 5;
                // side is 450 / 5 = 90 and left is (450 - 90) / 2 = 180, so the logo covers 180 to
                // 270 on both axes, 4% of the image.
                int left = (SIZE - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
