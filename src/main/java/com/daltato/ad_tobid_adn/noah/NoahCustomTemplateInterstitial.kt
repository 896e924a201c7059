/*
 * Noah SDK interstitial loader and player that implements AdnMixAd and reports every outcome
 * through the WMCustomInterstitialAdapter it is built with. loadAd requests the ad for the
 * placementId. The listener stores the loaded ad, sets isReady and forwards show, click, close and
 * completion events to the adapter. showAd, notifyBiddingResult and getChannelObject all act on
 * that stored ad, and destroy clears it along with the flag.
 */
package com.daltato.ad_tobid_adn.noah

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.noah.api.AdError
import com.noah.api.InterstitialAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

class NoahCustomTemplateInterstitial(private val adapter: WMCustomInterstitialAdapter) : AdnMixAd {

    /**
     * Set by onAdLoaded and cleared at each new load, on destroy, and when showAd finds the ad
     * invalid.
     */
    private var isReady = false

    private var interstitialAd: InterstitialAd? = null

    override fun loadAd(
        context: Context?, localExtra: Map<String, Any?>?, serverExtra: Map<String, Any?>?
    ) {
        // A null context is reported to the adapter as a load failure before anything is
        // requested.
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            adapter.callLoadFail(
                WMAdapterError(
                    TBError.ERROR_ADN_LOAD.errorCode, "汇川 activity is null"
                )
            )
            return
        }
        // Without a String placementId in serverExtra the load fails here.
        val slotId = serverExtra?.get("placementId") as? String ?: run {
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "汇川 placementId is null"))
            return
        }
        isReady = false
        InterstitialAd.getAd(context, slotId, object : InterstitialAd.AdListener {
            override fun onAdError(error: AdError?) {
                // The whole AdError is formatted with toString, so a null error gives a message
                // ending in "null".
                AdLogger.log(TAG, "------------onAdError-------------$error")
                adapter.callLoadFail(
                    WMAdapterError(
                        TBError.ERROR_ADN_LOAD.errorCode,
                        "广告加载出错 ${error.toString()}"
                    )
                )
            }

            override fun onAdLoaded(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onAdLoaded-------------")
                isReady = true
                // Storing the ad before the callbacks lets showAd use it once load success is
                // reported. A null price becomes the bid "0".
                interstitialAd = ad
                adapter.callLoadBiddingSuccess(BidPrice((ad?.price ?: 0).toString()))
                adapter.callLoadSuccess()
            }

            // Interstitial events are forwarded through the adapter's video callbacks.
            override fun onAdShown(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onAdShown-------------")
                adapter.callVideoAdShow()
            }

            override fun onAdClosed(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onAdClosed-------------")
                adapter.callVideoAdClosed()
            }

            override fun onAdClicked(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onAdClicked-------------")
                adapter.callVideoAdClick()
            }

            // Video start is logged only.
            override fun onVideoStart(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onVideoStart-------------")
            }

            override fun onVideoEnd(ad: InterstitialAd?) {
                AdLogger.log(TAG, "------------onVideoEnd-------------")
                adapter.callVideoAdPlayComplete()
            }
        })
    }

    override fun isReady(): Boolean = isReady

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        localExtra: Map<String, Any?>?,
        serverExtra: Map<String, Any?>?
    ) {
        if (activity == null || !isReady) {
            return
        }
        // A missing or invalid ad clears isReady and is reported as a play error, so the caller
        // learns the show did not happen.
        if (interstitialAd == null || interstitialAd?.isValid == false) {
            isReady = false
            AdLogger.log(TAG, "showAd 汇川 interstitialAd is 无效")
            adapter.callVideoAdPlayError(
                WMAdapterError(
                    TBError.ERROR_ADN_SHOW.errorCode, "汇川 showAd interstitialAd is 无效"
                )
            )
            return
        }
        interstitialAd?.show()
    }

    override fun destroy() {
        isReady = false
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun getChannelObject(): Any? {
        return interstitialAd
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        // For a loss of "7.5" the price sent is 7; null or unparsable eCPM strings give 0.
        val price = (if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm)?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            interstitialAd?.sendWinNotification(price)
        } else {
            interstitialAd?.sendLossNotification(price, 1)
        }
    }

    companion object {
        private const val TAG = "NoahCustomTemplateInterstitial"
    }
}
