/*
 * Converts each ToBid native ad into the wrapper that YPNativeAdRender draws. It pairs the SDK
 * data with the fixed NativeAdConfig and the per-show config passed in by TobidNativeAdRender.
 */
package com.daltato.ad_tobid

import com.windmill.sdk.natives.WMNativeAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_tobid.data.MercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerTobidNativeAdData

internal class TobidNativeAdDataProvider(
    private val nativeAdConfig: NativeAdConfig
) : (WMNativeAdData, NativeAdShowConfig?, Int) -> ServerMercuryMeiyueTobidNativeAdData {

    override fun invoke(
        wmAdData: WMNativeAdData,
        config: NativeAdShowConfig?,
        containerHeight: Int
    ): ServerMercuryMeiyueTobidNativeAdData {
        // A new wrapper is built on every call, so nothing is cached between renders.
        val mercuryMeiyueTobidNativeAdData = MercuryMeiyueTobidNativeAdData(wmAdData)
        return ServerMercuryMeiyueTobidNativeAdData(
            mercuryMeiyueTobidNativeAdData, ServerTobidNativeAdData(
                nativeAdConfig, config
            )
        )
    }

}
