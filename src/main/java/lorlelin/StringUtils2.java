/*
 * Null-safe checks for a non-empty sequence and for string equality where two nulls count as
 * equal.
 */
package lorlelin;

public class StringUtils2 {

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
