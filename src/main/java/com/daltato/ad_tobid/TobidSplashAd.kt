/*
 * Loads and shows a ToBid (WindMill SDK) splash ad and passes its callbacks on to a
 * caller-supplied listener. loadAd checks the placement id and, if the SDK is not yet initialised,
 * queues the load behind TobidInitGate. loadAdInternal then builds a fresh WMSplashAd with a
 * custom mixed view, a wrapping listener and a source-status listener, and starts a load without
 * showing. On load success, the wrapper gathers ad material, applies blocking rules and records
 * the settlement price before it tells the caller. showAd and destroy act later on the same
 * splashAd and loadActivity.
 */
package com.daltato.ad_tobid

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest
import com.daltato.ad_common.AdLogger
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.AdMaterialManager
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_tobid_adn.getWMAdOmitClick
import com.daltato.utils.system.window.ScreenTool

class TobidSplashAd: AbsAdMaterialProvider(), IAdInfoEntityProvider, IOctopusOmitClickProvider {

    /**
     * Set on every load and used by showAd when no activity is passed; destroy clears it.
     */
    private var loadActivity: FragmentActivity? = null

    /**
     * Replaced on each load and set to null by destroy, so isReady, showAd and getAdBidSuccessInfo
     * do nothing or return empty results until the next load.
     */
    internal var splashAd: WMSplashAd? = null

    /**
     * The SDK gets a wrapper that reads this field each time a callback fires, so a listener set
     * after loadAd is still called.
     */
    internal var listener: WMSplashAdListener? = null

    /**
     * Captured into WMAdSourceStatusListenerImpl when loading begins, so it must be set before
     * loadAd to take effect for that load.
     */
    var adSourceStatusListener: AdSourceStatusListener? = null

    /**
     * Cleared at the start of each load, filled through the source-status listener, and read by
     * getAdBidSuccessInfo as a snapshot for the winning cache.
     */
    private val adnEcpmCollector = AdnEcpmCollector()

    private var mixedAdViewBuilder: TobidMixedAdViewBuilder? = null

    fun setWMSplashAdListener(listener: WMSplashAdListener?) {
        this.listener = listener
    }

    /**
     * Takes only the first valid cache; returns null when there is no splashAd or no valid cache.
     */
    override fun getAdBidSuccessInfo(): AdBidSuccessEntity? {
        val cache = splashAd?.checkValidAdCaches()?.firstOrNull()
        var adBidSuccessEntity: AdBidSuccessEntity? = null
        cache?.let {
            AdLogger.adTobidLog("checkValidAdCaches-Splash: $cache")
            adBidSuccessEntity =
                AdBidSuccessEntity(
                    cache.geteCPM(),
                    convertNetworkId(cache.networkId),
                    cache.placementId,
                    cache.networkPlacementId,
                    adnEcpmCollector.snapshot(cache)
                )
        }
        return adBidSuccessEntity
    }


    /**
     * A missing or blank placement id only logs and returns, so the caller gets no failure
     * callback in that case.
     */
    fun loadAd(act: FragmentActivity, nativeAdConfig: NativeAdConfig?) {

        // If the SDK is already initialised the load starts at once; otherwise it waits, and an
        // init failure is reported as a load failure for this placement.
        if (nativeAdConfig?.adConfig?.placementId.isNullOrBlank()) {
            AdLogger.adTobidLog("TobidSplashAd placementId为空")
            return
        }
        if (WindMillAd.sharedAds().isInit) {
            loadAdInternal(act, nativeAdConfig)
        } else {
            //SDK 未初始化的时候加入了初始化队列
            TobidInitGate.runAfterInit(
                onInitFailed = {
                    listener?.onSplashAdFailToLoad(
                        it,
                        nativeAdConfig?.adConfig?.placementId
                    )
                },
                load = {
                    loadAdInternal(act, nativeAdConfig)
                }
            )
        }
    }

