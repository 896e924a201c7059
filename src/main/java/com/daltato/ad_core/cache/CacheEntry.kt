package com.daltato.ad_core.cache

import com.daltato.ad_core.IPlatformAd

/** A cached ad, valid for 25 minutes. */
class CacheEntry(val platformAd: IPlatformAd) {
    private val cacheDate: Long = System.currentTimeMillis()

    fun isValid(): Boolean = (System.currentTimeMillis() - cacheDate) <= 25 * 60_000
}
