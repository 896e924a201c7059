/*
 * Sets up a Tobid native splash ad. The base class gets a render that draws with the splash
 * renderer and turns each loaded ad item into splash data through the wrap function.
 */
package com.daltato.ad_tobid

import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_render.render.YPSplashAdRenderImpl
import com.daltato.ad_tobid.data.MercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeSplashAdData
import com.daltato.ad_tobid.data.ServerTobidNativeAdData

class TobidNativeSplashAd(
    nativeAdConfig: NativeAdConfig,
    skipListener: YPNativeSplashAdData.YPNativeAdSKipListener? = null,
    closeListener: YPNativeSplashAdData.YPNativeAdCloseListener? = null
) : TobidBaseNativeAd(
    TobidNativeAdRender(
        YPSplashAdRenderImpl(),
        nativeAdConfig,
        adDataProvider = { wmAdData, config, containerHeight ->
            ServerMercuryMeiyueTobidNativeSplashAdData(ServerMercuryMeiyueTobidNativeAdData(
                MercuryMeiyueTobidNativeAdData(wmAdData), ServerTobidNativeAdData(nativeAdConfig)),containerHeight, skipListener, closeListener)
        }
    )
)
