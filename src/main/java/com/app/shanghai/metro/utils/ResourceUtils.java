package com.app.shanghai.metro.utils;

import android.text.TextUtils;

import com.app.shanghai.metro.R;

/**
 * Metro line numbers and colours for the station line circles.
 */
public class ResourceUtils {
    private static final int[] LINE_COLORS = {R.color.line_1, R.color.line_2, R.color.line_3, R.color.line_4,
            R.color.line_5, R.color.line_6, R.color.line_7, R.color.line_8, R.color.line_9, R.color.line_10,
            R.color.line_11, R.color.line_12, R.color.line_13, R.color.line_14, R.color.line_15,
            R.color.line_16, R.color.line_17, R.color.line_18};

    /**
     * The line number as shown in its circle: "01" gives "1". Text that is not a number is
     * shown as given.
     */
    public static String getLineNo(String line) {
        int no = parse(line);
        return no > 0 ? String.valueOf(no) : (line == null ? "" : line.trim());
    }

    /**
     * Colour resource of the line; lines without a colour of their own get line_other.
     */
    public static int getLineColor(String line) {
        int no = parse(line);
        return no > 0 && no <= LINE_COLORS.length ? LINE_COLORS[no - 1] : R.color.line_other;
    }

    private static int parse(String line) {
        if (TextUtils.isEmpty(line) || !TextUtils.isDigitsOnly(line.trim())) {
            return -1;
        }
        try {
            return Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
