package com.torlanex.library.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text helpers.
 */
public class MathUtils {

    /** The number rounded to two decimals without trailing zeros ("1.50" gives "1.5"); "0" when not a number. */
    public static String setScaleStr(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
