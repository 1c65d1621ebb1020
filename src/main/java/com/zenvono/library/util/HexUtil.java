/*
 * Conversion helpers between bytes and hex, binary and UTF-8 text, plus the clock value used in
 * codes.
 */
package com.zenvono.library.util;

import java.nio.charset.StandardCharsets;

/**
 * 十六进制与字节、时间等的转换
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /**
     * 十六进制字符串转字节数组，如 "0A1B" 转为 {0x0A, 0x1B}
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length ignores the last character, so "ABC" gives the single byte 0xAB. A pair
        // that is not hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 字节数组转大写十六进制字符串，每字节两位
     */
    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift removes the sign bits of negative bytes. For -1 (0xFF), -1
            // >> 4 is still -1, and masking gives 15, which is "F".
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * 文件内容(文本)转字符串
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 整数转十六进制字符串，补足偶数位，如 300 转为 "012C"
     */
    public static String intToHex(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        // 300 becomes "12c", uppercased to "12C" and padded to "012C". A negative input gives
        // eight hex digits, which is already even.
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    /**
     * 当前时间秒数(北京时间，即UTC秒数加8小时)，二维码中的时间均按此记录
     */
    public static int currentTimeSeconds() {
        // At 1,700,000,000,000 ms this returns 1,700,000,000 + 28,800. The cast keeps the value
        // only while it stays at or below 2,147,483,647.
        return (int) (System.currentTimeMillis() / 1000 + 8 * 60 * 60);
    }

    /**
     * 字节数组转二进制字符串，每字节八位
     */
    public static String toBinaryString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF gives 0 to 255, so no negative reaches toBinaryString. 5 gives "101", which
            // is left-padded to "00000101".
            String bits = Integer.toBinaryString(b & 0xFF);
            sb.append("00000000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }
}
