/*
 * Reads what the WindMill SDK holds about a slot's served ads: the refresh list of cached ads whose
 * price lies within diffRate of the shown one, and whether an ad's click was an omitted Octopus click.
 */
package com.daltato.ad_tobid_adn

import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.splash.WMSplashAd

/**
 * The slot's other valid cached ads priced at least (1 - diffRate) times the shown ad, dearest
 * first; null when the shown ad or its price is unknown.
 */
fun WMNativeAd.getNativeAdDataList(diffRate: Double, ad: WMNativeAdData?): List<NativeAdDataInfo>? {
    val shown = adInfo ?: return null
    val shownEcpm = shown.geteCPM()?.toDoubleOrNull() ?: return null
    if (ad == null) return null
    return checkValidAdCaches().filter { it !== shown }.mapNotNull { info ->
        val ecpm = info.geteCPM()?.toDoubleOrNull() ?: return@mapNotNull null
        val data = info.channelObject as? WMNativeAdData ?: return@mapNotNull null
        if (ecpm < shownEcpm * (1 - diffRate)) null
        else NativeAdDataInfo(info.networkPlacementId ?: info.placementId, ecpm, data, null, null)
    }.sortedDescending()
}

/** Whether the last click on the slot's served native ad (key: the asking ad's key) was omitted. */
fun getWMAdOmitClick(nativeAd: WMNativeAd?, key: String): Boolean = omitClickOf(nativeAd?.adInfo)

/** Whether the last click on the slot's served splash ad was omitted. */
fun WMSplashAd?.getWMAdOmitClick(key: String): Boolean = omitClickOf(this?.adInfo)

private fun omitClickOf(info: AdInfo?): Boolean =
    (info?.channelObject as? IOctopusOmitClickRecord)?.isOmitClick() == true
