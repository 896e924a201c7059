/*
 * Gates ad loads on ToBid SDK initialisation. Callers report progress through the mark methods.
 * runAfterInit then either runs a load at once, fails it at once, or queues it until
 * markInitSuccess or markInitFailed drains the queue. State and the queue change only under the
 * object's monitor, while queued callbacks run after the lock is released, always on the main
 * thread.
 */
package com.daltato.ad_tobid

import android.os.Handler
import android.os.Looper
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.TBError
import com.daltato.ad_common.AdLogger

internal object TobidInitGate {

    private enum class InitState {
        NOT_START,
        INITIALIZING,
        SUCCESS,
        FAILED
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var initState = InitState.NOT_START
    private var initErrorCode: Int? = null
    private var initErrorMsg: String? = null
    private val pendingLoads = mutableListOf<PendingLoad>()

    fun markInitializing() {
        synchronized(this) {
            // Once SUCCESS, a late initializing call cannot reset the state; from FAILED it
            // returns to INITIALIZING, so later loads queue again.
            if (initState == InitState.SUCCESS) {
                return
            }
            initState = InitState.INITIALIZING
            initErrorCode = null
            initErrorMsg = null
        }
    }

    fun markInitSuccess() {
        val loads = synchronized(this) {
            if (initState == InitState.SUCCESS) {
                return
            }
            initState = InitState.SUCCESS
            initErrorCode = null
            initErrorMsg = null
            // The queue is copied and cleared inside the lock so each queued load runs exactly
            // once, and the loads are then run outside it.
            pendingLoads.toList().also { pendingLoads.clear() }
        }
        loads.forEach { runOnMain(it.load) }
    }

    fun markInitFailed(code: Int, msg: String?) {
        val error = createInitError(code, msg)
        val actions = synchronized(this) {
            // A failure is ignored when the SDK already reports itself initialised, so queued
            // loads stay waiting instead of being failed.
            if (initState == InitState.SUCCESS || WindMillAd.sharedAds().isInit()) {
                return
            }
            initState = InitState.FAILED
            initErrorCode = code
            initErrorMsg = msg
            pendingLoads.toList().also { pendingLoads.clear() }
        }
        actions.forEach { action ->
            runOnMain { action.onInitFailed(error) }
        }
    }

    fun runAfterInit(onInitFailed: (WindMillError) -> Unit, load: () -> Unit) {
        // true: 直接加载；false: 直接回调失败；null: 等待初始化结果
        lateinit var initError: TBError
        val allowLoad = synchronized(this) {
            // The SDK's own isInit counts even without a markInitSuccess call, so loads proceed
            // although the gate never saw success.
            if (WindMillAd.sharedAds().isInit() || initState == InitState.SUCCESS) {
                true
            } else if (initState == InitState.FAILED) {
                // Built under the lock, as a restarted init clears the fields.
                initError = createInitError(initErrorCode, initErrorMsg)
                false
            } else {
                AdLogger.adTobidLog("ToBid SDK初始化未完成, 等待初始化结果后加载广告")
                pendingLoads.add(PendingLoad(onInitFailed, load))
                null
            }
        }
        when (allowLoad) {
            true -> runOnMain(load)
            false -> runOnMain {
                onInitFailed(initError)
            }

            null -> Unit
        }
    }

    private fun createInitError(code: Int?, msg: String?): TBError {
        return TBError(
            TBError.ERROR_TOBID_INIT.errorCode,
            "ToBid SDK初始化失败 code=${code ?: ""},msg=${msg ?: ""}"
        )
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs inline when already on the main looper, which keeps the order with the caller;
        // otherwise the block is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    private data class PendingLoad(
        val onInitFailed: (WindMillError) -> Unit,
        val load: () -> Unit
    )
}
