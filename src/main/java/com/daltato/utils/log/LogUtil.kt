/*
 * Error logging behind a process-wide switch that starts on; after setOpenLog(false), e calls
 * print nothing.
 */
package com.daltato.utils.log

import android.util.Log

object LogUtil {
    private var openLog = true

    @JvmStatic
    fun setOpenLog(open: Boolean) {
        openLog = open
    }

    @JvmStatic
    fun isOpenLog(): Boolean = openLog

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (openLog) Log.e(tag, msg)
    }
}
