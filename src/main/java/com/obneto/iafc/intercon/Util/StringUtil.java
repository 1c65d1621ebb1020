/*
 * Treats null and the zero-length string alike as empty; whitespace counts as content.
 */
package com.obneto.iafc.intercon.Util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
