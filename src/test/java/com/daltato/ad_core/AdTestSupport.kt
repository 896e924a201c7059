package com.daltato.ad_core

import com.daltato.ad_service.config.IAdCrashShieldConfigProvider
import org.robolectric.shadows.ShadowLog

/** The points the pointer SDK wrote to the log, in order. */
fun loggedPoints(): List<String> = ShadowLog.getLogsForTag("Pointer").map { it.msg }

/** A crash-shield config that starts the ad SDK or keeps it off, and shields the given ad types. */
fun crashShield(initSdk: Boolean, vararg types: Int) = object : IAdCrashShieldConfigProvider {
    override fun isInitAdSdk() = initSdk
    override val shieldAdTypeList: List<Int>? = types.toList()
    override val shieldAdNetworkIdList: List<String>? = null
}
