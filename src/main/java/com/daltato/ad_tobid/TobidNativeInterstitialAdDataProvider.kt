/*
 * Builds the interstitial form of the native ad data. The SDK ad is wrapped as for a plain native
 * ad, then wrapped again with the container height and the close listener for the splash-style
 * interstitial view.
 */
package com.daltato.ad_tobid

import com.windmill.sdk.natives.WMNativeAdData
import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_tobid.data.MercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeSplashAdData
import com.daltato.ad_tobid.data.ServerTobidNativeAdData

internal class TobidNativeInterstitialAdDataProvider(
    private val nativeAdConfig: NativeAdConfig,
    private val closeListener: YPNativeSplashAdData.YPNativeAdCloseListener?
) : (WMNativeAdData, NativeAdShowConfig?, Int) -> ServerMercuryMeiyueTobidNativeSplashAdData {

    override fun invoke(
        wmAdData: WMNativeAdData,
        config: NativeAdShowConfig?,
        containerHeight: Int
    ): ServerMercuryMeiyueTobidNativeSplashAdData {
        val mercuryMeiyueTobidNativeAdData = MercuryMeiyueTobidNativeAdData(wmAdData)
        val serverMercuryMeiyueTobidNativeAdData = ServerMercuryMeiyueTobidNativeAdData(mercuryMeiyueTobidNativeAdData, ServerTobidNativeAdData(nativeAdConfig, config))
        // containerHeight comes from TobidNativeAdRender.setAdContainerHeight and is 0 until that
        // is called.
        return ServerMercuryMeiyueTobidNativeSplashAdData(serverMercuryMeiyueTobidNativeAdData, containerHeight, closeListener = closeListener)
    }
}
