/*
 * Hex helpers that convert between byte arrays and uppercase hex, XOR hex strings byte by byte,
 * and use that XOR in isValidCode to match fields inside a code against a MAC address; the class
 * also has an SDK check and a random alphanumeric string generator.
 */
package lorlelin;

import android.os.Build;
import android.text.TextUtils;

import java.util.Random;

public class HexUtils {

    public static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] b) {
        char[] chars = new char[2 * b.length];

        for (int ix = 0; ix < b.length; ++ix) {
            // Masking makes the byte unsigned so that the shifts index 0..15; e.g. byte -1 gives v
            // 255 and the pair "FF".
            int v = b[ix] & 0xFF;
            chars[ix << 1] = HEX_DIGITS[v >>> 4];
            chars[(ix << 1) + 1] = HEX_DIGITS[v & 0xF];
        }

        return new String(chars);
    }

    public static String xorHex(String a, String b) {
        byte[] aBuf =hexToBytes(a);
        byte[] bBuf =hexToBytes(b);
        if (aBuf == null) {
            return "";
        }
        for (int i = 0; i < aBuf.length; i++) {
            // Each byte of a is XORed in place with b's byte at the same index.
            aBuf[i]= (byte) (aBuf[i]^bBuf[i]);
        }
        return bytesToHex(aBuf);
    }

    public static String leftPad(String str, int strLenght) {
        return StringHelper.leftPad(str, strLenght, "0");
    }

    public static byte[] hexToBytes(String value) {
        byte[] bytes = null;
        if (value != null && !value.equals("")) {
            // Upper-casing matches the lookup in hexCharToByte; an odd length loses its last
            // character to integer halving.
            value = value.toUpperCase();
            int length = value.length() / 2;
            char[] hexChars = value.toCharArray();
            bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                bytes[i] = (byte)(hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
            }
        }

        return bytes;
    }

    public static byte hexCharToByte(char value) {
        // Returns the digit's position, so 'A' gives 10 and any non-hex character gives -1.
        int pos = "0123456789ABCDEF".indexOf(value);
        return (byte)pos;
    }

    /**
     * 取值码是否有效
     */
    public static boolean isValidCode(String code,String macAddress){
        if(TextUtils.isEmpty(macAddress)){
            return false;
        }
        String macPrefix =StringHelper.defaultString(StringHelper.substring(macAddress,0,8),"00");
        // Characters 18..52 of the code form a slice whose 12-character fields at 10..22 and
        // 22..34 are each XORed with the MAC; either result must start with the MAC's first eight
        // characters.
        String packageStr =StringHelper.substring(code,18,52);
        String firstField =xorHex(StringHelper.substring(packageStr,10,22),leftPad(macAddress,12));
        String secondField =xorHex(StringHelper.substring(packageStr,22,34),leftPad(macAddress,12));
        return StringHelper.indexOf(firstField,macPrefix)==0||StringHelper.indexOf(secondField,macPrefix)==0;
    }


    /**
     * 版本号大于等于19
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * 生成指定长度的随机字符串
     */
    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < length; ++i) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }
}
