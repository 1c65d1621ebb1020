/*
 * Turns text into a lowercase MD5 hex string: 32 characters for any input, used as a file name.
 */
package com.zenvono.library.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具，用于生成与手机号对应的文件名
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * @return 文本的MD5(小写十六进制)
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return HexUtil.toHexString(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform, so the checked exception is rethrown as
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
