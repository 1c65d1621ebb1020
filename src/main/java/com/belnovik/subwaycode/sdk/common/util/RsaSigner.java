/*
 * Signs bytes with an RSA private key that arrives as Base64 text of a PKCS#8 DER structure. It
 * uses MD5withRSA and returns the signature as Base64 with no line breaks. signQuietly catches
 * every exception, prints it, and returns "".
 */
package com.belnovik.subwaycode.sdk.common.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * @Description: RSA签名类
 */
public class RsaSigner {

    private static byte[] decodeBase64(String base64String) {

        // With NO_WRAP the output has no line breaks; malformed Base64 throws
        // IllegalArgumentException, which signQuietly catches.
        return android.util.Base64.decode(base64String, android.util.Base64.NO_WRAP);
    }

    private static String encodeBase64(byte[] bytes) {
        String base64String = "";
        base64String = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        return base64String;

    }

    /*
     * 私钥加签字符串
     * @param plainBytes  待加签的内容
     * @param privateKey  私钥明文
     */
    public static String signQuietly(byte[] plainBytes, String privateKey) {

        // Stays empty when the key cannot be decoded or parsed, or when signing fails.
        String signature = "";

        try {

            signature = sign(plainBytes, privateKey);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return signature;
    }

    private static String sign(byte[] plainBytes, String privateKey) throws Exception {

        byte[] keyBytes = decodeBase64(privateKey);

        // The key must be PKCS#8; a PKCS#1 RSA key fails in generatePrivate with
        // InvalidKeySpecException.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        PrivateKey privateK = keyFactory.generatePrivate(keySpec);

        // The signature covers an MD5 digest of plainBytes.
        Signature signature = Signature.getInstance("MD5withRSA");

        signature.initSign(privateK);

        signature.update(plainBytes);

        byte[] signatureBytes = signature.sign();

        // Encoded without line breaks so the result fits in a single header or field value.
        return encodeBase64(signatureBytes);
    }

}
