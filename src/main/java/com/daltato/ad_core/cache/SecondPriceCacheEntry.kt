/*
 * Pairs an ad with its creation time and stays valid for 25 minutes (1,500,000 ms).
 */
package com.daltato.ad_core.cache

import com.daltato.ad_core.IPlatformAd

internal class SecondPriceCacheEntry(val platformAd: IPlatformAd) {
    private val cacheDate: Long = System.currentTimeMillis()

    fun isValid(): Boolean {
        return (System.currentTimeMillis() - cacheDate) <= 25 * 60_000
    }
}
