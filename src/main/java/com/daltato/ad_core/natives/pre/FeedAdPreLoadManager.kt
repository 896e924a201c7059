package com.daltato.ad_core.natives.pre

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_service.INativeAd
import com.daltato.ad_service.natives.pre.FeedAdPreLoad
import com.daltato.ad_service.natives.pre.PreLoadCallback
import com.daltato.utils.system.window.DensityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Feed信息流广告预加载缓存
 */
class FeedAdPreLoadManager(
    private val nativeAdConfigList: List<NativeAdConfig>,
    private val pageUUID: String,
) : FeedAdPreLoad {
    /**
     * The two caches live in the companion object, so every manager in the process shares them.
     * Entries are keyed by the activity's hashCode, which means managers in the same activity
     * reuse one PreAdLoad per cache. The ad location of that PreAdLoad comes from whichever
     * manager created it first.
     */
    companion object {
        const val TAG = "FeedAdPreLoadManager"

        //act-PreAdLoad
        internal val preAdLoadCache = SparseArray<PreAdLoad>()
        internal val preAdReloadCache = SparseArray<PreAdLoad>()
    }

    /**
     * The first config drives the normal feed preload and the optional second config drives the
     * reload slot. With an empty list both are null and most public methods return early.
     */
    private val nativeAdConfig = nativeAdConfigList.firstOrNull()
    private val reloadNativeAdConfig = nativeAdConfigList.getOrNull(1)

    /**
     * Creates the activity's PreAdLoad lazily. The lifecycle observer is added only when the entry
     * is first created, so each activity hash gets one observer. A null activity yields null and
     * the caller does nothing.
     */
    private fun getPreAdLoad(act: FragmentActivity?): PreAdLoad? {
        act ?: return null
        val activityHash = act.hashCode()
        var preAdLoad = preAdLoadCache.get(activityHash)
        if (preAdLoad != null) {
            return preAdLoad
        }
        preAdLoad = PreAdLoadImpl(nativeAdConfig?.adConfig?.adLocation)
        preAdLoadCache.put(activityHash, preAdLoad)
        act.lifecycle.addObserver(PreAdLoadLifecycleObserver(activityHash))
        return preAdLoad
    }

    /**
     * Mirrors getPreAdLoad but uses the reload cache, the reload config's ad location and a
     * reload-specific lifecycle observer.
     */
    private fun getPreAdReload(act: FragmentActivity?): PreAdLoad? {
        act ?: return null
        val activityHash = act.hashCode()
        var preAdLoad = preAdReloadCache.get(activityHash)
        if (preAdLoad != null) {
            return preAdLoad
        }
        preAdLoad = PreAdLoadImpl(reloadNativeAdConfig?.adConfig?.adLocation)
        preAdReloadCache.put(activityHash, preAdLoad)
        act.lifecycle.addObserver(PreAdReloadLifecycleObserver(activityHash))
        return preAdLoad
    }


    /**
     * A target above 1 asks the loader to keep that many ads in stock. A target of 0 or 1 triggers
     * a single plain load.
     */
    override fun preLoadAd(act: FragmentActivity?, inventoryTarget: Int) {
        val nativeAdConfig = nativeAdConfig ?: return
        val preAdLoad = getPreAdLoad(act) ?: return
        if (inventoryTarget > 1) {
            preAdLoad.ensureInventory(act, nativeAdConfig, inventoryTarget)
        } else {
            preAdLoad.loadAd(act, nativeAdConfig)
        }
    }

    override fun hasAdData(act: FragmentActivity?): Boolean {
        return getPreAdLoad(act)?.hasAdData() ?: false
    }

    /**
     * First it kicks off preloading for later items. Then it looks up the ad for this position. If
     * the ad is ready it renders it at once. If it is not, it hides the container and waits on the
     * loader's observer, with a delayed cache-ad fallback running alongside. When neither branch
     * applies, the callback is never invoked.
     */
    override fun showPrAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        position: Int,
        nativeAdShowConfig: NativeAdShowConfig?,
        isForceLoad: Boolean,
        preLoadCallback: PreLoadCallback?,
    ) {
        AdLogger.log(TAG, "showPrAd")
        val preAdLoad = getPreAdLoad(act) ?: return
        val nativeAdConfig = nativeAdConfig ?: return

        // listPreloadInventoryTarget 用于控制预加载策略
        // - 当等于0或1时，表示仅预加载1条广告，用于在用户前后滑动时，展示预加载的广告
        // - 当大于1时，将通过ensureInventory将广告预加载至多于滑动条目
        val preloadInventoryTarget = nativeAdShowConfig?.listPreloadInventoryTarget ?: 1
        // Without a show config the target defaults to 1, so the single-ad path is taken.
        if (preloadInventoryTarget > 1) {
            preAdLoad.ensureInventory(act, nativeAdConfig, preloadInventoryTarget)
        } else {
            // A forced load always starts a new single load. tryPreLoad is handed the decision
            // instead.
            if (isForceLoad) {
                preLoadAd(act, 1)
            } else {
                preAdLoad.tryPreLoad(act, nativeAdConfig)
            }
        }

        val placementId = nativeAdConfig.adConfig.placementId
        // A missing placement ID is reported as a load error even though preloading was already
        // triggered above.
        if (placementId.isNullOrEmpty()) {
            preLoadCallback?.onLoadError()
            return
        }

        val nativeAdData = preAdLoad.getAdData(placementId, position, pageUUID)
        // Each slot is identified by page, placement and position, for example page "p1",
        // placement "123" and position 4 give "p1-123-4".
        val cacheKey = "$pageUUID-$placementId-$position"
        when {
            nativeAdData != null -> {
                // case 1. Feed - 校验该位置是否已经预加载
                AdLogger.log(TAG, "wmNativeAdData 实时缓存")
                preLoadCallback?.onLoadSuccess(true)
                onAdDataReady(
                    act, nativeAdData, adContainer, nativeAdConfig,
                    nativeAdShowConfig, preAdLoad, cacheKey, preLoadCallback = preLoadCallback
                )
            }

            // The container stays hidden until either the observer delivers the preloaded ad or
            // the delayed cache job shows a cached one. The job, which may be null, is passed to
            // the observer.
            preAdLoad.canAddObserver() -> {
                // case 2. Feed - 校验该位置是否已经预加载，若未预加载，则对预加载缓存增加观察者
                adContainer?.visibility = View.GONE
                //todo 确定这里使用缓存广告是否能达到预期效果？流程是否可以优化？
                val delayJob = startDelayUseCacheAd(
                    act, adContainer, nativeAdShowConfig,
                    nativeAdConfig.adConfig.adLocation, preLoadCallback
                )
                preAdLoad.observerPreLoad(
                    PlacementPreLoadObserver(
                        delayJob, preAdLoad, cacheKey, preLoadCallback,
                        this, act, adContainer, nativeAdConfig, nativeAdShowConfig
                    ), placementId, position, pageUUID
                )
            }
        }
    }

    /**
     * The bottom margin goes on the container's parent, not on the container. It is 8dp when
     * adding and 0 otherwise. It is applied only when the parent is a View with
     * MarginLayoutParams, and reassigning layoutParams makes the change take effect.
     */
    fun setAdContainerMargin(adContainer: ViewGroup?, isAdd: Boolean) {
        val adContainerParent = adContainer?.parent
        if (adContainerParent is View) {
            val layoutParamsCompat = adContainerParent.layoutParams
            if (layoutParamsCompat is ViewGroup.MarginLayoutParams) {
                layoutParamsCompat.bottomMargin =
                    if (isAdd) DensityUtils.dp2px(adContainer.context, 8f) else 0
                adContainerParent.layoutParams = layoutParamsCompat
            }
        }
    }

    /**
     * Skips loading when the reload slot already holds data, so repeated calls do not stack
     * requests. Nothing happens when no second config exists.
     */
    override fun loadReloadAd(act: FragmentActivity?) {
        val reloadNativeAdConfig = reloadNativeAdConfig ?: return
        val preAdLoad = getPreAdReload(act)
        if (preAdLoad?.hasAdData() == true) {
            return
        }
        preAdLoad?.loadAd(act, reloadNativeAdConfig)
        AdLogger.log(TAG, "loadReloadAd")
    }

    /**
     * This is true only when the config list has at least two entries.
     */
    override fun openReloadAd(): Boolean = reloadNativeAdConfig != null

    override fun showReloadAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        nativeAdShowConfig: NativeAdShowConfig?,
        position: Int,
        preLoadCallback: PreLoadCallback?
    ) {
        // Unlike showPrAd, an empty placement ID here returns without notifying the callback.
        val preAdReload = getPreAdReload(act) ?: return
        val reloadNativeAdConfig = reloadNativeAdConfig ?: return
        val placementId = reloadNativeAdConfig.adConfig.placementId
        if (placementId.isNullOrEmpty()) {
            return
        }
        val nativeAdData = preAdReload.getAdData(placementId, position, pageUUID)
        if (nativeAdData != null) {
            AdLogger.log(TAG, "showReloadAd 实时加载成功")
            preLoadCallback?.onLoadSuccess(true)
            onAdDataReady(
                act, nativeAdData, adContainer, reloadNativeAdConfig,
                nativeAdShowConfig, preAdReload, "$pageUUID-$placementId-$position",
                preLoadCallback = preLoadCallback
            )
        } else {
            AdLogger.log(TAG, "showReloadAd 广告未准备好，尝试使用缓存")
            reloadUseCacheAd(
                act, adContainer, nativeAdShowConfig,
                reloadNativeAdConfig.adConfig.adLocation, preLoadCallback
            )
        }
        // The reload slot is refilled after every show attempt, whether or not an ad was shown.
        loadReloadAd(act)
    }

    /**
     * Prefers an unrendered cached ad and falls back to a rendered but unexposed one. This is the
     * reverse of the order used in startDelayUseCacheAd. If the option is off or nothing is
     * cached, nothing is shown and the callback is not called.
     */
    private fun reloadUseCacheAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        nativeAdShowConfig: NativeAdShowConfig?,
        cacheAdLocation: String?,
        preLoadCallback: PreLoadCallback?
    ) {
        if (nativeAdShowConfig?.enableListUseCacheAd == true && NativeCacheOperator.size(
                cacheAdLocation
            ) != 0
        ) {
            val cacheAd: IPlatformAd? = NativeCacheOperator.removeUnRendered(cacheAdLocation)
                ?: NativeCacheOperator.removeRenderedButNotExposed(cacheAdLocation)
            if (cacheAd != null) {
                AdLogger.log(TAG, "PreAdLoadObserver 刷新使用缓存")
                NativeCacheOperator.dump(cacheAdLocation)
                showCacheAd(cacheAd, act, adContainer, nativeAdShowConfig, preLoadCallback)
            }
        }
    }


    /**
     * Clears every configured placement at this position from both caches. Calling the getters
     * here creates the cache entries if they do not already exist.
     */
    override fun onAdItemDetach(act: FragmentActivity?, position: Int) {
        val placementIds = nativeAdConfigList.mapNotNull { it.adConfig.placementId }
        getPreAdLoad(act)?.clearCache(placementIds, position, pageUUID)
        getPreAdReload(act)?.clearCache(placementIds, position, pageUUID)
    }

    /**
     * Passes page teardown to both caches, scoped to this manager's pageUUID.
     */
    override fun onPageDestroy(act: FragmentActivity?) {
        getPreAdLoad(act)?.onPageDestroy(pageUUID)
        getPreAdReload(act)?.onPageDestroy(pageUUID)
    }

    override fun getYPAdError(fragmentActivity: FragmentActivity): YPAdError? {
        return getPreAdLoad(fragmentActivity)?.getYPAdError()
    }

    /**
     * Sets the margin, renders the ad and makes the container visible before replenishing stock.
     * The stock is refilled with the same target rule as showPrAd. Every caller shown keeps
     * isTryPreLoad at its default of true.
     */
    private fun onAdDataReady(
        act: FragmentActivity?,
        nativeAdData: INativeAd,
        adContainer: ViewGroup?,
        nativeAdConfig: NativeAdConfig,
        nativeAdShowConfig: NativeAdShowConfig?,
        preAdLoad: PreAdLoad,
        cacheKey: String,
        isTryPreLoad: Boolean = true,
        preLoadCallback: PreLoadCallback? = null
    ) {
        setAdContainerMargin(adContainer, true)
        PreAdShowImpl.show(
            act, nativeAdData.getPlatformAd(), adContainer, preAdLoad,
            cacheKey, nativeAdConfig, nativeAdShowConfig, preLoadCallback
        )
        adContainer?.visibility = View.VISIBLE
        if (!isTryPreLoad) {
            return
        }
        val preloadInventoryTarget = nativeAdShowConfig?.listPreloadInventoryTarget ?: 1
        if (preloadInventoryTarget > 1) {
            preAdLoad.ensureInventory(act, nativeAdConfig, preloadInventoryTarget)
        } else {
            preAdLoad.tryPreLoad(act, nativeAdConfig)
        }
    }

    /**
     * Success is reported before show is called. Any later outcome is left to CacheAdShowListener.
     */
    internal fun showCacheAd(
        cacheAd: IPlatformAd,
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        nativeAdShowConfig: NativeAdShowConfig?,
        preLoadCallback: PreLoadCallback?
    ) {
        preLoadCallback?.onLoadSuccess(true)
        adContainer?.visibility = View.VISIBLE
        cacheAd.show(
            adContainer, act, nativeAdShowConfig,
            CacheAdShowListener(preLoadCallback)
        )
    }

    /**
     * Returns null when cache use is disabled or the location's cache is empty. In that case no
     * fallback runs and only the observer can fill the slot.
     */
    private fun startDelayUseCacheAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        nativeAdShowConfig: NativeAdShowConfig?,
        cacheAdLocation: String?,
        preLoadCallback: PreLoadCallback?
    ): Job? {
        if (nativeAdShowConfig?.enableListUseCacheAd != true || NativeCacheOperator.size(
                cacheAdLocation
            ) == 0
        ) {
            return null
        }
        // The coroutine runs in the activity's lifecycleScope, so it ends with the activity. A
        // null activity also yields null.
        return act?.lifecycleScope?.launch {
            // The duration is in seconds: 2 becomes a 2000 ms delay. A value of 0 or less shows
            // the cached ad immediately.
            val delayDuration = nativeAdShowConfig.listUseCacheAdDelayDuration
            if (delayDuration > 0) {
                AdLogger.log(TAG, "PreAdLoadObserver 首次Feed尝试使用缓存广告")
                delay(delayDuration * 1000)
            }
            // 延时加载结束时，如果JOB被取消，则不加载缓存广告
            if (!isActive) {
                return@launch
            }
            // Prefers a rendered but unexposed ad here, so already-rendered cache entries are used
            // first.
            val cacheAd: IPlatformAd? =
                NativeCacheOperator.removeRenderedButNotExposed(cacheAdLocation)
                    ?: NativeCacheOperator.removeUnRendered(cacheAdLocation)
            if (cacheAd != null) {
                AdLogger.log(TAG, "PreAdLoadObserver 首次Feed使用缓存")
                NativeCacheOperator.dump(cacheAdLocation)
                showCacheAd(cacheAd, act, adContainer, nativeAdShowConfig, preLoadCallback)
            }
        }
    }
}
