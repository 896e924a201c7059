package com.daltato.ad_service.config

import android.location.Location
import com.daltato.ad_protocol.IRenderListener

/** Debug switches of the ad module. */
interface IAdHelperConfigProvider {
    fun isOpenAdLog(): Boolean
    fun isOpenAdStatusPoint(): Boolean
    fun isOpenAdFucHelper(): Boolean
}

/** Crash shield: whether to start the ad SDK at all, and the ad types and networks to leave out. */
interface IAdCrashShieldConfigProvider {
    fun isInitAdSdk(): Boolean
    val shieldAdTypeList: List<Int>?
    val shieldAdNetworkIdList: List<String>?
}

/** Networks whose ad clicks may not start another activity. */
interface IAdClickInterceptConfigProvider {
    val clickInterceptAdNetworkIdList: List<String>?
}

interface IAdPointProvider {
    fun renderStart(): IRenderListener?
}

/** What the ad SDK may read of the device. */
interface IAdPrivacyProvider {
    fun isCanUseLocation(): Boolean
    fun getLocation(): Location?
    fun isCanUseAndroidId(): Boolean
    fun getAndroidId(): String?
    fun isCanUseOaid(): Boolean
    fun getDevOaid(): String?
    fun isCanUseAppList(): Boolean
}

/** Marks a config provider that also gives the shake settings. */
interface IAdShakeConfigProvider
