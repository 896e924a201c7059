/*
 * Load listener of a DetailCacheNativeAd network load: on success the loaded platform ad becomes
 * the slot's current ad before the caller hears of it; on error the ad is destroyed and the error
 * is passed on.
 */
package com.daltato.ad_core.natives

import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.IAdLoadListener

class DetailCacheLoadListener(
    private val adLoadListener: IAdLoadListener?,
    private val ad: DetailCacheNativeAd,
    private val platformAd: IPlatformAd,
    @Suppress("UNUSED_PARAMETER") showListener: DetailCacheNativeAdShowListener
) : IAdLoadListener {
    override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) {
        ad.platformAd = platformAd
        adLoadListener?.onLoadSuccess(adType, adInfo)
    }

    override fun onLoadError(adType: Int, error: YPAdError?) {
        platformAd.destroy()
        adLoadListener?.onLoadError(adType, error)
    }
}
