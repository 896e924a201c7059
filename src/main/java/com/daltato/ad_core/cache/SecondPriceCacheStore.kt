/*
 * Holds ads per location for second-price reuse and hands them out oldest first.
 */
package com.daltato.ad_core.cache

import com.daltato.ad_core.IPlatformAd

/**
 * 缓存数据管理
 */
object SecondPriceCacheStore {
    private val store = HashMap<String, ArrayList<SecondPriceCacheEntry>>()

    fun save(adLocation: String?, platformAd: IPlatformAd?) {
        if (adLocation == null || platformAd == null) return
        val list = store.getOrPut(adLocation) { arrayListOf() }
        list.add(SecondPriceCacheEntry(platformAd))
    }

    fun remove(adLocation: String): IPlatformAd? {
        val list = store[adLocation] ?: return null
        // Drains from the front until it finds an entry that is still within its time limit and
        // reports hasSecondPriceAd(); every rejected entry is destroyed and dropped, so a failed
        // lookup leaves the list empty.
        while (list.isNotEmpty()) {
            val cacheEntry = list.removeAt(0)

            //1、过期判断
            if (!cacheEntry.isValid()) {
                //过期销毁
                cacheEntry.platformAd.destroy()
                continue
            }

            //2、二价判断
            if (!cacheEntry.platformAd.hasSecondPriceAd()) {
                //不能二价,销毁
                cacheEntry.platformAd.destroy()
                continue
            }

            //3、当前广告可以复用,无销毁
            return cacheEntry.platformAd
        }
        return null
    }

    fun size(adLocation: String?): Int {
        // Counts without removing or destroying anything, using the same two checks as remove; an
        // unknown or null location gives 0.
        return store[adLocation]?.count { it.isValid() && it.platformAd.hasSecondPriceAd() } ?: 0
    }
}
