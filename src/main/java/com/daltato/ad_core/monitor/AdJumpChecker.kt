package com.daltato.ad_core.monitor

import android.content.Context
import android.content.Intent
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.init.UniformAdConfigHelper
import com.daltato.ad_core.pointer.AdPointer

/**
 * Checks the activity starts that follow an ad click: a start within JUMP_WINDOW_MS of the click
 * of an ad whose network is in the click-intercept list is dropped and reported (InterceptAdClick
 * and fastAppIntercept with type 1); a failed hook is reported with type 2 and the error.
 */
object AdJumpChecker : StartActivityHookHandler {

    const val JUMP_WINDOW_MS = 3_000L
    const val TYPE_INTERCEPT = 1
    const val TYPE_HOOK_FAIL = 2

    fun startMonitor() {
        StartActivityHook.addHandler(this)
    }

    override fun id(): String = "AdJumpChecker"

    override fun hookHandle(who: Context, intent: Intent): Boolean {
        val record = AdShowRecorder.lastClickedRecord(JUMP_WINDOW_MS) ?: return false
        if (record.networkId !in UniformAdConfigHelper.getClickInterceptAdNetworkIdList()) return false
        AdLogger.adCoreLog("AdJumpChecker 拦截广告点击跳转 network=${record.networkId} intent=$intent")
        // The click is used up, so later starts are not laid to it.
        record.clickTime = 0L
        AdPointer.commitPoint(record.interceptClickPointBuilder.buildInterceptAdClick())
        AdPointer.commitPoint(record.interceptClickPointBuilder.buildFastInterceptAdClick(who, intent, TYPE_INTERCEPT))
        return true
    }

    override fun onHookFail(who: Context, intent: Intent, errorMsg: String?) {
        val record = AdShowRecorder.lastClickedRecord(JUMP_WINDOW_MS) ?: return
        AdPointer.commitPoint(record.interceptClickPointBuilder.buildFastInterceptAdClick(who, intent, TYPE_HOOK_FAIL, errorMsg))
    }
}
