/*
 * Rounds money sums with BigDecimal to two decimals, half up, on String or double input. The
 * String form returns "0.00" for empty, unparsable or divide-by-zero input.
 */
package com.app.shanghai.metro.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact money arithmetic, e.g. fen to yuan.
 */
public class BigDecimalUtils {

    /**
     * Two decimals, half up: divide("150", "100") is "1.50". Empty or non-numeric input gives
     * "0.00".
     */
    public static String divide(String value, String divisor) {
        // Either side empty returns "0.00" without parsing.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(divisor)) {
            return "0.00";
        }
        try {
            // Trimming lets " 150 " parse. Scale 2 with HALF_UP gives "0.33" for 1/3 and "0.67"
            // for 2/3. toPlainString avoids exponent notation.
            return new BigDecimal(value.trim()).divide(new BigDecimal(divisor.trim()), 2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | ArithmeticException e) {
            // A zero divisor raises ArithmeticException, which lands here as "0.00".
            return "0.00";
        }
    }

    public static double divide(double value, double divisor) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1. divide(1.0, 3.0) gives 0.33. A
        // zero divisor throws, since nothing catches it here.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * keep2Point(3.5) is "3.50".
     */
    public static String keep2Point(double value) {
        // valueOf(2.675) holds exactly 2.675, so HALF_UP yields "2.68".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
