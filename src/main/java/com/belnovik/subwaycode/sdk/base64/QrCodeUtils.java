/*
 * generateKeyPair puts a fresh RSA pair into QrCodeSession and buildSignedPayload reads the
 * private key back from there, so a key must be saved before any payload is built. createQrBitmap
 * can draw such bytes as a code, and copyRange with bytesToIntLE read fixed fields back out, such
 * as the little-endian time.
 */
package com.belnovik.subwaycode.sdk.base64;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belnovik.subwaycode.sdk.common.util.RsaSigner;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 生码工具：十六进制转换、用户密钥对、乘车码数据的本地签名与二维码位图
 */
public class QrCodeUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first: the byte 0xA5 (-91) gives "A5"; the mask drops the sign bits the
            // shift carries in.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static byte[] hexToBytes(String hex) {
        // Pairs parse as base 16 in either case: "0aFF" gives 0x0A and 0xFF (-1); an odd last
        // character is ignored and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 从offset起取length个字节
     */
    public static byte[] copyRange(byte[] src, int offset, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, offset, out, 0, length);
        return out;
    }

    /**
     * 小端字节序的无符号整数
     */
    public static long bytesToIntLE(byte[] bytes) {
        long value = 0;
        // From the last byte down, so the first byte lands lowest: {0x01, 0x02} gives 0x0201 =
        // 513; & 0xFF keeps negative bytes from filling high bits.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * 生成用户RSA密钥对：公钥(X.509)以十六进制保存，私钥(PKCS8)以Base64保存
     */
    public static void generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        QrCodeSession.setPublicKey(bytesToHex(keyPair.getPublic().getEncoded()));
        QrCodeSession.savePrivateKey(android.util.Base64.encodeToString(keyPair.getPrivate().getEncoded(), android.util.Base64.NO_WRAP));
    }

    /**
     * 构建乘车码数据：签证 + 生码时间(秒,小端) + 次数 + 票种 + 卡号、线路、扩展、openId(各带1字节长度)，
     * 末尾为用户私钥对以上内容的签名(2字节长度,大端)
     */
    public static byte[] buildSignedPayload(String signData, int transCount, String cardNo, String lineNo, String ticketType, String extData, String openId) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] visa = Base64Codec.decode(signData);
        if (visa == null || visa.length == 0) {
            throw new IllegalArgumentException("signData");
        }
        out.write(visa);
        // Seconds, low byte first and only 32 bits: 1,700,000,000 = 0x6553F100 is written 00 F1 53
        // 65, which bytesToIntLE turns back into the same number.
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < 4; i++) {
            out.write((int) (now >> (8 * i)) & 0xFF);
        }
        // Only the low byte is kept: a count of 300 (0x12C) is written as 0x2C.
        out.write(transCount & 0xFF);
        // ticketType is hex text: "1A" becomes the byte 0x1A; non-hex text throws
        // NumberFormatException.
        out.write(Integer.parseInt(ticketType, 16) & 0xFF);
        writeField(out, cardNo);
        writeField(out, lineNo);
        writeField(out, extData);
        writeField(out, openId);
        byte[] content = out.toByteArray();
        // The signature covers everything written so far, visa through openId, but not its own
        // length and bytes.
        String signature = RsaSigner.signQuietly(content, (String) QrCodeSession.getPrivateKey());
        if (signature == null || signature.isEmpty()) {
            throw new IllegalStateException("签名失败");
        }
        byte[] sign = android.util.Base64.decode(signature, android.util.Base64.NO_WRAP);
        out.write(sign.length >> 8);
        out.write(sign.length & 0xFF);
        out.write(sign);
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, String value) throws Exception {
        // The length byte counts UTF-8 bytes, not characters: "地铁" writes 6; null is written as
        // empty, a single 0 byte.
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.write(bytes);
    }

    /**
     * 二进制数据按字节(ISO-8859-1)编入二维码，每个模块4像素
     */
    public static Bitmap createQrBitmap(byte[] data, int margin) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // ISO-8859-1 maps each byte 0..255 to one character, so the binary payload reaches the
            // encoder unchanged; level L leaves the most room for data.
            hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(new String(data, StandardCharsets.ISO_8859_1), BarcodeFormat.QR_CODE, 0, 0, hints);
            // Size 0 leaves one matrix cell per module, so each module becomes a 4 by 4 block: a
            // 29-module matrix (25 plus a margin of 2 per side) gives a 116 by 116 bitmap.
            int scale = 4;
            int width = matrix.getWidth() * scale;
            int height = matrix.getHeight() * scale;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x / scale, y / scale) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            Logger.error("二维码位图构建失败\t" + e.toString());
            return null;
        }
    }
}
