/*
 * Shows a pre-loaded native ad, first swapping it for a higher-eCPM ad from the shared cache of
 * the same ad location when both list-cache flags allow it. After a swap, the position's binding
 * in PreAdLoad moves from the loaded ad to the cached platform ad, so later cleanup releases the
 * object actually shown. The shown ad gets showStatus 1, which PreAdLoadImpl checks before saving
 * an ad as rendered but not exposed.
 */
package com.daltato.ad_core.natives.pre

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_service.natives.pre.PreLoadCallback

object PreAdShowImpl : PreAdShow {

    override fun show(
        act: FragmentActivity?,
        nativeAd: IPlatformAd?,
        adContainer: ViewGroup?,
        preAdLoad: PreAdLoad?,
        cacheKey: String?,
        nativeAdConfig: NativeAdConfig,
        nativeAdShowConfig: NativeAdShowConfig?,
        preLoadCallback: PreLoadCallback?
    ) {
        AdLogger.adCoreLog("PreLoadAd show data=${nativeAd}")
        //查找缓存中价格更高的广告进行替换
        val adLocation = nativeAdConfig.adConfig.adLocation
        var finalAd = nativeAd
        var maxEcpm: Double? = null

        if (nativeAdShowConfig != null &&
            nativeAdShowConfig.enableListUseCacheAd &&
            nativeAdShowConfig.enableListUseCacheAdBidding
        ) {
            // exchangeAll yields an ad with its eCPM, or null; on null the original ad is kept and
            // maxEcpm stays null.
            NativeCacheOperator.exchangeAll(adLocation, nativeAd, BidEcpmReader)
                ?.let { (platformAd, ecpm) ->
                    finalAd = platformAd
                    maxEcpm = ecpm
                }
        }

        // Equality here means a different ad came back from the cache exchange.
        if (finalAd != null && finalAd != nativeAd) {
            if (cacheKey != null) {
                preAdLoad?.removeWmNativeAd2PositionCache(cacheKey)
                preAdLoad?.addWmNativeAd2PositionCacheFromCache(cacheKey, finalAd)
            }

            AdLogger.adCoreLog("PreAdShowImpl 本次使用缓存ad(进行了交换操作,取ecpm最大的) old:${nativeAd?.hashCode() ?: 0},new:${finalAd?.hashCode() ?: 0}")
            NativeCacheOperator.dump(adLocation)
        }


        finalAd?.showStatus = 1

        // The eCPM reaches show through a copy of the config; it is null when no swap happened,
        // and the config itself is null when none was given.
        finalAd?.show(
            adContainer, act, nativeAdShowConfig?.copy(ecpm = maxEcpm),
            PreAdShowListener(
                preLoadCallback, finalAd, adContainer
            )
        )

    }
}
