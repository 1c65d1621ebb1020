package com.zenvono.library.util;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文MAC：数据补 0x80 及 0x00 至8字节整数倍，以过程密钥做3DES-CBC，取末块前4字节
 */
public final class MacUtil {

    private MacUtil() {
    }

    /**
     * @param key  过程密钥(8、16或24字节)
     * @param iv   初始向量(8字节)
     * @param data 数据
     * @return 4字节MAC
     */
    public static byte[] computeMac(byte[] key, byte[] iv, byte[] data) {
        // Padding always adds at least one byte: 8 data bytes become 16, and 5 become 8. copyOf
        // fills the rest with zeros after the 0x80 marker.
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        byte[] desKey = new byte[24];
        // The key is repeated to 24 bytes: a 16-byte key K1K2 becomes K1K2K1, and an 8-byte key
        // becomes three copies of itself.
        for (int i = 0; i < 24; i++) {
            desKey[i] = key[i % key.length];
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            // An iv that is not 8 bytes makes init throw, which comes back as
            // IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DESede"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(padded);
            return Arrays.copyOfRange(out, out.length - 8, out.length - 4);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
