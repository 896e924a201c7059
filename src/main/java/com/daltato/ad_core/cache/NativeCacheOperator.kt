package com.daltato.ad_core.cache

import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd

/**
 * The native ad caches per ad location: loaded ads not yet rendered, and ads rendered but not
 * exposed. Ads are ranked by the eCPM of their bid.
 */
object NativeCacheOperator {

    private val unRendered = CacheStore()
    private val renderedButNotExposed = CacheStore()

    /** The eCPM of the ad's winning bid. */
    fun ecpmOf(ad: IPlatformAd?): Double? = ad?.getAdBidSuccessInfo()?.ecpm?.toDoubleOrNull()

    fun dump(adLocation: String?) {
        adLocation ?: return
        AdLogger.adCoreLog("NativeCache $adLocation unRendered=${unRendered.size(adLocation)} unExposed=${renderedButNotExposed.size(adLocation)}")
    }

    fun size(adLocation: String?): Int = sizeUnRendered(adLocation) + sizeRenderedButNotExposed(adLocation)

    fun sizeUnRendered(adLocation: String?): Int = adLocation?.let { unRendered.size(it) } ?: 0

    fun sizeRenderedButNotExposed(adLocation: String?): Int =
        adLocation?.let { renderedButNotExposed.size(it) } ?: 0

    fun saveUnRendered(adLocation: String?, platformAd: IPlatformAd?) {
        if (adLocation != null && platformAd != null) unRendered.put(adLocation, platformAd)
    }

    fun saveRenderedButNotExposed(adLocation: String?, platformAd: IPlatformAd?) {
        if (adLocation != null && platformAd != null) renderedButNotExposed.put(adLocation, platformAd)
    }

    fun removeUnRendered(adLocation: String?): IPlatformAd? = adLocation?.let { unRendered.remove(it) }

    fun removeRenderedButNotExposed(adLocation: String?): IPlatformAd? =
        adLocation?.let { renderedButNotExposed.remove(it) }

    fun removeMaxEcpmUnRendered(adLocation: String?): IPlatformAd? = removeMaxEcpm(unRendered, adLocation)

    fun removeMaxEcpmUnExposed(adLocation: String?): IPlatformAd? = removeMaxEcpm(renderedButNotExposed, adLocation)

    private fun removeMaxEcpm(store: CacheStore, adLocation: String?): IPlatformAd? {
        adLocation ?: return null
        val entry = store.getCaches(adLocation).maxByOrNull { ecpmOf(it.platformAd) ?: 0.0 } ?: return null
        store.remove(adLocation, entry)
        return entry.platformAd
    }

    /**
     * Swaps the ad for the best cached one when that bid more (eCPM as ecpm reads it): the cached
     * ad is taken out, the given ad goes to the unrendered cache, and the cached ad with its eCPM
     * is returned; else null.
     */
    fun exchangeAll(adLocation: String?, platformAd: IPlatformAd?, ecpm: (IPlatformAd?) -> Double?): Pair<IPlatformAd?, Double?>? {
        adLocation ?: return null
        val candidates = unRendered.getCaches(adLocation).map { unRendered to it } +
                renderedButNotExposed.getCaches(adLocation).map { renderedButNotExposed to it }
        val (store, best) = candidates.maxByOrNull { ecpm(it.second.platformAd) ?: 0.0 } ?: return null
        val bestEcpm = ecpm(best.platformAd) ?: return null
        if (bestEcpm <= (ecpm(platformAd) ?: 0.0)) return null
        store.remove(adLocation, best)
        saveUnRendered(adLocation, platformAd)
        return best.platformAd to bestEcpm
    }
}
