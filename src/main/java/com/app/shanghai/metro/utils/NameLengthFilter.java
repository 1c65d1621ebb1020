package com.app.shanghai.metro.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name to maxLength units, where a Chinese character counts two and any other
 * character one. Input past the limit is cut at the last character that fits.
 */
public class NameLengthFilter implements InputFilter {
    private final int maxLength;

    public NameLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
        int room = maxLength - kept;
        int i = start;
        while (i < end) {
            int unit = isChinese(source.charAt(i)) ? 2 : 1;
            if (room < unit) {
                break;
            }
            room -= unit;
            i++;
        }
        if (i == end) {
            return null;
        }
        return source.subSequence(start, i);
    }

    private static int length(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += isChinese(text.charAt(i)) ? 2 : 1;
        }
        return count;
    }

    private static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }
}
