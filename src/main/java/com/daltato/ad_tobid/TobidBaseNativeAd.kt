/*
 * Wraps a WindMill native feed ad, covering loading, filtering, showing and cleanup. loadAd builds
 * a WMNativeAd and receives results in an inner listener. That listener stores the first ad in
 * adData, optionally builds a list of refresh ads, and may drop a blocked ad as a load failure
 * before forwarding to the outer loadListener. showAd must come after a successful load: it picks
 * adData, binds the SDK callbacks to the container, then either asks the SDK to render an express
 * ad or builds a self-rendered view with nativeAdRender. destroy and the lifecycle observer
 * release the SDK objects and clear adData, which makes isReady false.
 */
package com.daltato.ad_tobid

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdLoadListener
import com.windmill.sdk.natives.WMNativeAdRender
import com.windmill.sdk.natives.WMNativeAdRequest
import com.daltato.ad_common.AdLogger.adTobidLog
import com.daltato.ad_material.AdMaterialManager
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.BlockingRuleConfig
import com.daltato.ad_protocol.INativeInterstitialShow
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_protocol.draw.AutoAdFeedLayout
import com.daltato.ad_tobid_adn.NativeAdDataInfo
import com.daltato.ad_tobid_adn.getNativeAdDataList
import com.daltato.ad_tobid_adn.getWMAdOmitClick
import com.daltato.utils.log.LogUtil

/**
 * The render passed in must implement both SplashWMNativeAdRender and NativeAdRender, which the
 * init block checks. Optional features such as render listeners and interstitial display work only
 * when it is also a TobidNativeAdRender.
 */
