/*
 * The per-location native ad caches shared by the detail, carousel and feed ads: one CacheStore of
 * ads loaded but never rendered, one of ads rendered but not exposed. A null location or ad is
 * ignored; the removeMaxEcpm calls hand out the ad with the highest bid eCPM.
 */
package com.daltato.ad_core.cache

import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd

object NativeCacheOperator {
    private val unRendered = CacheStore()
    private val renderedButNotExposed = CacheStore()

    fun dump(adLocation: String?) {
        AdLogger.adCoreLog("NativeCache $adLocation unRendered=${sizeUnRendered(adLocation)} renderedButNotExposed=${sizeRenderedButNotExposed(adLocation)}")
    }

    fun size(adLocation: String?): Int = sizeUnRendered(adLocation) + sizeRenderedButNotExposed(adLocation)

    fun sizeUnRendered(adLocation: String?): Int = adLocation?.let { unRendered.size(it) } ?: 0

    fun sizeRenderedButNotExposed(adLocation: String?): Int =
        adLocation?.let { renderedButNotExposed.size(it) } ?: 0

    fun removeMaxEcpmUnRendered(adLocation: String?): IPlatformAd? = removeMaxEcpm(unRendered, adLocation)

    fun removeMaxEcpmUnExposed(adLocation: String?): IPlatformAd? =
        removeMaxEcpm(renderedButNotExposed, adLocation)

    fun removeUnRendered(adLocation: String?): IPlatformAd? = adLocation?.let { unRendered.remove(it) }

    fun removeRenderedButNotExposed(adLocation: String?): IPlatformAd? =
        adLocation?.let { renderedButNotExposed.remove(it) }

    fun saveUnRendered(adLocation: String?, platformAd: IPlatformAd?) {
        if (adLocation != null && platformAd != null) unRendered.put(adLocation, platformAd)
    }

    fun saveRenderedButNotExposed(adLocation: String?, platformAd: IPlatformAd?) {
        if (adLocation != null && platformAd != null) renderedButNotExposed.put(adLocation, platformAd)
    }

    /**
     * Looks in both caches for an ad that bids higher than [platformAd]. If there is one, it is
     * taken out, [platformAd] goes to the unrendered cache in its place, and the cached ad comes
     * back with its eCPM; otherwise the result is null and nothing changes.
     */
    fun exchangeAll(
        adLocation: String?,
        platformAd: IPlatformAd?,
        report: (String) -> Unit
    ): Pair<IPlatformAd?, Double?>? {
        adLocation ?: return null
        val (store, entry) = listOf(unRendered, renderedButNotExposed)
            .flatMap { store -> store.getCaches(adLocation).map { store to it } }
            .maxByOrNull { it.second.platformAd.ecpm() } ?: return null
        val maxEcpm = entry.platformAd.ecpm()
        if (maxEcpm <= (platformAd?.ecpm() ?: 0.0)) return null
        // getCaches hands out the store's own list, so the entry leaves the cache here.
        (store.getCaches(adLocation) as MutableList<CacheEntry>).remove(entry)
        saveUnRendered(adLocation, platformAd)
        report("exchangeAll $adLocation: ${platformAd?.ecpm()} -> $maxEcpm")
        return entry.platformAd to maxEcpm
    }

    private fun removeMaxEcpm(store: CacheStore, adLocation: String?): IPlatformAd? {
        adLocation ?: return null
        val caches = store.getCaches(adLocation) as MutableList<CacheEntry>
        val entry = caches.maxByOrNull { it.platformAd.ecpm() } ?: return null
        caches.remove(entry)
        return entry.platformAd
    }

    private fun IPlatformAd.ecpm(): Double = getAdBidSuccessInfo()?.ecpm?.toDoubleOrNull() ?: 0.0
}
