/*
 * Writes info and error messages to the Android log under the single tag "jlongg".
 */
package com.torlanex.library.base.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class LUtils {
    private static final String TAG = "jlongg";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
