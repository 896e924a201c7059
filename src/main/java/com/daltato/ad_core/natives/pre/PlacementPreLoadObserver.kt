/*
 * Waits, for one list position, on the ad being preloaded. When it arrives the delayed cache-ad
 * fallback is cancelled and the ad is shown; if the fallback already showed a cached ad (the
 * container is visible again), the new ad goes back to the ready inventory instead.
 */
package com.daltato.ad_core.natives.pre

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_service.INativeAd
import com.daltato.ad_service.natives.pre.PreLoadCallback
import kotlinx.coroutines.Job

class PlacementPreLoadObserver(
    private val delayJob: Job?,
    private val preAdLoad: PreAdLoad,
    private val cacheKey: String,
    private val preLoadCallback: PreLoadCallback?,
    private val manager: FeedAdPreLoadManager,
    private val act: FragmentActivity?,
    private val adContainer: ViewGroup?,
    private val nativeAdConfig: NativeAdConfig,
    private val nativeAdShowConfig: NativeAdShowConfig?
) : PreAdLoadObserver {
    override fun onAdLoaded(nativeAd: INativeAd?, isCache: Boolean) {
        delayJob?.cancel()
        if (adContainer?.visibility == View.VISIBLE) {
            preAdLoad.removeWmNativeAd2PositionCache(cacheKey)
            preAdLoad.addWmNativeAdCache(nativeAd)
            return
        }
        manager.setAdContainerMargin(adContainer, true)
        PreAdShowImpl.show(
            act, nativeAd?.getPlatformAd(), adContainer, preAdLoad,
            cacheKey, nativeAdConfig, nativeAdShowConfig, preLoadCallback
        )
        preLoadCallback?.onLoadSuccess(isCache)
        adContainer?.visibility = View.VISIBLE
    }

    override fun onAdLoadError() {
        preLoadCallback?.onLoadError()
    }
}
