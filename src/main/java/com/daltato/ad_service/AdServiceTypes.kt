/*
 * Declares what the ad module offers through the router: the service handing out native ads, load
 * listeners, SDK init, and native ad requests with or without a cache. A caller loads an ad, hears
 * the result through IAdLoadListener, reads the platform ad and destroys it when done.
 */
package com.daltato.ad_service

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.config.IAdConfigProvider

/** The ad module's service as the router hands it out; each read of nativeAd gives a new native ad. */
interface AdService : IProvider {
    /**
     * Nullable, so callers check it before loading.
     */
    val nativeAd: INativeAd?
}

interface IAdLoadListener {
    fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?)
    fun onLoadError(adType: Int, error: YPAdError?)
}

/**
 * Forwards each result to the wrapped listener when one is given and drops it otherwise; being
 * open, a subclass can override just the callback it needs.
 */
open class AdLoadListenerAdapter(private val listener: IAdLoadListener? = null) : IAdLoadListener {
    override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) {
        listener?.onLoadSuccess(adType, adInfo)
    }

    override fun onLoadError(adType: Int, error: YPAdError?) {
        listener?.onLoadError(adType, error)
    }
}

/** Told when an ad's view is rendered (handed on only). */
interface IAdRenderListener

/**
 * The open methods take no argument, so they can only switch a feature on, never off.
 */
interface IAdInit {
    fun init(context: Context, appId: String, configProvider: IAdConfigProvider, isRetry: Boolean)
    fun openFastAppIntercept()
    fun openAdMaterialReport()
    fun openAdMaterialCollect()
    fun isInit(): Boolean
}

/** One native ad request: load, then the platform ad that holds the result. */
interface INativeAd {
    /**
     * The status listener and no-display reason default to null, so a caller may pass just the
     * activity, configs and load listener.
     */
    fun loadAd(
        act: FragmentActivity?,
        nativeAdConfigList: List<NativeAdConfig>?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener? = null,
        noDisplayReason: NoDisplayReasonEntity? = null
    )

    fun destroyAd()
    fun getPlatformAd(): IPlatformAd?
}

/**
 * Like INativeAd's load but with every parameter required; it adds a count of cached ads, a show
 * into a given container and a render step.
 */
interface IDetailCacheNativeAd {
    fun loadAd(
        act: FragmentActivity?,
        nativeAdConfigList: List<NativeAdConfig>?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener?,
        noDisplayReason: NoDisplayReasonEntity?
    )

    /**
     * location defaults to null.
     */
    fun getCacheAdSize(location: String? = null): Int
    fun enableLoadSuccessBidding(enable: Boolean)
    fun showAd(
        adContainer: ViewGroup?,
        act: FragmentActivity?,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowListener: IAdShowListener?,
        adShowExtraConfig: AdShowExtraConfig?
    )

    fun hasSecondPriceAd(): Boolean
    fun render(renderListener: IAdRenderListener?)
    fun destroyAd()
}
