/*
 * Starts the WindMill SDK and keeps the two material switches that AdMaterialManager reads. init
 * registers the application, applies the recommend settings, marks TobidInitGate as initializing
 * and then starts the SDK; the SDK's callback marks the gate as passed or failed and reports to
 * AdInitStatusManager. The open methods only ever turn their switch on.
 */
package com.daltato.ad_tobid

import android.app.Application
import android.content.Context
import android.location.Location
import com.daltato.ad_common.AdLogger
import com.daltato.ad_protocol.AdInitStatusManager
import com.daltato.ad_service.config.IAdConfigProvider
import com.daltato.ad_service.config.IAdPrivacyProvider
import com.daltato.utils.system.asm.AppManager
import com.windmill.sdk.WMAdConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillError

/**
 * Starts the WindMill (ToBid) SDK with the host's privacy and recommend settings, drives
 * TobidInitGate and reports the result (type 1, network "tobid") to AdInitStatusManager. It also
 * keeps the material report and collect switches.
 */
class TobidAdInit {

    companion object {
        const val NETWORK_ID = "tobid"

        /**
         * Volatile so a switch set on one thread is seen by readers on others; the private setter
         * leaves the open methods as the only writers.
         */
        @Volatile
        var isAdMaterialReport = false
            private set

        @Volatile
        var isAdMaterialCollect = false
            private set
    }

    fun init(context: Context, appId: String, configProvider: IAdConfigProvider, isRetry: Boolean) {
        (context.applicationContext as? Application)?.let { AppManager.getAppManager().register(it) }
        // Set before the SDK's init call; skipped when the host has no recommend provider.
        configProvider.adRecommendProvider?.let {
            WindMillAd.sharedAds().setPersonalizedAdvertisingOn(it.isPersonalizedAdvertisingOn())
            WindMillAd.sharedAds().setProgrammaticRecommendOn(it.isProgrammaticRecommendOn())
        }
        AdLogger.adTobidLog("ToBid SDK 初始化 appId=$appId isRetry=$isRetry")
        // Marked before init is called, so the gate already reads initializing when either
        // callback arrives.
        TobidInitGate.markInitializing()
        // Without a privacy provider the controller is null and WMAdConfig gets null.
        val controller = configProvider.adPrivacyProvider?.let { PrivacyController(it) }
        WindMillAd.sharedAds().init(context, appId, WMAdConfig(controller), object : WindMillAd.InitCallback {
            override fun onInitSuccess() {
                AdLogger.adTobidLog("ToBid SDK 初始化成功")
                TobidInitGate.markInitSuccess()
                // Each report bumps the count kept under "1:tobid", so a first init gives
                // initCount 1 and a retry after it gives 2.
                AdInitStatusManager.callInitSuccess(1, NETWORK_ID)
            }

            override fun onInitFailed(error: WindMillError) {
                AdLogger.adTobidLog("ToBid SDK 初始化失败 $error")
                TobidInitGate.markInitFailed(error.errorCode, error.message)
                // The numeric code becomes text because InitResult keeps codes as strings; a
                // non-null code is what makes isSuccess false.
                AdInitStatusManager.callInitError(1, NETWORK_ID, error.errorCode.toString(), error.message)
            }
        })
    }

    fun openAdMaterialReport() {
        isAdMaterialReport = true
    }

    fun openAdMaterialCollect() {
        isAdMaterialCollect = true
    }

    /**
     * Asks the SDK itself, not TobidInitGate.
     */
    fun isInit(): Boolean = WindMillAd.sharedAds().isInit()

    /** Answers the SDK's privacy questions from the host's provider. */
    private class PrivacyController(private val privacy: IAdPrivacyProvider) : WMCustomController() {
        // Each answer calls the provider at the moment the SDK asks, so a change in the host's
        // consent shows in the next question.
        override fun isCanUseLocation() = privacy.isCanUseLocation()
        override fun getLocation(): Location? = privacy.getLocation()
        override fun isCanUseAndroidId() = privacy.isCanUseAndroidId()
        override fun getAndroidId(): String? = privacy.getAndroidId()
        override fun isCanUseOaid() = privacy.isCanUseOaid()
        override fun getDevOaid(): String? = privacy.getDevOaid()
        override fun isCanUseAppList() = privacy.isCanUseAppList()
    }
}
