package com.daltato.ad_core

import android.view.View
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdShowListener

/** Follows one ad's lifecycle (load, render, show, click, close, destroy). */
interface IAdStatusManager : IAdLoadListener, IAdShowListener {
    fun init(nativeAdConfig: NativeAdConfig?, adStatusManagerConfig: AdStatusManagerConfig?)
    fun update(nativeAdShowConfig: NativeAdShowConfig?, adShowExtraConfig: AdShowExtraConfig?)
    fun onLoadStart(adType: Int)
    fun onDestroy()
    fun onRenderSuccess(adInfo: YPAdInfo?, view: View?, width: Float, height: Float)
}

/** Extra settings of an IAdStatusManager (none yet). */
class AdStatusManagerConfig

/** The ad-status point switch the host sets at init. */
object LogCore {
    var isOpenAdStatusPoint = false
        private set

    fun openAdStatusPoint(open: Boolean) {
        isOpenAdStatusPoint = open
    }
}