    private fun loadAdInternal(act: FragmentActivity, nativeAdConfig: NativeAdConfig?) {
        // Clearing first keeps entries from an earlier load out of this load's snapshot.
        adnEcpmCollector.clear()
        loadActivity = act
        AdLogger.adTobidLog("width: ${nativeAdConfig?.adConfig?.adWidth},height: ${ScreenTool.getScreenRealHeight(act)},adHeight: ${nativeAdConfig?.adConfig?.adHeight}")

        splashAd = WMSplashAd(
            act, WMSplashAdRequest(
                nativeAdConfig?.adConfig?.placementId,
                null, nativeAdConfig?.toTobidMap()
            ).apply {
                //是否禁止自动隐藏开屏广告视图：true的话广告展示后，显示的开屏需要自行隐藏
                disableAutoHideAd = true
            }
        )
        //自定义混出（自渲染）的渲染视图
        mixedAdViewBuilder = TobidMixedAdViewBuilder(
            nativeAdConfig,
            2,
            act
        )
        //不加入此句混出广告将为默认展示
        splashAd?.setCustomMixedAdView(mixedAdViewBuilder)
        splashAd?.setSplashAdListener(object : WMSplashAdListener {
            // Kept per listener object, so per load: once material is collected on load success,
            // the present callback does not collect or report it again.
            private var isGetAdMaterial: Boolean = false
            override fun onSplashAdSuccessPresent(info: AdInfo?) {

                AdLogger.adTobidLog("onSplashAdSuccessPresent=>" +
                        " 开屏展示成功" +
                        " 广告位:${nativeAdConfig?.adConfig?.placementId}" +
                        ",代码位id:${info?.networkPlacementId}" +
                        ", 分组id:${info?.groupId},ecpm=${info?.geteCPM()}"
                )

                // Material is collected here only if collection is enabled, info is present and
                // the load path has not already collected it.
                if (AdMaterialManager.isCollectAdMaterial() && info != null && !isGetAdMaterial) {
                    val material = collectSplashAdMaterial(info)
                    if (material != null) {
                        isGetAdMaterial = true
                        adMaterialListener?.onAdMaterial(material)
                        //回传数据素材给监测系统
                        AdMaterialManager.adMaterialPointer(
                            info.toYPAdInfo(),
                            material,
                            nativeAdConfig?.adConfig?.adLocation,
                            2
                        )
                    }
                    AdLogger.adTobidLog("TobidSplashAd adMaterial=$material")
                }
                // The present callback is forwarded whether or not material was gathered.
                listener?.onSplashAdSuccessPresent(info)
            }


            override fun onSplashAdFailToPresent(info: WindMillError?, placementId: String?) {
                AdLogger.adTobidLog("onSplashAdSuccessPresent=> " +
                        "开屏展示失败" +
                        " 广告位:${placementId}" +
                        ",,${info?.toString()}")

                AdLogger.adTobidLog("splashAd?.showFailMessages: ${info?.message}")

                listener?.onSplashAdFailToPresent(info, placementId)
            }


            override fun onSplashAdSuccessLoad(placementId: String?) {
                AdLogger.adTobidLog("onSplashAdSuccessLoad=>" +
                        " 开屏加载成功" +
                        " 广告位:${placementId}")

                //素材回调
                if (AdMaterialManager.isCollectAdMaterial()) {
                    // Falls back to the first valid cache when the ad has no adInfo yet.
                    val adInfo =
                        splashAd?.adInfo ?: splashAd?.checkValidAdCaches()?.firstOrNull()
                    if (adInfo != null) {
                        val material = collectSplashAdMaterial(adInfo)
                        if (material != null) {
                            isGetAdMaterial = true
                            adMaterialListener?.onAdMaterial(material)
                            //回传数据素材给监测系统
                            AdMaterialManager.adMaterialPointer(
                                adInfo.toYPAdInfo(),
                                material,
                                nativeAdConfig?.adConfig?.adLocation,
                                2
                            )
                            //素材屏蔽
                            val blockingRuleConfig =
                                AdMaterialBlockingMatcher.match(
                                    material,
                                    nativeAdConfig?.blockingRuleConfig
                                )
                            // A blocking rule matched: the ad is destroyed and reported as a load
                            // failure with a material-block error. The return skips the ecpm
                            // update and the success callback, so the caller sees only the
                            // failure.
                            if (blockingRuleConfig != null) {
                                AdLogger.adTobidLog("素材命中展示屏蔽,blockingType=${blockingRuleConfig.blockingType},释放广告并按加载失败处理")
                                AdMaterialBlockingPointer.commitDisplayBlock(
                                    2,
                                    nativeAdConfig?.adConfig?.adLocation,
                                    nativeAdConfig?.adConfig?.placementId,
                                    adInfo.toYPAdInfo(),
                                    material,
                                    blockingRuleConfig
                                )
                                // Runs inside the ad's own callback; afterwards splashAd is null
                                // and isReady is false.
                                destroy()
                                listener?.onSplashAdFailToLoad(
                                    materialBlockWindMillError(),
                                    placementId
                                )
                                return
                            }
                        }
                        AdLogger.adTobidLog("TobidSplashAd adMaterial=$material")
                    } else {
                        AdLogger.adTobidLog("TobidSplashAd adInfo is Null")
                    }
                }
                // Stored in the shared companion field, so the most recently loaded instance
                // overwrites it. It becomes 0.0 when there is no valid cache.
                ecpm = getAdBidSuccessInfo()?.ecpm?.toDouble() ?: 0.0
                listener?.onSplashAdSuccessLoad(placementId)
            }

            override fun onSplashAdFailToLoad(info: WindMillError?, placementId: String?) {
                AdLogger.adTobidLog("onSplashAdFailToLoad=>" +
                        " 开屏加载失败" +

                        " 广告位:${placementId}," +
                        "${info?.toString()}")
                // Logs the SDK's accumulated load-fail messages for this ad along with the error.
                AdLogger.adTobidLog("splashAd?.loadFailMessages: ${splashAd?.loadFailMessages}")
                listener?.onSplashAdFailToLoad(info, placementId)
            }

            override fun onSplashAdClicked(info: AdInfo?) {
                AdLogger.adTobidLog("onSplashAdClicked=>")
                listener?.onSplashAdClicked(info)
            }


            override fun onSplashClosed(info: AdInfo?) {
                AdLogger.adTobidLog("onSplashClosed=>")
                listener?.onSplashClosed(info)
            }
        })
        // Attached before loadAdOnly so that source-status events from this load reach the
        // collector.
        splashAd?.adSourceStatusListener =
            WMAdSourceStatusListenerImpl(
                2,
                adSourceStatusListener,
                adnEcpmCollector
            )
        // Loads only; nothing is displayed until showAd is called.
        splashAd?.loadAdOnly()
    }
    /**
     * False when no ad exists, including after destroy.
     */
    fun isReady(): Boolean = splashAd?.isReady ?: false

