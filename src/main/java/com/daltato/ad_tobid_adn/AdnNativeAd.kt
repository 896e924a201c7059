/*
 * Defines the contract for an internal native ad source. loadAd receives the position id and the
 * local and server extras, and nativeAdDataList exposes the ad data as IWMCustomNativeAdData
 * items. notifyBiddingResult does nothing unless an implementation overrides it.
 */
package com.daltato.ad_tobid_adn

import android.content.Context

import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.models.WMBidResult

/** 信息流（原生）广告内部接口。 */
interface AdnNativeAd {

    fun isReady(): Boolean
    fun getNativeAdDataList(): List<IWMCustomNativeAdData>
    fun loadAd(
        context: Context?,
        posId: String?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any>?,
    )
    fun notifyBiddingResult(bidResult: WMBidResult) {}
    fun destroy()
}
