/*
 * Native adapter for the windmill SDK that loads one com.noah.api NativeAd per loadAd call and
 * reports it as a list of YPNativeAdData. The custom_info JSON in serverExtra decides between
 * self-rendered data, built from the ad's assets, and express data, built from the ad's view.
 * Either way the item is added to nativeAdDataList and becomes nativeAdData. Shown, clicked and
 * closed callbacks are forwarded to that latest item, and bidding results go back to the stored
 * NativeAd as win or loss notifications.
 */
package com.daltato.ad_tobid_adn.noah

import android.app.Activity
import android.content.Context
import com.noah.api.AdError
import com.noah.api.NativeAd
import com.noah.api.RequestInfo
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.YPNativeAdData
import com.daltato.utils.system.asm.AppManager
import org.json.JSONException
import org.json.JSONObject

class NoahCustomNative : WMCustomNativeAdapter() {

    companion object {
        private const val TAG = "NoahCustomNative"
    }

    private var nativeAd: NativeAd? = null

    private var nativeAdData: YPNativeAdData? = null

    private val nativeAdDataList = ArrayList<YPNativeAdData>()

    override fun isReady(): Boolean {
        // Needs both the loaded ad and a wrapped item, so a load whose assets or view came back
        // null is not ready.
        return nativeAd != null && nativeAdDataList.size > 0
    }

    override fun destroyAd() {
        nativeAdDataList.clear()
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * A JSONException escapes when custom_info is present but is not valid JSON; a missing
     * isNativeAd key reads as false.
     */
    @Throws(JSONException::class)
    override fun loadAd(
        context: Context?,
        localExtra: MutableMap<String, Any>?,
        serverExtra: MutableMap<String, Any>?
    ) {
        this.localExtra = localExtra
        if (context == null) {
            AdLogger.log(TAG, "context不能为空")
            callLoadFail(
                WMAdapterError(
                    TBError.ERROR_ADN_LOAD.errorCode, "汇川 context is null"
                )
            )
            return
        }
        // Cleared before the request so that items from an earlier load are not reported again.
        nativeAdDataList.clear()
        // Fails before any request is made when placementId is absent or is not a string.
        val key = serverExtra?.get("placementId") as? String ?: run {
            callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "汇川 placementId is null"))
            return
        }
        val customInfo = serverExtra?.get("custom_info") as? String
        val isNativeAd = customInfo?.run { JSONObject(this).optBoolean("isNativeAd") } ?: false

        NativeAd.getAd(context, key, RequestInfo(), object : NativeAd.AdListener {

            override fun onAdLoaded(ad: NativeAd?) {
                AdLogger.log(TAG, "------------onAdLoaded-------------")
                //汇川自渲染
                if (isNativeAd) {
                    ad?.adAssets?.run {
                        NoahRenderAdData(ad, this).run {
                            nativeAdDataList.add(this)
                            this@NoahCustomNative.nativeAdData = this
                        }
                    }
                } else {
                    // Express views need an Activity: the load context when it is one, otherwise
                    // the top activity from AppManager.
                    val activity = if (context is Activity) {
                        context
                    } else {
                        AppManager.getAppManager().topActivity
                    }
                    if (activity == null) {
                        AdLogger.log(TAG, "------------汇川异常加载的activity为null-------------")
                    }
                    ad?.getView(activity)?.run {
                        NoahExpressAdData(this@NoahCustomNative, ad, this).run {
                            nativeAdDataList.add(this)
                            this@NoahCustomNative.nativeAdData = this
                        }
                    }
                }
                // Stored even when no item was wrapped; the bid price falls back to "0" when the
                // ad or its price is null.
                nativeAd = ad
                callLoadBiddingSuccess(BidPrice(ad?.price?.toString() ?: "0"))
                callLoadSuccess(nativeAdDataList)
            }

            override fun onAdLoaded(ads: MutableList<NativeAd>?) {
            }

            // These callbacks reach only the item from the latest load, through nativeAdData.
            override fun onAdShown(ad: NativeAd?) {
                AdLogger.log(TAG, "------------onAdShown-------------")
                nativeAdData?.callADExposed()

            }

            override fun onAdClosed(ad: NativeAd?) {
                nativeAdData?.callAdClose()
            }

            override fun onAdClicked(ad: NativeAd?) {
                nativeAdData?.callADClicked()

            }

            override fun onAdEvent(ad: NativeAd?, status: Int, extra: Any?) {
            }

            override fun onDownloadStatusChanged(ad: NativeAd?, status: Int) {
            }

            override fun onAdError(error: AdError?) {
                AdLogger.log(TAG, "------------onAdError-------------$error")
                // A null error maps to code -999 with the message text "null".
                callLoadFail(
                    WMAdapterError(
                        error?.errorCode ?: -999, error?.errorMessage.toString()
                    )
                )
            }
        })
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        // A win sends the win ecpm and a loss sends the loss ecpm. A value such as "15.9" is
        // truncated to 15, and a missing or non-numeric value sends 0.
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        val price = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (bidResult.isWin) {
            nativeAd?.sendWinNotification(price)
        } else {
            nativeAd?.sendLossNotification(price, 1)
        }
    }

    /**
     * Reported as false for both self-rendered and express items.
     */
    override fun isExpressRender(): Boolean {
        return false
    }
}
