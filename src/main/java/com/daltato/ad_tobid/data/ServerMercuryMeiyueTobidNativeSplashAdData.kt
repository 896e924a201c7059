/*
 * A ToBid native ad with its render settings, shown as a splash or interstitial: adds the
 * container height and the skip and close listeners.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.MeiyueNativeAdData
import com.daltato.ad_model.MercuryNativeAdData
import com.daltato.ad_model.ServerNativeAdData
import com.daltato.ad_model.YPNativeAdData
import com.daltato.ad_model.YPNativeSplashAdData

class ServerMercuryMeiyueTobidNativeSplashAdData(
    data: ServerMercuryMeiyueTobidNativeAdData,
    adContainerHeight: Int,
    skipListener: YPNativeSplashAdData.YPNativeAdSKipListener? = null,
    closeListener: YPNativeSplashAdData.YPNativeAdCloseListener? = null
) : YPNativeAdData by data, MercuryNativeAdData by data, MeiyueNativeAdData by data,
    ServerNativeAdData by data,
    YPNativeSplashAdData by NativeSplashAdDataImpl(adContainerHeight, skipListener, closeListener)
