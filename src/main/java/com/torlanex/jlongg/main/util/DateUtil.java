package com.torlanex.jlongg.main.util;

/**
 * Date helpers.
 */
public class DateUtil {

    /** The number with two digits, as in "03" and "11". */
    public static String getStringDay(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Months from start to end, both "yyyy-M" and both counted: 2025-1 to 2025-3 is 3. */
    public static int countMonths(String start, String end) {
        String[] s = start.split("-");
        String[] e = end.split("-");
        return (Integer.parseInt(e[0]) - Integer.parseInt(s[0])) * 12 + Integer.parseInt(e[1]) - Integer.parseInt(s[1]) + 1;
    }
}
