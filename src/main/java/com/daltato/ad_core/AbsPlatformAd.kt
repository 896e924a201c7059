/*
 * The base of the platform ads: load and show keep the caller's listeners and hand over to the
 * subclass's loadAd and showAd. The subclass reports the ad's lifecycle to adStatusManager, which
 * passes each event to PointerCore (unless disablePointer) and then to the caller's listeners.
 */
package com.daltato.ad_core

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_common.AdLogger
import com.daltato.ad_core.init.UniformAdConfigHelper
import com.daltato.ad_material.IAdMaterialListener
import com.daltato.ad_protocol.AdConfigListEmptyYPAdError
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.AdUnInitYPAdError
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NoAdYPAdError
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_protocol.ShieldAdTypeYPAdError
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdRenderListener
import com.daltato.ad_service.IAdShowListener

/**
 * Subclasses supply loadAd, showAd, isReady, canShowSecondPriceAd and getAdType, and this class
 * runs its checks and bookkeeping before calling them. TobidPlatformNativeAd calls super.show and
 * super.destroy from its overrides so this bookkeeping still runs.
 */
abstract class AbsPlatformAd(disablePointer: Boolean = false) : IPlatformAd {

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    override var showStatus: Int = 0

    /**
     * Null when disablePointer is set. Every pointerCore?. call below, including the one in the
     * default material listener, then does nothing, while the caller's listeners are still called.
     */
    private val pointerCore: PointerCore? = if (disablePointer) null else PointerCore()

    /**
     * Replaced by each load call and cleared by destroy, so load events after destroy reach no
     * caller.
     */
    private var adLoadListener: IAdLoadListener? = null

    /**
     * Replaced by each show call and cleared by destroy.
     */
    private var adShowListener: IAdShowListener? = null

    /**
     * Kept from the latest load, even one refused at once, so subclasses can hand it to their SDK
     * ad before loading.
     */
    var adSourceStatusListener: AdSourceStatusListener? = null
        private set

    /**
     * Gives the collected material to the points, so that show and click points carry it.
     */
    var adMaterialListener: IAdMaterialListener? = IAdMaterialListener { pointerCore?.setAdMaterial(it) }

    /**
     * How long a native splash may take to draw before its render start is reported.
     */
    var drawTimeoutMillis: Long = 3000

    /**
     * The price of the last bid that won the load.
     */
    var bidPrice: String? = null
        private set

    /**
     * For every event the point goes first and the caller second. init, update, onLoadStart,
     * onDestroy and onRenderSuccess reach only PointerCore. Load events go on to the listener from
     * the latest load, and show, click, close and reward events go on to the listener from the
     * latest show.
     */
    val adStatusManager: IAdStatusManager = object : IAdStatusManager {
        override fun init(nativeAdConfig: NativeAdConfig?, adStatusManagerConfig: AdStatusManagerConfig?) {
            pointerCore?.init(nativeAdConfig, adStatusManagerConfig)
        }

        override fun update(nativeAdShowConfig: NativeAdShowConfig?, adShowExtraConfig: AdShowExtraConfig?) {
            pointerCore?.update(nativeAdShowConfig, adShowExtraConfig)
        }

        override fun onLoadStart(adType: Int) {
            pointerCore?.onLoadStart(adType)
        }

        override fun onDestroy() {
            pointerCore?.onDestroy()
        }

        override fun onRenderSuccess(adInfo: YPAdInfo?, view: View?, width: Float, height: Float) {
            pointerCore?.onRenderSuccess(adInfo, view, width, height)
        }

        override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) {
            pointerCore?.onLoadSuccess(adType, adInfo)
            adLoadListener?.onLoadSuccess(adType, adInfo)
        }

        override fun onLoadError(adType: Int, error: YPAdError?) {
            pointerCore?.onLoadError(adType, error)
            adLoadListener?.onLoadError(adType, error)
        }

        override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {
            pointerCore?.onShowSuccess(adType, adInfo)
            adShowListener?.onShowSuccess(adType, adInfo)
        }

