/*
 * Keeps a list of CacheEntry per ad location; every public call goes through getOperateList, which
 * first drops entries whose isValid() is false and destroys their ads, so callers only see and
 * count the rest.
 */
package com.daltato.ad_core.cache

import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd

/**
 * 缓存数据管理
 */
class CacheStore {
    private val store = HashMap<String, ArrayList<CacheEntry>>()

    //获取操作的list
    private fun getOperateList(adLocation: String): MutableList<CacheEntry> {
        // The first use of a location stores an empty list, so callers never get null.
        val list: ArrayList<CacheEntry> = store.getOrPut(adLocation) { arrayListOf() }
        val (validList, inValidList) = list.partition { it.isValid() }
        for (cache in inValidList) {
            list.remove(cache)
            cache.platformAd.destroy()
        }
        AdLogger.adCoreLog("CacheStore all ${list.size + inValidList.size}, invalid ${inValidList.size}, valid ${list.size}")
        return list
    }

    fun getCaches(adLocation: String): List<CacheEntry> {
        return getOperateList(adLocation)
    }

    fun put(adLocation: String, platformAd: IPlatformAd) {
        put(adLocation, CacheEntry(platformAd))
    }

    fun put(adLocation: String, cacheEntry: CacheEntry) {
        getOperateList(adLocation).add(cacheEntry)
    }

    fun remove(adLocation: String): IPlatformAd? {
        return try {
            // Hands out the oldest entry; on an empty list removeAt throws, and the catch returns
            // null.
            getOperateList(adLocation).removeAt(0).platformAd
        } catch (e: Throwable) {
            null
        }
    }

    fun remove(adLocation: String, cacheEntry: CacheEntry) {
        getOperateList(adLocation).remove(cacheEntry)
    }

    fun size(adLocation: String): Int {
        return getOperateList(adLocation).size
    }
}
