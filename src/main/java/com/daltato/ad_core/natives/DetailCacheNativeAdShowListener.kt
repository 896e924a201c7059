/*
 * Wraps the caller's show listener for DetailCacheNativeAd and, after forwarding each show result,
 * updates the slot's cache state. Both outcomes clear prepareCache, so destroyAd will not return
 * that ad to the regular caches. secondExposure records true on success and false on error, and
 * destroyAd reads it in second-price rounds.
 */
package com.daltato.ad_core.natives

import android.util.Log
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_service.AdShowListenerAdapter
import com.daltato.ad_service.IAdShowListener

class DetailCacheNativeAdShowListener(listener: IAdShowListener?, private val ad: DetailCacheNativeAd) :
    AdShowListenerAdapter(listener) {
    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {
        Log.d("TobidNativeAd", "DetailCacheNative onShowSuccess:=====")
        // The result is forwarded first, so the caller's callback runs before the slot's state
        // changes.
        super.onShowSuccess(adType, adInfo)
        ad.apply {
            prepareCache = null
            // 标记本次是否曝光
            secondExposure = true
        }

    }

    /**
     * An error also counts as a reported outcome, so the ad is likewise kept out of the regular
     * caches.
     */
    override fun onShowError(adType: Int, error: YPAdError?) {
        super.onShowError(adType, error)
        ad.apply {
            prepareCache = null
            // 标记本次是否曝光
            secondExposure = false
        }
    }
}
