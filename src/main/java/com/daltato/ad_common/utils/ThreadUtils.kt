package com.daltato.ad_common.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object ThreadUtils {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val threadPool = Executors.newCachedThreadPool()

    /** Runs at once on the main thread, else posts to it. */
    fun runOnUIThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun runOnThreadPool(block: () -> Unit) {
        threadPool.execute(block)
    }
}
