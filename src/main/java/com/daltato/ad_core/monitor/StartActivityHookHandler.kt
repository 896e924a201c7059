package com.daltato.ad_core.monitor

import android.content.Context
import android.content.Intent

/** Sees each activity start while the hook is in place; true from hookHandle drops the start. */
interface StartActivityHookHandler {
    fun id(): String
    fun hookHandle(who: Context, intent: Intent): Boolean
    fun onHookFail(who: Context, intent: Intent, errorMsg: String?)
}
