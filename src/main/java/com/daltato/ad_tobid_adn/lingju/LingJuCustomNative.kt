/*
 * Loads one native ad from the ad SDK on the UI thread and reports the result through the base
 * adapter's callbacks. Server config picks the placement and whether the ad is self-rendered or
 * express. The loaded ad is wrapped in the matching YPNativeAdData and handed over as a one-item
 * list. Bidding results are later sent to the same NativeAd as win or loss notices, so they reach
 * the SDK only after a load has created it.
 */
package com.daltato.ad_tobid_adn.lingju

import android.content.Context
import android.util.Log
import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.AdRequest
import com.adprof.sdk.api.NativeAd
import com.adprof.sdk.api.NativeAdData
import com.adprof.sdk.api.NativeAdLoadListener
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.YPNativeAdData
import org.json.JSONObject

internal class LingJuCustomNative : WMCustomNativeAdapter() {

    private var nativeAd: NativeAd? = null

    private var isAdReady = false

    private val nativeAdDataList = mutableListOf<YPNativeAdData>()

    override fun isReady(): Boolean {
        return isAdReady
    }

    override fun destroyAd() {
        nativeAd?.destroyAd()
    }

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        this.localExtra = localExtra
        context ?: return
        // placementId uses a hard cast (as String?), so a non-string value throws, while
        // custom_info uses as? and simply yields null.
        val posId = serverExtra?.get("placementId") as String?
        AdLogger.log(TAG, "loadAd posId=$posId")
        val customInfo = serverExtra?.get("custom_info") as? String
        // custom_info is a JSON string: {"isNativeAd":true} requests a self-rendered ad, while
        // false, a missing key or no custom_info requests an express ad.
        val isNativeAd = customInfo?.let { JSONObject(customInfo).optBoolean("isNativeAd") } ?: false
        val request = AdRequest.Builder()
            .setCodeId(posId)
            .setIsExpressAd(!isNativeAd)
            .build()
        // nativeAd stays null until this posted block runs on the UI thread.
        ThreadUtils.runOnUIThread {
            val nativeAd = NativeAd(request, object : NativeAdLoadListener {
                override fun onAdLoad(list: MutableList<out NativeAdData>?) {
                    if (list.isNullOrEmpty()) {
                        callLoadFail(WMAdapterError(0, "暂无广告数据"))
                        return
                    }
                    val data = list[0]
                    data ?: run {
                        callLoadFail(WMAdapterError(0, "暂无广告数据"))
                        AdLogger.log(TAG, "暂无广告数据")
                        return
                    }
                    isAdReady = true
                    // Cleared before adding so each successful load hands the framework exactly
                    // one item.
                    nativeAdDataList.clear()
                    // The bid price is reported before callLoadSuccess delivers the ad data.
                    callLoadBiddingSuccess(BidPrice(data.bidPrice.toString()))
                    Log.d(TAG, "onNativeExpressAdLoad: isNativeAd:$isNativeAd")
                    if (!isNativeAd) {
                        nativeAdDataList.add(LingJuExpressAdData(data))
                    } else {
                        nativeAdDataList.add(LingJuRenderAdData(data))
                    }
                    callLoadSuccess(nativeAdDataList)
                    Log.d(TAG, "onAdLoaded: price:${data.bidPrice}")
                }

                override fun onAdError(adError: AdError?) {
                    callLoadFail(WMAdapterError(adError?.errorCode ?: -1, "广告加载失败"))
                    AdLogger.log(TAG, "广告加载失败")
                }
            })
            this.nativeAd = nativeAd
            nativeAd.loadAd()
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=${bidResult.isWin} ecpm=$ecpm")
        // ecpm arrives as text: "12.7" truncates to 12, and null or non-numeric text becomes 0.
        val ecpmInt = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        val params: MutableMap<String, Any> = HashMap()
        if (bidResult.isWin ) {
            params["win_first_price"] = ecpmInt
            params["win_highest_loss_price"] = 0
            nativeAd?.sendWinNotify(params)
        } else {
            params["loss_first_price"] = ecpmInt
            params["loss_reason"] = 100
            nativeAd?.sendLossNotify(params)
        }
    }

    override fun isExpressRender() = false

    companion object {
        private const val TAG = "LingJuCustomNative"
    }

}
