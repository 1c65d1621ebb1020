package lorlelin;

/**
 * <p>Operations on {@link CharSequence}.</p>
 *
 */
public class CharSequenceUtils {

    /**
     * Returns a new {@code CharSequence} that is a subsequence of this
     * sequence starting with the {@code char} value at the specified index.
     *
     * <p>This provides the {@code CharSequence} equivalent to {@link String#substring(int)}.
     * The length (in {@code char}) of the returned sequence is {@code length() - start},
     * so if {@code start == end} then an empty sequence is returned.</p>
     *
     * @param cs  the specified subsequence, null returns null
     * @param start  the start index, inclusive, valid
     * @return a new subsequence, may be null
     * @throws IndexOutOfBoundsException if {@code start} is negative or if
     *  {@code start} is greater than {@code length()}
     */
    public static CharSequence safeSubSequence(CharSequence cs, int start) {
        if (cs == null) {
            return null;
        }
        return cs.subSequence(start, cs.length());
    }

    /**
     * The index value when an element was not found.
     */
    public static final int INDEX_NOT_FOUND = -1;


    /**
     * Used by the lastIndexOf(CharSequence methods) as a green implementation of lastIndexOf.
     *
     * @param cs the {@code CharSequence} to be processed
     * @param searchChar the char to be searched for
     * @param start the start index
     * @return the index where the search char was found
     */
    public static int lastIndexOfChar(final CharSequence cs, final int searchChar, int start) {
        // String.lastIndexOf returns -1 for a negative start and clamps a start past the end. The
        // generic branch below follows the same rules.
        if (cs instanceof String) {
            return ((String) cs).lastIndexOf(searchChar, start);
        } else {
            final int sz = cs.length();
            if (start < 0) {
                return INDEX_NOT_FOUND;
            }
            // A start past the end searches from the last character; for example, length 5 and
            // start 9 begins at index 4. For an empty sequence start becomes -1 and the loop is
            // skipped.
            if (start >= sz) {
                start = sz - 1;
            }
            for (int i = start; i >= 0; --i) {
                // Each char is compared on its own, so in this branch a searchChar above 0xFFFF
                // cannot match a surrogate pair.
                if (cs.charAt(i) == searchChar) {
                    return i;
                }
            }
            return INDEX_NOT_FOUND;
        }
    }


    /**
     * Used by the indexOf(CharSequence methods) as a green implementation of indexOf.
     *
     * @param cs the {@code CharSequence} to be processed
     * @param searchChar the char to be searched for
     * @param start the start index
     * @return the index where the search char was found
     */
    public static int indexOfChar(final CharSequence cs, final int searchChar, final int start) {
        if (cs instanceof String) {
            return ((String) cs).indexOf(searchChar, start);
        } else {
            final int sz = cs.length();
            // A negative start is treated as 0, as in String.indexOf. A start at or past the end
            // returns -1.
            for (int i = start < 0 ? 0 : start; i < sz; i++) {
                if (cs.charAt(i) == searchChar) {
                    return i;
                }
            }
            return INDEX_NOT_FOUND;
        }
    }

    /**
     * Used by the lastIndexOf(CharSequence methods) as a green implementation of lastIndexOf
     *
     * @param cs the {@code CharSequence} to be processed
     * @param searchStr the {@code CharSequence} to be searched for
     * @param start the start index
     * @return the index where the search sequence was found
     */
    public static int lastIndexOfString(final CharSequence cs, final CharSequence searchStr, final int start) {
        // Both arguments are turned into Strings first, so a null cs or searchStr throws
        // NullPointerException.
        return cs.toString().lastIndexOf(searchStr.toString(), start);
    }


    /**
     * Used by the indexOf(CharSequence methods) as a green implementation of indexOf
     *
     * @param cs the {@code CharSequence} to be processed
     * @param searchStr the {@code CharSequence} to be searched for
     * @param start the start index
     * @return the index where the search sequence was found
     */
    public static int indexOfString(final CharSequence cs, final CharSequence searchStr, final int start) {
        // Follows String.indexOf semantics once both are Strings, including clamping of a negative
        // start.
        return cs.toString().indexOf(searchStr.toString(), start);
    }

    /**
     * Green implementation of toCharArray.
     *
     * @param cs  the {@code CharSequence} to be processed
     * @return the resulting char array
     */
    public static char[] toCharArray2(final CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        } else {
            // Copies one char at a time. An empty sequence gives an empty array.
            int sz = cs.length();
            char[] array = new char[cs.length()];
            for (int i = 0; i < sz; i++) {
                array[i] = cs.charAt(i);
            }
            return array;
        }
    }

    /**
     * Green implementation of regionMatches.
     *
     * @param cs  the {@code CharSequence} to be processed
     * @param ignoreCase  whether or not to be case insensitive
     * @param thisStart  the index to start on the {@code cs} CharSequence
     * @param substring  the {@code CharSequence} to be looked for
     * @param start  the index to start on the {@code substring} CharSequence
     * @param length  character length of the region
     * @return whether the region matched
     */
    public static boolean regionEquals(final CharSequence cs, final boolean ignoreCase, final int thisStart,final CharSequence substring, final int start, final int length)  {
        // Only a pair of Strings uses String.regionMatches. Mixed or other CharSequence types go
        // through the loop below, which applies the same rules.
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        } else {
            int index1 = thisStart;
            int index2 = start;
            int tmpLen = length;

            int srcLen = cs.length() - thisStart;
            int otherLen = substring.length() - start;

            // Negative offsets or a negative length never match, as in String.regionMatches.
            if (thisStart < 0 || start < 0 || length < 0) {
                return false;
            }

            // The region must fit in both sequences; for example, cs length 5, thisStart 3 and
            // length 3 leave srcLen 2, so the result is false. A length of 0 with valid offsets
            // returns true.
            if (srcLen < length || otherLen < length) {
                return false;
            }

            while (tmpLen-- > 0) {
                char c1 = cs.charAt(index1++);
                char c2 = substring.charAt(index2++);

                if (c1 == c2) {
                    continue;
                }

                if (!ignoreCase) {
                    return false;
                }

                // The same check as in String.regionMatches():
                if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                        && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                    return false;
                }
            }

            return true;
        }
    }

}