        override fun onShowError(adType: Int, error: YPAdError?) {
            pointerCore?.onShowError(adType, error)
            adShowListener?.onShowError(adType, error)
        }

        override fun onClick(adType: Int, adInfo: YPAdInfo?) {
            pointerCore?.onClick(adType, adInfo)
            adShowListener?.onClick(adType, adInfo)
        }

        override fun onClose(adType: Int, adInfo: YPAdInfo?) {
            pointerCore?.onClose(adType, adInfo)
            adShowListener?.onClose(adType, adInfo)
        }

        override fun onReward() {
            pointerCore?.onReward()
            adShowListener?.onReward()
        }
    }

    abstract fun loadAd(activity: FragmentActivity?, nativeAdConfig: NativeAdConfig)

    abstract fun showAd(adContainer: ViewGroup?, activity: FragmentActivity?, adShowExtraConfig: AdShowExtraConfig?)

    abstract fun isReady(): Boolean

    abstract fun canShowSecondPriceAd(): Boolean?

    abstract fun getAdType(): Int

    /**
     * A missing config, a host that wants no ads, an SDK the crash shield keeps from loading, and a
     * shielded ad type each fail the load at once.
     */
    override fun load(
        act: FragmentActivity?,
        nativeAdConfig: NativeAdConfig?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener?,
        noDisplayReason: NoDisplayReasonEntity?
    ) {
        // Listeners are stored before any check. A refusal below goes straight to the caller's
        // listener rather than through adStatusManager, so no point records it.
        this.adLoadListener = adLoadListener
        this.adSourceStatusListener = adSourceStatusListener
        if (nativeAdConfig == null) {
            adLoadListener?.onLoadError(getAdType(), AdConfigListEmptyYPAdError("广告配置为空"))
            return
        }
        // First match wins. For example, a host that wants no ads and also shields this ad type
        // gets NoAdYPAdError, not ShieldAdTypeYPAdError.
        val refusal = when {
            UniformAdConfigHelper.isNoAd() -> NoAdYPAdError()
            UniformAdConfigHelper.isNotLoadAd() -> AdUnInitYPAdError()
            UniformAdConfigHelper.isShieldAdType(getAdType()) -> ShieldAdTypeYPAdError()
            else -> null
        }
        if (refusal != null) {
            adLoadListener?.onLoadError(getAdType(), refusal)
            return
        }
        // Points are given the config before loadAd runs, so the subclass's onLoadStart and later
        // events carry it. No manager config is passed from here.
        adStatusManager.init(nativeAdConfig, null)
        loadAd(act, nativeAdConfig)
    }

    override fun show(
        adContainer: ViewGroup?,
        act: FragmentActivity?,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowListener: IAdShowListener?,
        adShowExtraConfig: AdShowExtraConfig?
    ) {
        // The listener and show config are recorded before showAd, so exposure or click callbacks
        // fired during showAd are already routed and pointed with this config.
        this.adShowListener = adShowListener
        adStatusManager.update(nativeAdShowConfig, adShowExtraConfig)
        showAd(adContainer, act, adShowExtraConfig)
    }

    /**
     * A no-op by default, and the two defaults below report that no second-price ad exists unless
     * a subclass overrides them.
     */
    override fun render(renderListener: IAdRenderListener?) {}

    override fun hasSecondPriceAd(): Boolean = false

    override fun peekNextSecondBack(): Boolean = false

    /**
     * TobidPlatformNativeAd calls this with the winning bid's ecpm string before reporting load
     * success, so bidPrice is already current when the caller hears of it.
     */
    fun callOnBidPrice(price: String?) {
        AdLogger.adCoreLog("${javaClass.simpleName} bid price=$price")
        bidPrice = price
    }

    /**
     * The points are told of the destroy first, then both caller listeners are dropped. The source
     * status listener and the material listener are kept.
     */
    override fun destroy() {
        adStatusManager.onDestroy()
        adLoadListener = null
        adShowListener = null
    }
}
