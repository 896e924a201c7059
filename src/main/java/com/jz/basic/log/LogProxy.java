/*
 * Debug logging for the basic library through one shared instance, passing each message straight
 * to android.util.Log.
 */
package com.jz.basic.log;

import android.util.Log;

/**
 * The basic library's log.
 */
public class LogProxy {
    private static final LogProxy INSTANCE = new LogProxy();

    public static LogProxy instance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
