/*
 * Null-tolerant string helpers for left padding, defaults, clamped substrings and search.
 */
package lorlelin;

/**
 * 空安全的字符串操作
 */
public class StringHelper {

    /**
     * 左侧用 padStr 补足到 size 位，null 返回 null
     */
    public static String leftPad(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Appends padStr until the gap is covered, then cuts to the exact gap: leftPad("7", 3,
        // "ab") appends "ab" once, keeps 2 characters and gives "ab7"; for leftPad("12345", 3,
        // "0") the gap is -2, the length is set to 0, and "12345" is returned.
        while (sb.length() < size - str.length()) {
            sb.append(padStr);
        }
        sb.setLength(Math.max(size - str.length(), 0));
        return sb.append(str).toString();
    }

    public static String defaultString(String str, String defaultStr) {
        return str == null ? defaultStr : str;
    }

    /**
     * 负数下标从末尾计算，越界时截到边界，null 返回 null
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // Negative indices count from the end, then both are clamped: substring("abcdef", -3, -1)
        // gives start 3 and end 5, so "de"; a start past the end gives "".
        if (end < 0) {
            end = str.length() + end;
        }
        if (start < 0) {
            start = str.length() + start;
        }
        end = Math.min(end, str.length());
        start = Math.max(start, 0);
        return start > end ? "" : str.substring(start, end);
    }

    /**
     * Returns INDEX_NOT_FOUND when either side is null; otherwise it searches from index 0.
     */
    public static int indexOf(CharSequence seq, CharSequence searchSeq) {
        if (seq == null || searchSeq == null) {
            return CharSequenceUtils.INDEX_NOT_FOUND;
        }
        return CharSequenceUtils.indexOfString(seq, searchSeq, 0);
    }
}
