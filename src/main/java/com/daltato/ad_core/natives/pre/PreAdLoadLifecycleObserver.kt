/*
 * End an activity's preload inventories with the activity: on destroy the entry is removed from
 * FeedAdPreLoadManager's cache and its PreAdLoad releases its ads.
 */
package com.daltato.ad_core.natives.pre

import android.util.SparseArray
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class PreAdLoadLifecycleObserver(
    private val activityHash: Int,
    private val cache: SparseArray<PreAdLoad> = FeedAdPreLoadManager.preAdLoadCache
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        cache.get(activityHash)?.onDestroy()
        cache.remove(activityHash)
    }
}

class PreAdReloadLifecycleObserver(activityHash: Int) :
    PreAdLoadLifecycleObserver(activityHash, FeedAdPreLoadManager.preAdReloadCache)
