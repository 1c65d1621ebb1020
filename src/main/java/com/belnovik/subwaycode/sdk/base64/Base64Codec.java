/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', '=' padding) into bytes, and also builds
 * the matching 64-character encode alphabet. A static initializer fills both lookup tables once;
 * decode then strips whitespace, checks the length, converts every full 4-character block into 3
 * bytes, and handles the final block's padding separately. Malformed input yields null rather than
 * an exception.
 */
package com.belnovik.subwaycode.sdk.base64;

/**
 * A lightweight java Base64 codec, which is not depend on any third party jar file.
 *
 */

public final class Base64Codec {

    /**
     * Maps an ASCII code to its 6-bit value; -1 marks characters outside the alphabet, including
     * '='.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    static {
        int i;
        int j;
        for (i = 0; i < 128; i++)
            decodeTable[i] = (byte) -1;
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // Fills the reverse mapping, so encodeTable[decodeTable[c]] == c for every alphabet
        // character c.
        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isValidChar(char c) {
        // The c < 128 check guards the table index, so any non-ASCII character is rejected instead
        // of throwing.
        return c < 128 && decodeTable[c] != (byte) (-1);
    }

    public static byte[] decode(String encoded) {
        byte[] array = null;
        if (encoded != null) {
            char[] chars = encoded.toCharArray();
            int len = removeWhitespace(chars);

            // A null input, or a length not divisible by 4 after whitespace removal, leaves array
            // null and returns null; whitespace-only input reaches the nBlocks == 0 branch and
            // yields an empty array.
            if (len % 4 == 0) { // valid char count must be a multiple of 4
                int nBlocks = len / 4;
                if (nBlocks == 0)
                    return new byte[0];

                byte[] temp = new byte[nBlocks * 3];
                // number of valid bytes in output array, not include padding bytes
                len = 0;
                int i = 0;
                // Stops one block early so the last block can accept padding; when the loop ends,
                // i == nBlocks - 1 and indexes that last block. A '=' inside any earlier block
                // fails isValidChar and returns null.
                for (i = 0; i < nBlocks - 1; i++) {
                    byte b1, b2, b3, b4;
                    char c1, c2, c3, c4;
                    if (!isValidChar(c1 = chars[i * 4])
                            || !isValidChar(c2 = chars[i * 4 + 1])
                            || !isValidChar(c3 = chars[i * 4 + 2])
                            || !isValidChar(c4 = chars[i * 4 + 3])) {
                        return null;
                    }

                    b1 = decodeTable[c1];
                    b2 = decodeTable[c2];
                    b3 = decodeTable[c3];
                    b4 = decodeTable[c4];

                    // Packs four 6-bit values into three bytes: e.g. "TWFu" gives 19, 22, 5, 46,
                    // which becomes 77, 97, 110 ("Man").
                    temp[len++] = (byte) (b1 << 2 | b2 >> 4);
                    temp[len++] = (byte) (b2 << 4 | b3 >> 2 & 0x0f);
                    temp[len++] = (byte) (b3 << 6 | b4);

                }

                byte b1, b2, b3, b4;
                char c1, c2, c3, c4;

                // last block may have two or one padding chars
                c1 = chars[i * 4];
                c2 = chars[i * 4 + 1];
                c3 = chars[i * 4 + 2];
                c4 = chars[i * 4 + 3];
                if (!isValidChar(c1) || !isValidChar(c2)) {
                    return null;
                }
                b1 = decodeTable[c1];
                b2 = decodeTable[c2];

                if (isValidChar(c3) && isValidChar(c4)) {
                    b3 = decodeTable[c3];
                    b4 = decodeTable[c4];
                    temp[len++] = (byte) (b1 << 2 | b2 >> 4);
                    temp[len++] = (byte) (b2 << 4 | b3 >> 2 & 0x0f);
                    temp[len++] = (byte) (b3 << 6 | b4);
                    // no padding
                    return temp;
                } else if (isPadding(c3) && isPadding(c4)) {
                    // With "==", only the top 2 bits of b2 are used, so any nonzero low 4 bits
                    // mean a non-canonical encoding and are rejected.
                    if ((b2 & 0xf) != 0) {
                        return null;
                    }
                    array = new byte[len + 1];
                    System.arraycopy(temp, 0, array, 0, len);
                    array[len++] = (byte) (b1 << 2 | b2 >> 4);
                    // has two padding chars, only need one byte
                } else if (isValidChar(c3) && isPadding(c4)) {
                    b3 = decodeTable[c3];
                    // With one '=', only the top 4 bits of b3 are used; e.g. "TWE=" has b3 = 4, 4
                    // & 3 == 0, and decodes to 77, 97 ("Ma").
                    if ((b3 & 0x3) != 0) {
                        return null;
                    }
                    array = new byte[len + 2];
                    System.arraycopy(temp, 0, array, 0, len);
                    array[len++] = (byte) (b1 << 2 | b2 >> 4);
                    array[len++] = (byte) (b2 << 4 | b3 >> 2 & 0x0f);
                    // has only one padding char, need two bytes
                } else {
                    return null;
                }
            }
        }
        return array;
    }

    /**
     * Compacts the array in place, keeping only non-whitespace characters at the front, and
     * returns how many remain; the slots after that count keep stale characters.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null)
            return 0;
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i]))
                data[newSize++] = data[i];
        }
        return newSize;
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

}
