/*
 * Loads one Ptg native express ad and hands it to WindMill as a YPNativeAdData. The request is
 * made on the UI thread, and a custom_info JSON flag chooses self-render or express mode. On load,
 * the ad is stored, isAdReady is set, the ecpm is reported as the bid price, and then a one-item
 * list goes to callLoadSuccess. notifyBiddingResult later reports the auction outcome to the
 * stored ad.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.content.Context
import android.util.Log

import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd
import com.ptg.adsdk.lib.model.AdBidLossReason
import com.ptg.adsdk.lib.model.AdError
import com.ptg.adsdk.lib.model.AdSlot
import com.ptg.adsdk.lib.provider.PtgAdNative
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.YPNativeAdData

import org.json.JSONObject

class FanWeiCustomNative : WMCustomNativeAdapter() {

    companion object {
        private const val TAG = "FanWeiCustomNative"
    }

    var isAdReady = false

    var nativeAd: PtgNativeExpressAd? = null

    /**
     * Cleared on each successful load, so it holds only the latest ad.
     */
    val nativeAdDataList = mutableListOf<YPNativeAdData>()

    override fun isReady(): Boolean {
        return isAdReady
    }

    override fun destroyAd() {
        nativeAd?.destroy()
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Stored before the context check, so it is recorded even when the load stops early.
        this.localExtra = localExtra
        // A null context ends the load without a failure callback.
        if (context == null) {
            return
        }

        // A missing placementId gives null, but a value of any type other than String throws
        // ClassCastException.
        val posId = serverExtra?.get("placementId") as String?
        AdLogger.log(TAG, "loadAd posId=$posId")

        // When custom_info holds {"isNativeAd":true}, the ad is self-rendered. A missing key or
        // missing custom_info gives false, and malformed JSON throws JSONException.
        val isNativeAd = (serverExtra?.get("custom_info") as? String)?.let {
            JSONObject(it).optBoolean("isNativeAd")
        } ?: false

        val adSlot = AdSlot.Builder().setPtgSlotId(posId).setSelfRender(isNativeAd).build()
        // Both the load request and its callbacks are driven from the UI thread.
        ThreadUtils.runOnUIThread {
            PtgAdSdk.get()?.loadNativeExpressAd(
                context.applicationContext, adSlot, object : PtgAdNative.NativeExpressAdListener {

                    override fun onNativeExpressAdLoad(nativeExpressAd: PtgNativeExpressAd?) {
                        // An ad without advertData is treated like no ad, with error code 0.
                        if (nativeExpressAd == null || nativeExpressAd.advertData == null) {
                            callLoadFail(WMAdapterError(0, "暂无广告数据"))
                            AdLogger.log(TAG, "暂无广告数据")
                            return
                        }
                        this@FanWeiCustomNative.nativeAd = nativeExpressAd
                        isAdReady = true
                        nativeAdDataList.clear()
                        val ecpm = nativeExpressAd.ecpm
                        callLoadBiddingSuccess(BidPrice(ecpm.toString()))
                        Log.d(TAG, "onNativeExpressAdLoad: isNativeAd:$isNativeAd")
                        // Express mode wraps the ad together with its express view, while
                        // self-render mode uses the application context instead.
                        if (!isNativeAd) {
                            nativeAdDataList.add(
                                FanWeiExpressAdData(nativeExpressAd, nativeExpressAd.expressAdView)
                            )
                        } else {
                            nativeAdDataList.add(
                                FanWeiRenderAdData(context.applicationContext, nativeExpressAd)
                            )
                        }
                        callLoadSuccess(nativeAdDataList)

                    }

                    override fun onError(error: AdError) {
                        // The SDK error code is kept, but the message is fixed text.
                        callLoadFail(WMAdapterError(error.errorCode, "广告加载失败"))
                        AdLogger.log(TAG, "广告加载失败")
                    }
                }
            )
        }
    }

    /**
     * Reports non-express rendering in both modes, whatever isNativeAd says.
     */
    override fun isExpressRender(): Boolean = false

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        AdLogger.log(TAG, "notifyBiddingResult isWin=${bidResult.isWin} winEcpm=${bidResult.winEcpm}")
        if (bidResult.isWin) {
            // A winEcpm of "35.5" is passed as 35.5, and a null or unparseable value as 0.0.
            nativeAd?.notifyBidWin(bidResult.winEcpm?.toDoubleOrNull() ?: 0.0, 0.0)
        } else {
            // A loss sends only a fixed reason text; the loss price is not forwarded.
            val lossReason = AdBidLossReason()
            lossReason.setLossOtherReason("失败")
            nativeAd?.notifyBidLoss(lossReason)
        }
    }
}
