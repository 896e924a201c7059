/*
 * Loads and shows a Meiyue InsertManager interstitial on behalf of a WindMill interstitial
 * adapter. loadAd requests the ad with one listener, whose callbacks are relayed to that adapter
 * as load, bidding, show, click and close events. Readiness is a local flag raised on render
 * success, and showAd checks it before playing. notifyBiddingResult reports the auction result
 * back to the InsertManager, so it has an effect only after a load.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.my.adpoymer.interfaces.InsertListener
import com.my.adpoymer.manager.InsertManager
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

/**
 * The adapter receives every load and display event raised by the listener in loadAd.
 */
class MeiyueCustomTemplateInterstitial(private val adapter: WMCustomInterstitialAdapter) : AdnMixAd {
    private val TAG = "MeiyueCustomTemplateInterstitial"
    private var interstitialAd: InsertManager? = null
    private var isReady: Boolean = false

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        AdLogger.log(TAG, "loadAd:" + context)
        // A null context ends the load with no callback to the adapter, so the framework sees
        // neither success nor failure from this call.
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            return
        }
        val positionId = serverExtra?.get("placementId") as? String
        interstitialAd = InsertManager.getInstance(context)
        interstitialAd?.requestAd(context, positionId, object : InsertListener {
            override fun onRenderSuccess() {
                AdLogger.log(TAG, "------------onRenderSuccess-------------")
                // Readiness follows rendering, not receipt: onAdReceived only logs, and the bid
                // and success are reported once the ad has rendered.
                isReady = true
                // A missing eCPM is reported as the bid price "0".
                val ecpm = interstitialAd?.ecpm ?: 0
                adapter.callLoadBiddingSuccess(BidPrice(ecpm.toString()))
                adapter.callLoadSuccess()
            }

            override fun onAdFailed(error: String?) {
                AdLogger.log(TAG, "------------onAdFailed-------------" + error)
                adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 " + error))
            }

            override fun onAdReceived(adId: String?) {
                AdLogger.log(TAG, "------------onAdReceived-------------")
            }

            override fun onAdDisplay(adId: String?) {
                AdLogger.log(TAG, "------------onAdDisplay-------------")
                adapter.callVideoAdShow()
            }

            override fun onAdDismiss(adId: String?) {
                AdLogger.log(TAG, "------------onAdDismiss-------------")
                adapter.callVideoAdClosed()
            }

            override fun onAdClick(adId: String?) {
                AdLogger.log(TAG, "------------onAdClick-------------")
                adapter.callVideoAdClick()
            }

        }, 1)
    }

    override fun isReady(): Boolean {
        return isReady
    }

    override fun getChannelObject(): Any? {
        return interstitialAd
    }

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Nothing is shown without an activity or before onRenderSuccess, and the activity itself
        // is not passed on to showAd.
        if (activity == null || !isReady) {
            return
        }
        interstitialAd?.showAd()
    }

    override fun destroy() {
        interstitialAd?.destoryAd()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        // "8.9" becomes 8, and null or non-numeric text becomes 0.
        val ecpmInt = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            interstitialAd?.setWinNotice(ecpmInt)
        } else {
            val winnerRecommendResult = bidResult.winnerRecommendResult
            // The fixed code 1003 and the winner's converted ADN id accompany the loss price.
            interstitialAd?.setlossNotice(
                ecpmInt,
                1003,
                MeiyueBiddingHelper.convertNetworkId(winnerRecommendResult?.winnerAdnId)
            )
        }
    }
}
