/*
 * Bridges the ad SDK's InterstitialAd into the WindMill custom interstitial adapter. loadAd builds
 * the request on the UI thread, and the listener forwards load, bid price, show, click and close
 * events to the adapter. showAd plays the loaded ad over the given activity, and
 * notifyBiddingResult reports the auction outcome back to the ad.
 */
package com.daltato.ad_tobid_adn.lingju

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.AdRequest
import com.adprof.sdk.api.InterstitialAd
import com.adprof.sdk.api.InterstitialAdListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd

/**
 * One instance serves one ad: loadAd replaces interstitialAd, and isReady, showAd, destroy,
 * getChannelObject and notifyBiddingResult act on whichever ad it holds. Each does nothing, or
 * returns false or null, while that ad is null. Because the ad is built inside a UI-thread post,
 * isReady stays false until that post has run and the SDK has loaded.
 */
class LingJuCustomTemplateInterstitial(private val adapter: WMCustomInterstitialAdapter) : AdnMixAd {

    companion object {
        private const val TAG = "LingJuInterstitial"
    }

    private var interstitialAd: InterstitialAd? = null

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            // A null context fails the load at once, without building a request.
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "灵驹 activity is null"))
            return
        }
        // A placementId missing from serverExtra gives a null code id.
        val request = AdRequest.Builder().setCodeId(serverExtra?.get("placementId") as String?).setBidFloor(1).build()
        ThreadUtils.runOnUIThread {
            interstitialAd = InterstitialAd(request, object : InterstitialAdListener {
                override fun onAdLoadSuccess() {
                    AdLogger.log(TAG, "onAdLoadSuccess")
                    // The bid goes out before load success. The field is already set when this
                    // fires, because loadAd is called only after the assignment.
                    interstitialAd?.let { adapter.callLoadBiddingSuccess(BidPrice(it.bidPrice.toString())) }
                    adapter.callLoadSuccess()
                }

                override fun onAdLoadFail(error: AdError?) {
                    AdLogger.log(TAG, "onAdLoadFail $error")
                    // A null error still fails the load, with code -1 and an empty message.
                    adapter.callLoadFail(WMAdapterError(error?.errorCode ?: -1, error?.message ?: ""))
                }

                override fun onAdShow() = adapter.callVideoAdShow()

                override fun onAdShowError(error: AdError?) {
                    // Show errors always carry ERROR_ADN_SHOW plus the SDK error's text, not the
                    // SDK's own code.
                    adapter.callVideoAdPlayError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹 showAd $error"))
                }

                override fun onAdClick() = adapter.callVideoAdClick()

                override fun onAdClose() = adapter.callVideoAdClosed()
            })
            interstitialAd?.loadAd()
        }
    }

    override fun isReady(): Boolean = interstitialAd?.isReady == true

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Without an activity, nothing is shown and no error is reported.
        activity ?: return
        interstitialAd?.showAd(activity)
    }

    override fun destroy() {
        interstitialAd?.destroyAd()
    }

    override fun getChannelObject(): Any? = interstitialAd

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        // The win or loss price string is parsed as a double and then truncated. For example,
        // "12.8" gives 12, and a null or unparsable price gives 0.
        val ecpm = (if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm)?.toDoubleOrNull()?.toInt() ?: 0
        val extMap = HashMap<String, Any>()
        if (bidResult.isWin) {
            extMap["win_first_price"] = ecpm
            // On a win, the highest losing price is always sent as 0.
            extMap["win_highest_loss_price"] = 0
            interstitialAd?.sendWinNotify(extMap)
        } else {
            extMap["loss_first_price"] = ecpm
            // The loss notice carries the price above and a fixed reason value.
            extMap["loss_reason"] = 100
            interstitialAd?.sendLossNotify(extMap)
        }
    }
}
