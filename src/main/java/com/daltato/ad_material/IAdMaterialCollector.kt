/*
 * Reads an ad's material out of one network's SDK objects; handle tells whether the collector
 * serves a WindMill network id.
 */
package com.daltato.ad_material

import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo

interface IAdMaterialCollector {
    fun handle(networkId: Int): Boolean

    fun collectSplashAd(adData: Any?): AdMaterial?

    fun collectNativeAd(adData: Any?): AdMaterial?

    fun collectExpressAd(adData: Any?): AdMaterial?

    fun collectRewardAd(adData: Any?): AdMaterial?

    fun collectInterstitialAd(adData: Any?, interstitialAd: WMInterstitialAd?, tobidAdInfo: AdInfo): AdMaterial?
}

/**
 * Told the material of each ad once it is collected.
 */
fun interface IAdMaterialListener {
    fun onAdMaterial(adMaterial: AdMaterial)
}
