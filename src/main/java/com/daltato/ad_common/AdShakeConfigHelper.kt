package com.daltato.ad_common

/** Holds the host's shake settings handed over at init. */
object AdShakeConfigHelper {
    var shakeConfig: Any? = null
        private set

    fun init(shakeConfig: Any?) {
        this.shakeConfig = shakeConfig
    }
}