abstract class TobidBaseNativeAd(private val nativeAdRender: WMNativeAdRender<WMNativeAdData>) :
    AbsAdMaterialProvider(), IAdInfoEntityProvider, IOctopusOmitClickProvider {

    /**
     * Outer listener that gets load results only after the inner listener has handled the no-fill
     * and material-blocking cases.
     */
    private var loadListener: WMNativeAdLoadListener? = null

    /**
     * Ad that showAd will display. It is set from the first loaded ad or, when refreshType is 2,
     * from the head of nativeAdDataList.
     */
    protected var adData: WMNativeAdData? = null

    private var nativeAd: WMNativeAd? = null

    /**
     * Kept as the fallback activity when showAd is given no activity.
     */
    private var loadActivity: FragmentActivity? = null

    private var showActivity: FragmentActivity? = null

    private var disLikeCallback: WMNativeAdData.WMDislikeInteractionCallback? = null

    private var interactionListener: WMNativeAdData.NativeAdInteractionListener? = null

    private var adSourceStatusListener: AdSourceStatusListener? = null

    /**
     * Holds the AdInfo from the most recent onADExposed callback and stays null until the ad is
     * first exposed.
     */
    var adExposedInfo: AdInfo? = null
        private set

    /**
     * Shared with the source status listener created in loadAd and read by getAdBidSuccessInfo.
     * loadAd clears it so that snapshots only cover the current load.
     */
    private val adnEcpmCollector = AdnEcpmCollector()

    /**
     * Becomes true once drawNativeAd starts and is never reset, even if rendering then fails.
     */
    var isNativeRender = false
        private set

    private var isBindDestoryObserverDelayToShow = false

    /**
     * 存储第二价格返回的竞价结果
     */
    var nativeAdDataList: MutableList<NativeAdDataInfo>? = null

    /**
     * 判断复刷广告是否可用
     */
    fun hasValidSecondPriceAd(): Boolean {

        // Returns true only when the list exists and holds at least one entry.
        return !(nativeAdDataList.isNullOrEmpty())
    }

    /**
     * 获取第一个复刷广告的第二价格返回开关
     */
    fun peekNextSecondBack(): Boolean {

        // Returns false when the list is null or empty, or when the first entry's secondBack is
        // not exactly true.
        return nativeAdDataList?.firstOrNull()?.secondBack == true
    }

    init {
        // Fails construction with IllegalArgumentException, so later code can rely on the render
        // having both interfaces.
        require(nativeAdRender is SplashWMNativeAdRender && nativeAdRender is NativeAdRender) {
            "nativeAdRender must implements SplashWMNativeAdRender and NativeAdRender"
        }
    }

    fun setAdSourceStatusListener(adSourceStatusListener: AdSourceStatusListener?) {
        this.adSourceStatusListener = adSourceStatusListener
    }

    fun setLoadListener(listener: WMNativeAdLoadListener) {
        loadListener = listener
    }

    /**
     * Uses a safe cast, so this does nothing when the render is not a TobidNativeAdRender.
     */
    fun setRenderListener(listener: IRenderStart) {
        (nativeAdRender as? TobidNativeAdRender<*>)?.setRenderListener(listener)
    }

    fun startShowInterstitial(context: Context, listener: INativeInterstitialShow) {
        (nativeAdRender as? TobidNativeAdRender<*>)?.startShowInterstitial(context, listener)
    }

    fun setDislikeCallback(callback: WMNativeAdData.WMDislikeInteractionCallback) {
        disLikeCallback = callback
    }

    fun setInteractionListener(listener: WMNativeAdData.NativeAdInteractionListener) {
        interactionListener = listener
    }

    override fun getAdBidSuccessInfo(): AdBidSuccessEntity? {

        // Uses only the first valid cache entry. The result is null when no load has run, after
        // destroy, or when the SDK reports no valid caches.
        return nativeAd?.checkValidAdCaches()?.firstOrNull()?.let {

            adTobidLog("checkValidAdCaches-Native: $it")

            AdBidSuccessEntity(
                it.eCPM,
                it.networkId.convertNetworkId(),
                it.placementId,
                it.networkPlacementId,
                adnEcpmCollector.snapshot(it)
            )
        }
    }

    fun loadAd(act: FragmentActivity?, nativeAdConfig: NativeAdConfig) {

        // Returns without calling loadListener, so the caller gets no callback for a missing
        // placement id.
        if (nativeAdConfig.adConfig.placementId.isNullOrBlank()) {

            adTobidLog("TobidBaseNativeAd placementId为空")

            return
        }

        // Clears eCPM data from earlier loads before the new request starts.
        adnEcpmCollector.clear()

        loadActivity = act

        // The previous request's ad, its data and its refresh list are released before the new
        // request replaces them.
        destroy()

        nativeAd = WMNativeAd(
            loadActivity,
            WMNativeAdRequest(
                nativeAdConfig.adConfig.placementId,
                null,
                nativeAdConfig.toTobidMap()
            )
        ).apply {

            setAdSourceStatusListener(
                WMAdSourceStatusListenerImpl(
                    1,
                    adSourceStatusListener,
                    adnEcpmCollector
                )
            )

            setNativeAdLoadListener(object : WMNativeAdLoadListener {

                override fun onFeedAdLoad(feedAdList: MutableList<WMNativeAdData>?, placementId: String?) {


                    // If no extra config is set, diffRate is 0.0 and no refresh list is built.
                    // With 0.1, getNativeAdDataList is called with 0.1 and the primary ad. An
                    // earlier request's list was already cleared when this load started.
                    val diffRate = nativeAdConfig.adLoadExtraConfig?.refreshShowAdDiffRate ?: 0.0

                    Log.d("TobidNativeAd", "onFeedAdLoad-diffRate: $diffRate")

                    // adData is assigned before the null check, so a no-fill result also clears
                    // any ad from an earlier load.
                    adData = feedAdList?.firstOrNull()


                    if (diffRate > 0) {

                        val refreshAdList = nativeAd?.getNativeAdDataList(diffRate, adData)

                        Log.d("TobidNativeAd", "onFeedAdLoad-refreshAdList.size: ${refreshAdList?.size}")

                        nativeAdDataList = refreshAdList?.toMutableList()

                    }



                    // A callback that succeeds but brings no ad is turned into ERROR_NO_FILL
                    // through this listener's own onError, which forwards it to loadListener.
                    if (adData == null) {
                        adTobidLog("load成功没有广告数据")
                        onError(TBError.ERROR_NO_FILL, placementId)
                        return
                    }



                    if (AdMaterialManager.isCollectAdMaterial()) {

                        // Prefers the ad info the SDK reports for the request and falls back to
                        // the first valid cache. If neither exists, the material check is skipped
                        // and the ad passes.
                        val adInfo = nativeAd?.adInfo ?: nativeAd?.checkValidAdCaches()?.firstOrNull()

                        if (adInfo != null) {

                            val adMaterial = AdMaterialManager.getNativeAdMaterial(
                                adData,
                                adInfo,
                                adInfo.networkId
                            )

                            adTobidLog("TobidBaseNativeAd load adMaterial=$adMaterial")

                            val adMaterialBlockRuleConfig: BlockingRuleConfig? = AdMaterialBlockingMatcher.match(adMaterial, nativeAdConfig.blockingRuleConfig)

                            // A matched blocking rule is reported, then destroy releases the SDK
                            // objects and clears adData. The load is then reported as failed, so
                            // loadListener never sees a blocked ad.
                            if (adMaterialBlockRuleConfig != null) {

                                adTobidLog("素材命中展示屏蔽,blockingType=${adMaterialBlockRuleConfig.blockingType},释放广告并按加载失败处理")

                                //上传屏蔽上报
                                AdMaterialBlockingPointer.commitDisplayBlock(
                                    1,
                                    nativeAdConfig.adConfig.adLocation,
                                    nativeAdConfig.adConfig.placementId,
                                    adInfo.toYPAdInfo(),
                                    adMaterial,
                                    adMaterialBlockRuleConfig
                                )
                                destroy()
                                onError(materialBlockWindMillError(), placementId)
                                return
                            }
                        }
                    }

                    adTobidLog("onFeedAdLoad==>加载成功 广告位:$placementId")

                    // Only reached when there was data and no blocking rule matched. The list
                    // passed on is the SDK's original list.
                    loadListener?.onFeedAdLoad(feedAdList, placementId)
                }

                override fun onError(windMillError: WindMillError?, placementId: String?) {

                    adTobidLog("onError==>加载失败 广告位:${placementId},${windMillError?.toString()}")

                    loadListener?.onError(
                        windMillError, placementId
                    )
                }
            }
            )

            loadAd(1)
        }
    }

    fun showAd(
        adContainer: ViewGroup?,
        act: FragmentActivity? = null,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowExtraConfig: AdShowExtraConfig?=null
    ) {

        // When refreshType is 2, the head of the refresh list is taken and removed, so each show
        // uses up one entry. If the list is null or empty, adData becomes null and the checks
        // below end the show.
        if (adShowExtraConfig?.refreshType == 2) {
            Log.d("TobidNativeAd", "showAd-nativeAdDataList.size: ${nativeAdDataList?.size}")

            adData = nativeAdDataList?.takeIf { it.isNotEmpty() }?.removeAt(0)?.wmNativeAdData
        }

        if (adData == null) {

            adTobidLog("显示的广告数据为空")

            return
        }

        if (adContainer == null) {

            adTobidLog("显示广告的容器为空")

            return
        }

        // This activity is used by the dislike dialog and by nativeAdRender.createView.
        showActivity = act ?: loadActivity

        // Callbacks must be bound before drawing, because an express ad's view only arrives
        // through onADRenderSuccess.
        bindListener(adContainer)

        adData?.let {

            Log.d("TobidNativeAd", "showAd-adData.isExpressAd: ${it.isExpressAd}")

            // If there is no valid cache, the string "0.0" becomes 0.0. A cached "12.5" is passed
            // to the self-render config as 12.5.
            val ecpm = getAdBidSuccessInfo()?.ecpm ?: "0.0"

            val ecpmDouble = ecpm.toDouble()

            Log.d("TobidNativeAd", "showAd-ecpm: $ecpmDouble")

            // An express ad is rendered by the SDK and attached later in the callback. Any other
            // ad is built by nativeAdRender with the eCPM copied into its show config.
            when (it.isExpressAd) {

                true -> drawExpressAd(adContainer)

                else -> drawNativeAd(
                    adContainer, nativeAdShowConfig?.copy(
                        ecpm = ecpm.toDouble()
                    )
                )
            }
        }
    }

    fun isReady(): Boolean {

        // Only checks that adData is set. It does not check whether the SDK still considers the ad
        // valid.
        return adData != null
    }

    private fun bindDestoryObserver(act: FragmentActivity?) {

        // The observer removes itself after ON_DESTROY, so the lifecycle does not keep it once
        // destroy has run.
        act?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {

                if (event == Lifecycle.Event.ON_DESTROY) {

                    destroy()

                    act.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Errors thrown by the SDK's destroy are caught and returned as a failed Result instead of
     * being thrown.
     */
    fun destroy() = kotlin.runCatching {

        nativeAd?.destroy()

        adData = null

        nativeAdDataList = null

        nativeAd = null
    }

    private fun bindListener(adContainer: ViewGroup) {

        adData?.setDislikeInteractionCallback(showActivity, object :
            WMNativeAdData.WMDislikeInteractionCallback {
            override fun onShow() {

                adTobidLog("Dislike弹窗显示")

                disLikeCallback?.onShow()
            }

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {

                adTobidLog("position:$position, value:$value, enforce(是否关闭广告):$enforce")

                // The container is cleared before the dislike selection is forwarded, so the ad is
                // gone whatever the caller does next.
                clearAdContainer(adContainer)

                disLikeCallback?.onSelected(position, value, enforce)
            }

            override fun onCancel() {

                adTobidLog("Dislike弹窗取消")

                disLikeCallback?.onCancel()
            }
        })

        adData?.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {

            override fun onADExposed(adInfo: AdInfo?) {

                adExposedInfo = adInfo

                interactionListener?.onADExposed(adInfo)

                adTobidLog("onADExposed==>广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.eCPM}")
            }

            override fun onADClicked(adInfo: AdInfo?) {

                interactionListener?.onADClicked(adInfo)

                adTobidLog("onADClicked==>广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.eCPM}")
            }

            override fun onADRenderSuccess(
                adInfo: AdInfo?,
                expressView: View?,
                width: Float,
                height: Float
            ) {

                // If there is no template view, the method returns early and the outer
                // interactionListener does not get onADRenderSuccess.
                if (expressView == null) {

                    adTobidLog("onADRenderSuccess==>广告模版视图为空")

                    return
                }

                adTobidLog("onADRenderSuccess==>广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.eCPM}")

                // The view is attached before material reporting and before the outer callback, so
                // listeners see it already in the container.
                attachAdExpressView(adContainer, expressView)

                //模版广告只上报素材，不做屏蔽处理
                if (AdMaterialManager.isCollectAdMaterial()) {

                    if (adInfo != null) {

                        val adMaterial = AdMaterialManager.getNativeAdMaterial(
                            adData,
                            adInfo,
                            adInfo.networkId
                        )

                        adMaterial?.let {

                            adMaterialListener?.onAdMaterial(it)

                            AdMaterialManager.adMaterialPointer(
                                adInfo.toYPAdInfo(),
                                adMaterial,
                                null,
                                1
                            )
                        }

                        adTobidLog("TobidBaseNativeAd adMaterial=$adMaterial")
                    }
                }

                interactionListener?.onADRenderSuccess(adInfo, expressView, width, height)
            }

            override fun onADError(adInfo: AdInfo?, error: WindMillError?) {

                adTobidLog("onADError==>广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId}  $error")

                // The view is removed and the SDK ad data destroyed and cleared before the error is
                // forwarded, so isReady turns false.
                clearAdContainer(adContainer)

                adData?.destroy()

                adData = null

                interactionListener?.onADError(adInfo, error)
            }
        })

        // Media and download listeners are only registered for these particular pattern and
        // interaction type values. Their callbacks are empty.
        if (adData?.adPatternType == 4) {

            adData?.setMediaListener(object : WMNativeAdData.WMNativeADMediaListener {
                override fun onVideoLoad() {}

                override fun onVideoError(error: WindMillError?) {}

                override fun onVideoStart() {}

                override fun onVideoPause() {}

                override fun onVideoResume() {}

                override fun onVideoCompleted() {}
            })
        }

        if (adData?.interactionType == 1) {

            adData?.setDownloadListener(object : WMNativeAdData.AppDownloadListener {
                override fun onIdle() {}

                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

                override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}

                override fun onInstalled(fileName: String?, appName: String?) {}
            })
        }
    }

    private fun clearAdContainer(adContainer: ViewGroup) {

        // AutoAdFeedLayout has its own way to remove its children; other containers use the
        // standard ViewGroup method.
        if (adContainer is AutoAdFeedLayout) {

            adContainer.removeAllView(true)
        } else {

            adContainer.removeAllViews()
        }
    }

    /**
     * Failures are caught and only logged, so showAd returns normally even when rendering throws.
     */
    private fun drawExpressAd(adContainer: ViewGroup) = kotlin.runCatching {

        adTobidLog("模版广告 开始渲染")

        adData?.render()
    }.onFailure { adTobidLog("模版广告 ${it.message}") }

    private fun drawNativeAd(
        adContainer: ViewGroup,
        nativeAdShowConfig: NativeAdShowConfig?
    ) = kotlin.runCatching {

        // Set before any step that might throw.
        isNativeRender = true

        adTobidLog("自渲染广告 开始渲染")

        //自渲染卷轴高度按照容器高度计算
        (nativeAdRender as? SplashWMNativeAdRender)?.setAdContainerHeight(adContainer.measuredHeight)

        (nativeAdRender as? NativeAdRender)?.setNativeAdShowConfig(nativeAdShowConfig)

        val data = adData

        // If adData is null, createView is called with pattern type 0 and no data is rendered into
        // the view.
        val adView = nativeAdRender.createView(showActivity, data?.adPatternType ?: 0)

        if (data != null) {

            nativeAdRender.renderAdView(adView, data)
        }

        //广告视图被包裹时添加其父布局，并让广告视图宽度撑满
        val realAdView = adView?.parent as? ViewGroup ?: adView

        if (adView != null && adView !== realAdView) {

            adView.layoutParams?.let { layoutParams ->

                if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {

                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                    adView.layoutParams = layoutParams
                }
            }
        }

        attachAdView(adContainer, realAdView)
    }.onFailure {

        // Full stack traces are printed only when LogUtil logging is switched on; otherwise only
        // the message is logged.
        if (LogUtil.isOpenLog()) {

            it.printStackTrace()
        }

        adTobidLog("自渲染广告 ${it.message}")
    }

    private fun attachAdView(adContainer: ViewGroup, adView: View?) {

        // The view is removed from its old parent first, because Android rejects adding a child
        // that already has a parent.
        val parent = adView?.parent

        if (parent is ViewGroup) {

            parent.removeView(adView)
        }

        // The container is emptied first, so it holds only this ad, laid out full width with
        // wrap-content height.
        adContainer.run {

            removeAllViews()

            addView(
                adView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    private fun attachAdExpressView(adContainer: ViewGroup, adView: View?) {

        // Returns early so that a missing express view changes nothing in the container.
        if (adView == null) return

        if (adContainer is AutoAdFeedLayout) {

            // Inside an AutoAdFeedLayout, OPPO ads are attached with the plain add-and-replace
            // path, while other ads use the layout's replaceView.
            if (adData?.isOppoAd() == true) {

                attachAdView(adContainer, adView)
            } else {

                adContainer.replaceView(adView, true)
            }
        } else {

            attachAdView(adContainer, adView)
        }

        //OPPO与Octopus广告添加后重新布局
        if ((adData?.isOppoAd() == true) || (adData?.isOctopusAd() == true)){

            // Posting delays the layout request until the attach has been processed on the UI
            // thread.
            adContainer.post { adContainer.requestLayout() }
        }
    }

    /**
     * Reads the current nativeAd, which is null before loadAd and after destroy.
     */
    override fun getOmitClick(key: String) = getWMAdOmitClick(nativeAd, key)
}
