/*
 * Hashes a string with MD5 into 32 lowercase hex characters. A null or empty input returns "", and
 * so does a missing MD5 provider.
 */
package com.belnovik.subwaycode.sdk.common.util;

import android.text.TextUtils;

import com.belnovik.subwaycode.sdk.base64.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String inStr){
        MessageDigest md5 = null;
        if (TextUtils.isEmpty(inStr)) {

            return "";
        }

        String outStr = new String();
        try{
             md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            md5.update(inStr.getBytes());

            byte[] digest = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < digest.length; offset++) {
                i = digest[offset];
                // Maps the signed byte to 0..255, so byte -16 becomes 240, which prints as "f0".
                if(i<0) i+= 256;
                // Pads single hex digits, so the value 10 prints "0a" and every byte gives two
                // characters.
                if(i<16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            outStr = buf.toString();
        }catch (NoSuchAlgorithmException e){
            // outStr stays empty in this case.
            Logger.log(e.toString());
        }
        return outStr;
    }
}
