/*
 * Keeps a small inventory of pre-loaded native feed ads for one ad location and hands them out to
 * list positions. loadAd starts loads, with at most three pending at a time. Each success goes
 * through dispatchAdData, which either gives the ad to a waiting observer or stores it in the
 * ready lists; each failure retries a limited number of times. getAdData and observerPreLoad
 * consume ready ads and bind them to "pageUUID-codeId-position" keys. clearCache, onPageDestroy
 * and onDestroy release those bindings, saving reusable ads to NativeCacheOperator or destroying
 * them. Only the two counters are atomic; the lists and maps are not synchronized.
 */
package com.daltato.ad_core.natives.pre

import androidx.fragment.app.FragmentActivity
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_core.utils.AdHookUtils
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_protocol.formatError
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.INativeAd
import com.daltato.ad_service.adService
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class PreAdLoadImpl(private val adLocation: String?) : PreAdLoad {

    companion object {
        /**
         * Caps loadAdCount, the number of pending loads; loadAd and ensureInventory start no new
         * load once three are in flight.
         */
        const private val MAX_PRE_LOAD_COUNT = 3 //最大预加载数量
    }

    /**
     * Ready ads not yet handed out; getAdData and observerPreLoad take from the end, so the newest
     * ad is used first.
     */
    private val preNativeAdDataCache = ArrayList<INativeAd>(MAX_PRE_LOAD_COUNT)//predictedLoadedDataCache 预加载成功后的缓存
    /**
     * Consecutive failed-load counter: reset to 0 on any success and compared with retryMaxNum in
     * retryPreLoad.
     */
    internal val retryNumAI = AtomicInteger()//这是一个线程安全重试计数
    /**
     * Loads started but not yet answered. It is raised before the platform call and lowered in
     * both callbacks, so ensureInventory and hasPreLoad count it as inventory.
     */
    internal val loadAdCount = AtomicInteger()

    /**
     * 页面观察者缓存  observerCache 等待广告加载完毕后 通知观察者
     * key pageUUID-codeId-position
     * value PreAdLoadObserver
     */
    private val loadObserverCache = HashMap<String, PreAdLoadObserver>()

    /**
     * 已加载但尚未绑定到位置的广告数据
     */
    private val wmNativeAdCache = ArrayList<INativeAd>(MAX_PRE_LOAD_COUNT)

    /**
     *
     * key pageUUID-codeId-position
     * value INativeAd
     */
    private val wmNativeAd2PositionCache = HashMap<String, INativeAd>()

    /**
     * 广告加载最后一个错误
     * adLoadErrorCache 广告加载失败后 保存错误信息
     */
    internal val adLoadErrorCache = ArrayList<YPAdError>(MAX_PRE_LOAD_COUNT * 2)


    /**
     * Platform ads that PreAdShowImpl swapped in from the shared cache, keyed like
     * wmNativeAd2PositionCache and released through saveRenderedNotExposedOrDestroyByPlatformAd.
     */
    private val wmNativeAd2PositionCacheFromCache = HashMap<String, IPlatformAd>()

    /**
     * 预加载广告
     */
    override fun loadAd(act: FragmentActivity?, nativeAdConfig: NativeAdConfig) {
        val codeId = nativeAdConfig.adConfig.placementId
        if (codeId.isNullOrEmpty()) {
            return
        }
        if (act == null) {
            return
        }
        if (loadAdCount.get() >= MAX_PRE_LOAD_COUNT) {
            AdLogger.adCoreLog("最大预加载数为${MAX_PRE_LOAD_COUNT}")
            return
        }
        // Counted before the asynchronous load starts, so a call made before the callback sees
        // this load as pending.
        loadAdCount.incrementAndGet()

        AdLogger.adCoreLog("PreLoadAd loadAd codeId=${codeId} ${inventoryStateLog()}")
        adService?.nativeAd?.let { nativeAd ->
            nativeAd.loadAd(act, arrayListOf(nativeAdConfig), object : IAdLoadListener {
                // The activity is held weakly, so a retry after the page is gone passes null to
                // loadAd, which then returns without loading.
                private val contextWK = WeakReference(act)
                override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) {
                    loadAdCount.decrementAndGet()
                    AdLogger.adCoreLog("PreLoadAd Success ${inventoryStateLog()}")
                    retryNumAI.getAndSet(0)
                    // The loaded ad handed on is the service's nativeAd object itself, typed as
                    // INativeAd.
                    dispatchAdData(nativeAd)
                }

                override fun onLoadError(adType: Int, error: YPAdError?) {
                    loadAdCount.decrementAndGet()
                    AdLogger.adCoreLog("PreLoadAd Error error=${error?.formatError()?.msg} ${inventoryStateLog()}")
                    // The failed instance is destroyed before the error is recorded and a retry is
                    // attempted.
                    nativeAd.destroyAd()
                    error?.formatError()?.let {
                        adLoadErrorCache.add(it)
                    }
                    retryPreLoad(contextWK.get(), nativeAdConfig)
                }

            })
        } ?: loadAdCount.decrementAndGet() // no ad service: nothing is pending after all
        AdHookUtils.addFeedActivity(act)
    }

    private fun retryPreLoad(act: FragmentActivity?, nativeAdConfig: NativeAdConfig) {
        // With a limit of 2, failures that raise the counter to 1 and 2 call loadAd again; the
        // third consecutive failure makes it 3, and an observer gets onAdLoadError instead.
        if (retryNumAI.incrementAndGet() <= retryMaxNum(nativeAdConfig.adConfig.placementId)) {
            loadAd(act, nativeAdConfig)
        } else if (loadObserverCache.isNotEmpty()) {
            // "Last" here means last in HashMap iteration order, which is not the order in which
            // observers registered. The observer told of the error is removed, so a later load
            // cannot deliver an ad to it as well.
            loadObserverCache.keys.lastOrNull()
                ?.let { key -> loadObserverCache.remove(key) }
                ?.onAdLoadError()
        }

    }

    /**
     * Retry allowance per placement: 0 for the one id compared here, 2 for every other id,
     * including null.
     */
    private fun retryMaxNum(placementId: String?): Int {
        return if (placementId == "PLACEMENT_ID_PLACEHOLDER") //指定广告位不重试
            0
        else
            2
    }

    /**
     * Routes one loaded ad. With an observer waiting, the ad is bound to that observer's key and
     * delivered with false. With none waiting, it goes into both ready lists.
     */
    internal fun dispatchAdData(nativeAdData: INativeAd) {
        // 广告预加载成功后如果没有观察者就直接放到缓存里
        if (loadObserverCache.isNotEmpty()) {
            loadObserverCache.keys.lastOrNull()?.apply {
                AdLogger.adCoreLog("dispatchAdData observer key=${this} ${inventoryStateLog()}")
                // 存起来  页面或实例销毁时统一处理
                wmNativeAd2PositionCache[this] = nativeAdData
                // The observer is removed before it is notified, so a later load cannot deliver a
                // second ad to it.
                loadObserverCache.remove(this)?.onAdLoaded(nativeAdData, false)
            }
        } else {
            preNativeAdDataCache.add(nativeAdData)
            wmNativeAdCache.add(nativeAdData)
            AdLogger.adCoreLog("dispatchAdData cache nativeAdData ${inventoryStateLog()}")
        }
    }

    /**
     * 是否存在预加载数据
     */
    override fun hasPreLoad(): Boolean {
        // Pending loads count, so tryPreLoad skips loading while one is in flight even if nothing
        // is ready yet.
        return preNativeAdDataCache.isNotEmpty() || loadAdCount.get() > 0
    }

    override fun getAdData(codeId: String?, position: Int, pageUUID: String): INativeAd? {
        // Both lists are filled and drained together, so the entry bound here is the ad returned
        // below, and both are null when the lists are empty.
        val wmCacheAd = wmNativeAdCache.removeLastOrNull()
        if (wmCacheAd != null) {
            wmNativeAd2PositionCache["$pageUUID-$codeId-$position"] = wmCacheAd
        }
        val adData = preNativeAdDataCache.removeLastOrNull()
        AdLogger.adCoreLog("getAdData position=$position hasData=${adData != null} ${inventoryStateLog()}")
        return adData
    }

    /**
     * 是否有待渲染广告数据
     */
    override fun hasAdData(): Boolean {
        // Looks only at wmNativeAdCache, which holds the same ads as preNativeAdDataCache.
        return wmNativeAdCache.isNotEmpty()
    }

    /**
     * 观察者
     *
     * 观察广告加载状态
     */
    override fun observerPreLoad(
        adLoadObserver: PreAdLoadObserver, codeId: String, position: Int, pageUUID: String
    ) {
        // A ready ad is delivered at once with true. Otherwise the observer waits under its key,
        // replacing any observer already stored there.
        if (preNativeAdDataCache.isNotEmpty()) {
            val removePreLoadNativeAd = preNativeAdDataCache.removeLastOrNull()
            // As in getAdData, the ad leaves the unbound list and is bound to this position, so no
            // other position takes it and clearCache and onPageDestroy release it here.
            removePreLoadNativeAd?.let {
                wmNativeAdCache.remove(it)
                wmNativeAd2PositionCache["$pageUUID-$codeId-$position"] = it
            }

            AdLogger.adCoreLog("observerPreLoad use cache position=$position ${inventoryStateLog()}")
            adLoadObserver.onAdLoaded(removePreLoadNativeAd, true)
        } else {
            val loadObserverCacheKey = "$pageUUID-$codeId-$position"
            loadObserverCache[loadObserverCacheKey] = adLoadObserver
            AdLogger.adCoreLog("observerPreLoad cache adLoadObserver position=$position ${inventoryStateLog()}")
        }
    }

    /**
     * 移除loadObserverCache中的观察者
     */
    override fun clearCache(codeIdList: List<String>, position: Int, pageUUID: String) {
        AdLogger.adCoreLog("Item销毁")
        // For each codeId the position key is rebuilt. Its observer is dropped, and any ad bound
        // there is saved or destroyed: a loaded ad is checked by network and showStatus, a
        // cache-swapped ad by showStatus only.
        codeIdList.forEach { codeId ->
            "$pageUUID-$codeId-$position".apply {
                loadObserverCache.remove(this)
                wmNativeAd2PositionCache.remove(this)?.apply {
                    saveRenderedNotExposedOrDestroy(this)
                }
                wmNativeAd2PositionCacheFromCache.remove(this)?.let {
                    saveRenderedNotExposedOrDestroyByPlatformAd(it)
                }
            }
        }

    }

    /**
     * 销毁feeds广告缓存
     *
     * 页面销毁时调用
     */
    override fun onPageDestroy(pageUUID: String) {
        AdLogger.adCoreLog("子页面销毁")
        // 移除loadObserverCache中的观察者
        // 遍历Map并移除以pageUUID开头的key
        val loadObserverCacheRemoveList =
            loadObserverCache.keys.filter { key -> key.startsWith(pageUUID) }

        val saveDestroyKeys =
            wmNativeAd2PositionCache.keys.filter { key -> key.startsWith(pageUUID) }

        loadObserverCacheRemoveList.forEach {
            loadObserverCache.remove(it)
        }
        saveDestroyKeys.forEach {
            wmNativeAd2PositionCache.remove(it)?.apply {
                saveRenderedNotExposedOrDestroy(this)
            }
        }
        wmNativeAd2PositionCacheFromCache.keys.filter { key -> key.startsWith(pageUUID) }
            .forEach {
                wmNativeAd2PositionCacheFromCache.remove(it)?.let { platformAd ->
                    saveRenderedNotExposedOrDestroyByPlatformAd(platformAd)
                }
            }
        // After the page's bindings are released, every unbound loaded ad in wmNativeAdCache is
        // saved or destroyed and both ready lists cleared, whatever page it was meant for.
        preNativeAdDataCache.clear()
        saveUnRendered()
    }

    /**
     * An ad goes to the unrendered pool only when its network id is non-null and not one of the
     * three listed. Otherwise its platform ad is destroyed. preNativeAdDataCache is left
     * untouched.
     */
    private fun saveUnRendered() {
        //已经获取但未渲染的广告缓存起来
        wmNativeAdCache.forEach {
            val platformAd = it.getPlatformAd()
            val networkId =
                platformAd?.getAdBidSuccessInfo()?.networkId
            if (networkId != null && networkId != "my" && networkId != "bc" && networkId != "ks") {
                NativeCacheOperator.saveUnRendered(adLocation, platformAd)
            } else {
                platformAd?.destroy()
            }

        }
        wmNativeAdCache.clear()
    }

    /**
     * Saving as rendered but not exposed requires a platform ad with showStatus 1 (set in
     * PreAdShowImpl.show) and a non-null network id outside the three excluded. Otherwise the
     * whole INativeAd is destroyed.
     */
    private fun saveRenderedNotExposedOrDestroy(nativeAd: INativeAd) {
        val platformAd = nativeAd.getPlatformAd()
        val networkId = platformAd?.getAdBidSuccessInfo()?.networkId
        if (platformAd != null && networkId != null && networkId != "gdt"
            && networkId != "my" && networkId != "bc"
            && platformAd.showStatus == 1
        ) {
            NativeCacheOperator.saveRenderedButNotExposed(adLocation, platformAd)
        } else {
            nativeAd.destroyAd()
        }
    }

    /**
     * Cache-swapped ads get no network check; only showStatus decides.
     */
    private fun saveRenderedNotExposedOrDestroyByPlatformAd(platformAd: IPlatformAd) {
        if (platformAd.showStatus == 1) {
            NativeCacheOperator.saveRenderedButNotExposed(adLocation, platformAd)
        } else {
            platformAd.destroy()
        }
    }

    /**
     * 销毁feeds广告加载状态缓存
     */
    override fun onDestroy() {
        AdLogger.adCoreLog("预加载实例销毁")
        // Observers are dropped first, then bound ads are released. Clearing preNativeAdDataCache
        // releases nothing itself; saveUnRendered handles what is still in wmNativeAdCache.
        loadObserverCache.clear()
        wmNativeAd2PositionCache.forEach { entry ->
            saveRenderedNotExposedOrDestroy(entry.value)
        }
        wmNativeAd2PositionCacheFromCache.forEach { entry ->
            saveRenderedNotExposedOrDestroyByPlatformAd(entry.value)
        }
        wmNativeAd2PositionCache.clear()
        wmNativeAd2PositionCacheFromCache.clear()
        //预加载没有用到的广告缓存起来
        preNativeAdDataCache.clear()

        saveUnRendered()
    }


    override fun getYPAdError(): YPAdError? {
        // Returns the most recent formatted error, or null when none has been recorded.
        return adLoadErrorCache.lastOrNull()
    }

    override fun removeWmNativeAd2PositionCache(key: String) {
        wmNativeAd2PositionCache.remove(key)
    }

    override fun addWmNativeAd2PositionCacheFromCache(key: String, value: IPlatformAd?) {
        // A null ad is ignored, so no key maps to null.
        if (value == null) {
            return
        }
        wmNativeAd2PositionCacheFromCache[key] = value
    }

    /**
     * Same effect as dispatchAdData with no observer waiting: the ad is appended to both ready
     * lists.
     */
    override fun addWmNativeAdCache(nativeAd: INativeAd?) {
        if (nativeAd == null) {
            return
        }
        preNativeAdDataCache.add(nativeAd)
        wmNativeAdCache.add(nativeAd)
        AdLogger.adCoreLog("addWmNativeAdCache ${inventoryStateLog()}")

    }

    /**
     * Starts at most one load, and only when nothing is ready and nothing is pending.
     */
    override fun tryPreLoad(act: FragmentActivity?, nativeAdConfig: NativeAdConfig) {
        if (hasPreLoad().not()) {
            loadAd(act, nativeAdConfig)
        }
    }

    override fun canAddObserver(): Boolean {
        return true
    }

    override fun ensureInventory(
        act: FragmentActivity?,
        nativeAdConfig: NativeAdConfig,
        targetCount: Int
    ) {
        // Example: target 3 with 1 ready and 1 loading gives need 1, so one load. Target 5 with
        // nothing gives need 5, but the loop stops once three loads are pending. A target of 0 or
        // less is treated as 1.
        val normalizedTarget = targetCount.coerceAtLeast(1)
        val inventory = preNativeAdDataCache.size + loadAdCount.get()
        val need = normalizedTarget - inventory
        AdLogger.adCoreLog(
            "ensureInventory target=$normalizedTarget inventory=$inventory need=$need ${inventoryStateLog()}"
        )
        if (need <= 0) {
            return
        }
        repeat(need) {
            if (loadAdCount.get() >= MAX_PRE_LOAD_COUNT) {
                return
            }
            loadAd(act, nativeAdConfig)
        }
    }

    /**
     * Snapshot of all collection sizes, used only in log messages.
     */
    internal fun inventoryStateLog(): String {
        return "ready=${preNativeAdDataCache.size}, wmReady=${wmNativeAdCache.size}, loading=${loadAdCount.get()}, " +
            "observer=${loadObserverCache.size}, positionCache=${wmNativeAd2PositionCache.size}, cacheFromPool=${wmNativeAd2PositionCacheFromCache.size}"
    }


}
