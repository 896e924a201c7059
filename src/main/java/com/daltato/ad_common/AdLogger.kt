package com.daltato.ad_common

import android.util.Log

/**
 * The ad module's log, written to android.util.Log while the host's ad-log switch is on.
 */
object AdLogger {

    private var openAdLog = false

    fun openAdLog(open: Boolean) {
        openAdLog = open
    }

    fun log(tag: String, msg: String) {
        if (openAdLog) Log.d(tag, msg)
    }

    fun loge(msg: String) {
        if (openAdLog) Log.e("AdLog", msg)
    }

    fun adCoreLog(msg: String) = log("AdCore", msg)

    fun adTobidLog(msg: String) = log("AdTobid", msg)
}
