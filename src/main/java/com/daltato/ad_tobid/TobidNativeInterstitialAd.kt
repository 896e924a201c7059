/*
 * Assembles a ToBid native interstitial. The base native ad gets a TobidNativeAdRender that draws
 * with the interstitial render, shows through InterstitialExtraImpl and builds its data with the
 * optional close listener.
 */
package com.daltato.ad_tobid

import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_render.render.interstitial.InterstitialExtraImpl
import com.daltato.ad_render.render.interstitial.YPInterstitialAdRenderImpl

class TobidNativeInterstitialAd(
    nativeAdConfig: NativeAdConfig,
    closeListener: YPNativeSplashAdData.YPNativeAdCloseListener? = null
) : TobidBaseNativeAd(
    TobidNativeAdRender(
        YPInterstitialAdRenderImpl(nativeAdConfig),
        nativeAdConfig,
        InterstitialExtraImpl,
        TobidNativeInterstitialAdDataProvider(nativeAdConfig, closeListener)
    )
)
