/*
 * Bridges ToBid's native render callbacks to a YPNativeAdRender. The SDK asks for a view through
 * createView and fills it through renderAdView, where adDataProvider converts the WMNativeAdData
 * using the current show config and container height. Setters store the show config, the height
 * and a render-start listener for later calls to read, and interstitial showing is delegated to
 * the optional InterstitialExtra.
 */
package com.daltato.ad_tobid

import android.content.Context
import android.util.Log
import android.view.View
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRender
import com.daltato.ad_protocol.INativeInterstitialShow
import com.daltato.ad_protocol.InterstitialExtra
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_render.render.YPNativeAdRender

open class TobidNativeAdRender<AdData>(
    private val ypNativeAdRender: YPNativeAdRender<AdData>,
    private val nativeAdConfig: NativeAdConfig,
    private val interstitialExtra: InterstitialExtra? = null,
    private val adDataProvider: (WMNativeAdData, NativeAdShowConfig?, Int) -> AdData
) : WMNativeAdRender<WMNativeAdData>, SplashWMNativeAdRender, NativeAdRender {

    /**
     * Stays 0 until setAdContainerHeight is called, and is passed as-is to adDataProvider.
     */
    private var adContainerHeight = 0
    private var nativeAdShowConfig: NativeAdShowConfig? = null

    private var renderListener: IRenderStart? = null

    override fun setAdContainerHeight(height: Int) {
        adContainerHeight = height
    }

    fun setRenderListener(listener: IRenderStart?) {
        renderListener = listener
    }

    fun startShowInterstitial(context: Context, listener: INativeInterstitialShow) {
        interstitialExtra?.startShowInterstitial(context, listener)
    }

    override fun createView(context: Context?, viewType: Int): View {
        // createView sees whatever show config is stored at that moment; the ecpm is merged in
        // only by renderAdView.
        return ypNativeAdRender.createView(context, viewType, nativeAdShowConfig)
    }

    override fun renderAdView(view: View?, data: WMNativeAdData?) {
        renderListener?.renderStart(view,data)
        // For adType 2 and 3 the stored config is replaced by a copy carrying the ecpm held by
        // TobidSplashAd or TobidInterstitialAd, built from a default config when none was set. The
        // copy is kept, so later createView calls see it too.
        if (nativeAdConfig.adConfig.adType == 2) {
            nativeAdShowConfig = nativeAdShowConfig?.copy(ecpm = TobidSplashAd.ecpm)
                ?: NativeAdShowConfig.makeNativeAdShowConfig().copy(ecpm = TobidSplashAd.ecpm)
            Log.d(
                "TobidNativeAd",
                "TobidNativeAdRender - splash -renderAdView-ecpm: ${TobidSplashAd.ecpm}"
            )
        } else if (nativeAdConfig.adConfig.adType == 3) {
            nativeAdShowConfig = nativeAdShowConfig?.copy(ecpm = TobidInterstitialAd.ecpm)
                ?: NativeAdShowConfig.makeNativeAdShowConfig().copy(ecpm = TobidInterstitialAd.ecpm)
            Log.d(
                "TobidNativeAd",
                "TobidNativeAdRender - interstitial -renderAdView-ecpm: ${TobidInterstitialAd.ecpm}"
            )
        } else {
            Log.d(
                "TobidNativeAd",
                "TobidNativeAdRender - native -renderAdView-ecpm: ${nativeAdShowConfig?.ecpm}"
            )
        }
        ypNativeAdRender.renderAdView(
            view,
            data?.let { adDataProvider.invoke(it, nativeAdShowConfig, adContainerHeight) })
    }

    override fun setNativeAdShowConfig(nativeAdShowConfig: NativeAdShowConfig?) {
        this.nativeAdShowConfig = nativeAdShowConfig
    }
}
