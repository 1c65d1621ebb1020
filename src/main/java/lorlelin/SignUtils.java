/*
 * RSA helpers that take a Base64 X.509 public key string. toPublicKey parses the key.
 * encryptWithKey encrypts UTF-8 text in one PKCS#1 block and returns Base64. verifySign checks a
 * Base64 SHA256withRSA signature over UTF-8 text. Each call parses the key again.
 */
package lorlelin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务方RSA公钥（X.509，Base64）加密和验签
 */
public class SignUtils {

    public static PublicKey toPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * 公钥加密，返回 Base64
     */
    public static String encryptWithKey(String content, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, toPublicKey(publicKey));
        // A single doFinal means the content must fit in one block, which is the key size minus 11
        // bytes of padding, for example 245 bytes for a 2048-bit key; longer content makes the
        // cipher throw.
        byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * SHA256withRSA 验签，sign 为 Base64
     */
    public static boolean verifySign(String content, String sign, String publicKey) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(toPublicKey(publicKey));
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        // A mismatched signature returns false; a key or signature that cannot be decoded throws
        // instead.
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
