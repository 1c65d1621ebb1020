/*
 * Produces the MD5 digest of a string as 32 lowercase hex characters, or "" for empty or null
 * input.
 */
package lorlelin;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 返回字符串的MD5加密码
     */
    public static String md5(String content) {
        String md5Code = "";
        if (TextUtils.isEmpty(content)) {
            return md5Code;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The bytes come from the platform default charset via getBytes().
            byte[] digestBytes = messageDigest.digest(content
                    .getBytes());
            for (byte digestByte : digestBytes) {
                String cc = Integer
                        .toHexString(0xFF & digestByte);
                // Pads single-digit bytes, e.g. 0x0a to "0a", keeping two characters per byte.
                if (cc.length() == 1) {
                    cc = "0" + cc;
                }
                md5Code += cc;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Code;
    }
}