    fun showAd(adContainer: ViewGroup, act: FragmentActivity? = null) {
        // Uses the given activity, else the one used for loading; if both are null it returns
        // without a callback.
        val targetActivity = act ?: loadActivity ?: return
        // If the ad is not ready or the activity is destroyed, nothing is shown and no callback is
        // made.
        if (isReady() && targetActivity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            //展示前更新混出视图所用的Activity对象
            mixedAdViewBuilder?.updateShowActivity(targetActivity)
            splashAd?.showAd(adContainer)
        }
    }

    /**
     * Leaves listener and the collector contents as they are; the collector is cleared only by the
     * next load.
     */
    fun destroy() {
        splashAd?.destroy()
        splashAd = null
        loadActivity = null
    }

    override fun getOmitClick(key: String): Boolean {
        // splashAd may be null here; it is passed as a nullable receiver to the extension.
        return splashAd.getWMAdOmitClick(key)
    }

    //开屏广告获取广告素材
    internal fun collectSplashAdMaterial(info: AdInfo?): AdMaterial? {
        // Returns null for null info. Native mixed sources take their material object from
        // getNativeMixedAdMaterialObject, while other sources use the ad's channelObject.
        return info?.let {
            if (isNativeMixedAdSource(info)) {
                //原生混出广告源单独获取素材对象
                AdMaterialManager.getSplashAdMaterial(
                    getNativeMixedAdMaterialObject(info, "TobidSplashAd collect native splash material"),
                    networkId = info.networkId,
                    adInfo = info
                )
            } else {
                AdMaterialManager.getSplashAdMaterial(
                    info.channelObject,
                    networkId = info.networkId,
                    adInfo = info
                )
            }
        }
    }

    /**
     * ecpm is shared by all instances and stays null until a splash ad first succeeds in loading.
     */
    companion object {
        // 记录结算价
        var ecpm: Double? = null
    }
}
