/*
 * The preload inventory of one ad location, shared by the FeedAdPreLoadManagers of an activity.
 */
package com.daltato.ad_core.natives.pre

import androidx.fragment.app.FragmentActivity
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_service.INativeAd

/**
 * Ads are fetched and awaited per codeId, list position and pageUUID. PlacementPreLoadObserver is
 * one observer handed to observerPreLoad, and it receives onAdLoaded or onAdLoadError.
 */
interface PreAdLoad {
    fun loadAd(act: FragmentActivity?, nativeAdConfig: NativeAdConfig)
    fun tryPreLoad(act: FragmentActivity?, nativeAdConfig: NativeAdConfig)
    fun ensureInventory(act: FragmentActivity?, nativeAdConfig: NativeAdConfig, targetCount: Int)
    fun hasPreLoad(): Boolean
    fun hasAdData(): Boolean
    fun canAddObserver(): Boolean
    /**
     * The result is nullable, so callers must handle the case where no ad is handed over.
     */
    fun getAdData(codeId: String?, position: Int, pageUUID: String): INativeAd?
    fun observerPreLoad(adLoadObserver: PreAdLoadObserver, codeId: String, position: Int, pageUUID: String)
    fun clearCache(codeIdList: List<String>, position: Int, pageUUID: String)
    fun onPageDestroy(pageUUID: String)
    /**
     * PreAdLoadLifecycleObserver calls this when the activity is destroyed, and then removes the
     * inventory from its SparseArray.
     */
    fun onDestroy()
    fun getYPAdError(): YPAdError?
    fun removeWmNativeAd2PositionCache(key: String)
    fun addWmNativeAd2PositionCacheFromCache(key: String, value: IPlatformAd?)
    /**
     * PlacementPreLoadObserver first calls removeWmNativeAd2PositionCache with its cacheKey and
     * then this, to put an ad it no longer needs back into the ready inventory.
     */
    fun addWmNativeAdCache(nativeAd: INativeAd?)
}
