package com.jz.common.utils;

/**
 * Time arithmetic.
 */
public class AddTimeUtils {

    /** The time (milliseconds) so many days later. */
    public static long addTime(long time, int days) {
        return time + days * 24L * 60 * 60 * 1000;
    }
}
