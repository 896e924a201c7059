/*
 * Pairs a cached native ad with its creation time; like SecondPriceCacheEntry it stays valid for
 * 25 minutes.
 */
package com.daltato.ad_core.cache

import com.daltato.ad_core.IPlatformAd

class CacheEntry(val platformAd: IPlatformAd) {
    private val cacheDate: Long = System.currentTimeMillis()

    fun isValid(): Boolean {
        return (System.currentTimeMillis() - cacheDate) <= 25 * 60_000
    }
}
