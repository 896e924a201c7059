/*
 * Loads Mercury self-render native ads for the WindMill native adapter: each ad becomes a
 * MercuryRenderAdData; the first ad's ecpm is the bid, then load success with the list.
 */
package com.daltato.ad_manager.adn.mercury

import android.content.Context
import com.mercury.sdk.core.nativ.NativeAD
import com.mercury.sdk.core.nativ.NativeADData
import com.mercury.sdk.core.nativ.NativeADListener
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_tobid_adn.AdnNativeAd

/**
 * Unlike the express loader, this listener relays only load success or failure. Items receive no
 * later events from it.
 */
class MercuryNativeUnifiedAd(private val adapter: WMCustomNativeAdapter) : AdnNativeAd {
    /**
     * Assigned before loadAD runs, so the onADLoaded callback can hand this same NativeAD to each
     * MercuryRenderAdData.
     */
    private var nativeAd: NativeAD? = null
    private val nativeAdDataList = ArrayList<IWMCustomNativeAdData>()

    override fun loadAd(context: Context?, posId: String?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        nativeAdDataList.clear()
        nativeAd = NativeAD(context, posId, object : NativeADListener {
            override fun onADLoaded(ads: MutableList<NativeADData>?) {
                // A null or empty list fails the load, and no bid is sent.
                if (ads.isNullOrEmpty()) {
                    adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "暂无广告数据"))
                    return
                }
                val list = ads.map { MercuryRenderAdData(nativeAd, it) }
                nativeAdDataList.addAll(list)
                // Only the first ad's ecpm becomes the bid, even when several ads are returned. It
                // is sent before callLoadSuccess.
                adapter.callLoadBiddingSuccess(BidPrice(ads.first().ecpm.toString()))
                adapter.callLoadSuccess(list)
            }

            override fun onNoAD(error: ADError?) {
                adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 $error"))
            }
        })
        nativeAd?.loadAD()
    }

    /**
     * True once a load has delivered at least one ad, until destroy or the next loadAd.
     */
    override fun isReady(): Boolean = nativeAdDataList.isNotEmpty()

    override fun getNativeAdDataList(): List<IWMCustomNativeAdData> = nativeAdDataList

    override fun destroy() {
        // Each item's destroy runs before the list is emptied. The nativeAd field itself is kept.
        nativeAdDataList.forEach { it.destroy() }
        nativeAdDataList.clear()
    }
}
