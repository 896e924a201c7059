/*
 * Manages one native ad slot that reuses ads from per-location caches instead of always loading
 * fresh ones. loadAd resets per-show state and, when more than four ads are cached and one of them
 * is unrendered, takes that from the cache; otherwise it loads a new platform ad. On a carousel
 * refresh, showAd tries, in order: the current ad's second-price rounds, the unrendered cache,
 * SecondPriceCacheStore, and the rendered-but-unexposed cache. DetailCacheNativeAdShowListener clears prepareCache and records
 * secondExposure when a show ends, and destroyAd reads those fields to decide whether the ad goes
 * back to a cache, goes to SecondPriceCacheStore or is destroyed.
 */
package com.daltato.ad_core.natives

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.getPlatformAd
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_core.cache.SecondPriceCacheStore
import com.daltato.ad_core.pointer.AnalyzePointerUtils
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.AdConfigListEmptyYPAdError
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdRenderListener
import com.daltato.ad_service.IAdShowListener
import com.daltato.ad_service.IDetailCacheNativeAd

class DetailCacheNativeAd : IDetailCacheNativeAd {
    private val cacheOperator = NativeCacheOperator
    /**
     * Key for every cache lookup; it is taken from the first config in loadAd and is null until
     * then.
     */
    private var adLocation: String? = null
    private var enableLoadSuccessBidding = false

    // 本次使用的是二三价则为 true
    private var useSecond = false

    // 本次使用二三价时是否曝光
    internal var secondExposure: Boolean? = null

    /**
     * Copied into the show config and cleared after each show, so any value applies to at most one
     * show.
     */
    private var ecpmDis: Double? = null

    // 当前使用的广告
    internal var platformAd: IPlatformAd? = null
    /**
     * The ad taken from cache for the current round; the show listener clears it when a show
     * reports an outcome, so a non-null value in destroyAd means no outcome arrived.
     */
    internal var prepareCache: IPlatformAd? = null
    private var prepareExposure = false //是否调起了展示

    override fun loadAd(
        act: FragmentActivity?,
        nativeAdConfigList: List<NativeAdConfig>?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener?,
        noDisplayReason: NoDisplayReasonEntity?
    ) {

        // 重置当前状态
        useSecond = false
        // Resetting here makes each load start as a normal round, not a second-price round.
        secondExposure = null
        prepareCache = null
        prepareExposure = false

        // Only the first config is used; the remaining entries are ignored.
        val adConfig = nativeAdConfigList?.firstOrNull()
        adLocation = adConfig?.adConfig?.adLocation
        // A missing location or placement id fails the load with code 1, and reports reason 1,
        // before any cache is touched.
        if (adLocation.isNullOrBlank() || adConfig?.adConfig?.placementId.isNullOrBlank()) {
            noDisplayReason?.let { AnalyzePointerUtils.noDisplayReasonPoint(1, it) }
            adLoadListener?.onLoadError(
                1,
                AdConfigListEmptyYPAdError("CacheNativeAd adConfig?.adLocation or adConfig?.placementId is empty")
            )
            return
        }
        cacheOperator.dump(adLocation)
        Log.d(
            "TobidNativeAd", "renderUnExposed.cacheSize: ${
                cacheOperator.sizeRenderedButNotExposed(adLocation)
            } unRender.cacheSize: ${cacheOperator.sizeUnRendered(adLocation)}"
        )

