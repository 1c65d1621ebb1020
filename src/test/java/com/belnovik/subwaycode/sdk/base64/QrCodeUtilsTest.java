/*
 * Round-trips a ride code from start to finish. The test registers and initialises the SDK under
 * Robolectric, creates the user's key pair, and builds a signed payload from a visa and the ride
 * fields. It renders that payload as a QR bitmap, reads the bitmap back with ZXing and checks that
 * the bytes match. It then checks the layout: the visa bytes come first, a ride field sits at a
 * fixed offset and the card number appears as text. The payload ends with a two-byte length of 128
 * and an MD5withRSA signature that verifies under the stored public key.
 */
package com.belnovik.subwaycode.sdk.base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    @Test
    public void signsTheRidePayloadWithTheUsersKeyAndDrawsIt() throws Exception {
        RPSDK.getInstance().registerRPSDK(RuntimeEnvironment.getApplication());
        RPSDK.getInstance().getService().initWithAppId("app", "key", "1100", "0001");
        RPSDK.getInstance().getService().setUserOpenId("rider-7", "token-7");
        // The key pair must exist before the payload is built, because the signature checked below
        // verifies under QrCodeSession's public key.
        QrCodeUtils.generateKeyPair();
        String visa = android.util.Base64.encodeToString(new byte[]{1, 9, 8, 7, 6, 42}, android.util.Base64.NO_WRAP);

        byte[] payload = QrCodeUtils.buildSignedPayload(visa, 0, "1000752100000001", "", "11", "", "rider-7");
        Bitmap bitmap = QrCodeUtils.createQrBitmap(payload, 0);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing that the image holds only the code and its quiet zone, so ZXing
        // does not search the image for the code.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // ISO-8859-1 maps each char from 0 to 255 to a single byte, so the decoded text turns back
        // into the raw payload bytes unchanged.
        byte[] read = text.getBytes(StandardCharsets.ISO_8859_1);
        assertArrayEquals(payload, read);

        // visa first, then the ride fields, then the user's signature over all of it
        assertArrayEquals(new byte[]{1, 9, 8, 7, 6, 42}, Arrays.copyOf(read, 6));
        // Offset 11 is the 6 visa bytes, then 4 bytes, then 1 more byte of ride fields. The "11"
        // argument is expected there as the single byte 0x11.
        assertEquals(0x11, read[6 + 4 + 1]);
        assertTrue(new String(read, StandardCharsets.ISO_8859_1).contains("1000752100000001"));
        // The two bytes before the final 128 hold the signature length, high byte first. The &
        // 0xFF stops a byte from sign-extending, so 0x00 and 0x80 give 128.
        int sigLength = ((read[read.length - 130] & 0xFF) << 8) | (read[read.length - 129] & 0xFF);
        assertEquals(128, sigLength);
        Signature verifier = Signature.getInstance("MD5withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(QrCodeUtils.hexToBytes(QrCodeSession.getPublicKey()))));
        // The signed data is everything before the length field, so the last 130 bytes (2 of
        // length and 128 of signature) are cut off.
        verifier.update(Arrays.copyOf(read, read.length - 130));
        assertTrue(verifier.verify(Arrays.copyOfRange(read, read.length - 128, read.length)));
    }
}
