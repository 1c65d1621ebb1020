/*
 * Provides a reversible chained XOR transform over byte arrays and a SHA-1 fingerprint of the
 * running app's signing certificate. xor and xorDislocation are inverses: both modify the passed
 * array in place and return that same array, each output byte depending on its neighbour. digest
 * reads the package's first signature, parses it as an X.509 certificate, hashes its encoding and
 * renders the hash as uppercase hex through convertByteArr2Str.
 */
package com.neusoft.wzqr.wzqrsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 加密算法，密钥拓展算法
 */
public class Algorithm {

    /**
     * 加密.
     */
    public static byte[] xor(byte data[]) {
        if (data == null) {
            return null;
        }
        final byte iv = (byte)18; // IV 默认 18
        int len = data.length;
        // prev always holds the last output byte, so each byte is chained to the already
        // transformed one before it.
        byte prev = iv;
        // 异或加密：每个字节与前一个已加密字节异或，首字节与 IV 异或
        for (int i = 0; i < len; i++) {
            // Example: input {1, 2} gives 1^18 = 19, then 2^19 = 17, producing {19, 17}.
            data[i] ^= prev;
            prev = data[i];
        }
        return data;
    }

    /**
     * 解密.
     */
    public static byte[] xorDislocation(byte data[]) {
        if (data == null) {
            return null;
        }
        final byte iv = (byte)18; // IV 默认 18
        int len = data.length;
        // 异或解密：从末尾向前与前一个字节异或，首字节与 IV 异或
        for (int i = len - 1; i > 0; i--) {
            data[i] ^= data[i-1];
        }
        data[0] ^= iv;
        return data;
    }

    /**
     * 获取签名的 SHA1 值
     *
     * @param age 需要签名验证的Application
     * @return SHA1 值
     */
    public static String digest(Context age) {

        // Looks up the app's own package name, so the fingerprint is of whatever app hosts this
        // code.
        PackageManager pm = age.getPackageManager();
        String packageName = age.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName,flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        byte[] cert = packageInfo.signatures[0].toByteArray();
		ByteArrayInputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		String digit = null;
	try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
	
			 // The SHA-1 is taken over the whole encoded certificate, giving 20 bytes and so a
			 // 40-character hex string.
			 byte[] publicKey = md.digest(c.getEncoded());
			digit = convertByteArr2Str(publicKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
	} catch (CertificateEncodingException e) {
			e.printStackTrace();
	}
	
	// Stays null when the SHA1 algorithm or certificate encoding fails, because those exceptions
	// are only printed.
	return digit;
   }
    
    /**
	 * 将字节数组转换为大写的16进制字符串.
	 *
	 * @param arr
	 *            byte[]数组
	 * @return String
	 */
	private static String convertByteArr2Str(byte[] arr) {
		int len = arr.length;
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = 0; i < arr.length; i++) {

			// A negative byte is sign-extended, so (byte)0xAB becomes "ffffffab" and only its last
			// two characters are kept; a value like 10 becomes "a" and is padded to "0A".
			String hex = Integer.toHexString((int)arr[i]);
			int length = hex.length();
			if (length == 1) {
				hex = "0" + hex;
			}
			if (length > 2) {
				hex = hex.substring(length - 2, length);
			}
			sb.append(hex.toUpperCase());

		}
		return sb.toString();
	}
    
}