        // The cache wins only when both lists together hold more than four ads and one of them is
        // unrendered, the only kind a load may take; for example, 3 unexposed plus 2 unrendered
        // gives 5, so no network load happens.
        if (getCacheAdSize() > 4 && cacheOperator.sizeUnRendered(adLocation) > 0) {
            pickUpCacheAd(adLoadListener, "DetailCacheNativeAd 默认使用缓存ad")
        } else {
            // If this returns null, no load is started and the listener gets no callback.
            val platformAd = getPlatformAd(1, 1)
            val listener = getAdShowListener(adLoadListener as? IAdShowListener)
            platformAd?.load(
                act,
                adConfig,
                DetailCacheLoadListener(
                    adLoadListener,
                    this,
                    platformAd,
                    listener
                ),
                adSourceStatusListener,
                noDisplayReason
            )
        }
    }

    private fun getAdShowListener(listener: IAdShowListener?): DetailCacheNativeAdShowListener {
        return DetailCacheNativeAdShowListener(listener, this)
    }

    override fun getCacheAdSize(location: String?): Int {
        // Once loadAd has set the slot's location, it overrides the argument.
        val tempLocation = adLocation ?: location
        return cacheOperator.sizeRenderedButNotExposed(tempLocation) +
                cacheOperator.sizeUnRendered(tempLocation)
    }

    /**
     * With a load listener, as from loadAd, only unrendered ads qualify; without one, as on a
     * carousel refresh, unrendered ads come first and unexposed ones are the fallback, the order
     * showAd tries them in. The ad taken is removed from its cache.
     */
    fun pickUpCacheAd(adLoadListener: IAdLoadListener? = null, hint: String? = null) {
        val cacheAd = if (adLoadListener != null) {
            cacheOperator.removeMaxEcpmUnRendered(adLocation)
        } else {
            cacheOperator.removeMaxEcpmUnRendered(adLocation).also {
                Log.d("TobidNativeAd", "pickUpCacheAd-cacheAd-UnRendered")
            } ?: cacheOperator.removeMaxEcpmUnExposed(adLocation).also {
                Log.d("TobidNativeAd", "pickUpCacheAd-cacheAd-UnExposed")
            }
        }
        // When both caches are empty, platformAd stays as it is and no callback fires.
        cacheAd?.let {
            handleCacheAd(adLoadListener, hint, it)
        }
    }

    private fun handleCacheAd(
        adLoadListener: IAdLoadListener? = null,
        hint: String? = null,
        cacheAd: IPlatformAd
    ) {
        AdLogger.adCoreLog(hint ?: "pickUpCacheAd hint is null")
        // The ad being replaced is destroyed, not returned to a cache.
        platformAd?.destroy()
        platformAd = cacheAd
        // Marking it as prepareCache lets destroyAd put it back in a cache if no show outcome is
        // reported.
        prepareCache = platformAd
        Log.d("TobidNativeAd", "pickUpCacheAd-platformAd: $platformAd")
        // A cached ad reports load success at once, without a network request.
        adLoadListener?.onLoadSuccess(1, platformAd?.getAdBidSuccessInfo())
    }

    override fun enableLoadSuccessBidding(enable: Boolean) {
        enableLoadSuccessBidding = enable
    }

    override fun showAd(
        adContainer: ViewGroup?,
        act: FragmentActivity?,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowListener: IAdShowListener?,
        adShowExtraConfig: AdShowExtraConfig?
    ) {
        // A null listener throws IllegalArgumentException before any state changes.
        requireNotNull(adShowListener) { "adShowListener 不能为空" }
        Log.d(
            "TobidNativeAd",
            "showAd-adShowExtraConfig?.refreshType: ${adShowExtraConfig?.refreshType}"
        )

        var extraConfig: AdShowExtraConfig? = adShowExtraConfig
        useSecond = false
        secondExposure = null

        // 轮播刷新
        if (adShowExtraConfig?.refreshType == 1) {
            // first-当前广告存在二三价
            if (platformAd?.hasSecondPriceAd() == true) {
                AdLogger.adCoreLog("使用主+配套的二三价轮播")
                useSecond = true
                // Refresh type 2 asks the platform ad for its next second-price round;
                // peekNextSecondBack is passed as true or null, never false.
                extraConfig = adShowExtraConfig.copy(
                    refreshType = 2,
                    peekNextSecondBack = if (platformAd?.peekNextSecondBack() == true) true else null
                )
            }
            // second-存在未渲染的缓存
            else if (cacheOperator.sizeUnRendered(adLocation) > 0) {
                pickUpCacheAd()
            } else {
                // Removing the ad from the store means no other show can reuse it.
                val secondCacheAd = adLocation?.let { SecondPriceCacheStore.remove(it) }
                // third-使用缓存的二三价
                if (secondCacheAd != null) {
                    // The current ad is destroyed, and the stored ad becomes both platformAd and
                    // prepareCache.
                    handleCacheAd(null, "使用缓存的二三价轮播", secondCacheAd)
                    useSecond = true
                    extraConfig = adShowExtraConfig.copy(
                        refreshType = 2,
                        peekNextSecondBack = if (platformAd?.peekNextSecondBack() == true) true else null
                    )
                } else if (cacheOperator.sizeRenderedButNotExposed(adLocation) > 0) {
                    pickUpCacheAd()
                } else {
                    // 无可用轮播的缓存 回调展示失败
                    adShowListener.onShowError(
                        1,
                        YPAdError(-10006, "没有可用的轮播缓存 ${adShowExtraConfig.refreshNum}")
                    )
                    // Returning before prepareExposure is set makes destroyAd treat any
                    // prepareCache as never shown.
                    return
                }
            }
        }
        // Set before show so that destroyAd knows a show was attempted even if no callback ever
        // arrives.
        prepareExposure = true
        val showConfig = (nativeAdShowConfig ?: NativeAdShowConfig.makeNativeAdShowConfig()).copy(
            ecpmDis = ecpmDis
        )
        val listener = getAdShowListener(adShowListener)
        // The show goes through DetailCacheNativeAdShowListener, so its outcome updates
        // prepareCache and secondExposure.
        platformAd?.show(adContainer, act, showConfig, listener, extraConfig)
        ecpmDis = null
    }

    override fun hasSecondPriceAd(): Boolean {
        return platformAd != null && platformAd?.hasSecondPriceAd() == true
    }

    override fun render(adRenderListener: IAdRenderListener?) {
        platformAd?.render(adRenderListener)
    }

    override fun destroyAd() {
        // 本次使用了二三价
        if (useSecond) {
            // No show outcome was reported for this second-price round, so the ad is kept for
            // another round.
            if (secondExposure == null) {
                SecondPriceCacheStore.save(adLocation, platformAd)
            } else if (platformAd?.hasSecondPriceAd() == true) {
                // After a reported outcome, the ad is kept only while it still has second-price
                // rounds; otherwise it is destroyed.
                SecondPriceCacheStore.save(adLocation, platformAd)
            } else {
                platformAd?.destroy()
            }
        }
        // 常规展示
        else {
            val networkId = prepareCache?.getAdBidSuccessInfo()?.networkId
            // Only a cached ad with no reported outcome and a network id other than my or ks may
            // go back to a cache; a null id never qualifies.
            val canBeSave = prepareCache != null && networkId.let {
                it != null && it != "my" && it != "ks"
            }
            Log.d("TobidNativeAd", "destroyAd-prepareCache: $prepareCache")
            // 非 my/ks 网络的广告放回缓存
            if (prepareCache != null && canBeSave) {
                Log.d("TobidNativeAd", "destroyAd-prepareExposure: $prepareExposure")
                // A show was requested but never reported; a gdt ad is returned to no regular
                // cache, only stored for its second-price rounds if it has any, and is destroyed
                // otherwise.
                if (prepareExposure) {
                    if (prepareCache?.getAdBidSuccessInfo()?.networkId == "gdt") {
                        if (prepareCache?.hasSecondPriceAd() == true) {
                            SecondPriceCacheStore.save(adLocation, prepareCache)
                        } else {
                            prepareCache?.destroy()
                        }
                        return
                    }
                    // Other networks go back to the rendered-but-unexposed list when a show was
                    // requested, and to the unrendered list otherwise.
                    cacheOperator.saveRenderedButNotExposed(adLocation, prepareCache)
                } else {
                    cacheOperator.saveUnRendered(adLocation, prepareCache)
                }
            } else if (platformAd?.hasSecondPriceAd() == true) {
                // Reached when prepareCache was cleared by a show callback or cannot be saved; the
                // current ad is kept only if it still has second-price rounds.
                SecondPriceCacheStore.save(adLocation, platformAd)
            } else {
                platformAd?.destroy()
            }
        }
    }
}
