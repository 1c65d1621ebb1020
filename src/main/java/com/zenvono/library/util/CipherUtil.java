/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and stores the ciphertext as uppercase hex
 * ASCII bytes. The key and IV both come from one SHA-256 digest of the password. decrypt trims and
 * hex-decodes the text with HexUtil, then decrypts with the same derived key and IV, so the same
 * password must be used both ways.
 */
package com.zenvono.library.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地二维码文件的加解密：AES，密钥及向量取自口令(手机号)的SHA-256，密文以十六进制文本保存
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    /**
     * @return 密文的十六进制文本(字节)，可直接写入文件
     */
    public static byte[] encrypt(String password, String text) throws GeneralSecurityException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return HexUtil.toHexString(encrypted).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * @param hexText encrypt 得到的十六进制文本
     * @return 原文
     */
    public static String decrypt(String password, String hexText) throws GeneralSecurityException {
        // trim drops spaces or a trailing newline around the stored hex. A wrong password or
        // altered text normally fails the padding check and throws a GeneralSecurityException.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, password).doFinal(HexUtil.hexToBytes(hexText.trim()));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password) throws GeneralSecurityException {
        // The 32-byte digest is split into a 16-byte AES-128 key (bytes 0 to 15) and a 16-byte IV
        // (bytes 16 to 31). String.valueOf turns a null password into the text "null" rather than
        // throwing.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return cipher;
    }
}
