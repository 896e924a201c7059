/*
 * Wraps the Noah SDK rewarded video as a WindMill custom reward adapter. loadAd requests an ad for
 * the placementId that comes from the server. Its listener stores the loaded ad, sets isReady and
 * turns each SDK event into the matching adapter callback. showAd plays the stored ad only after
 * that load callback has run. notifyBiddingResult reports the auction outcome to the same ad, and
 * destroyAd releases the ad and clears the flag.
 */
package com.daltato.ad_tobid_adn.noah

import android.app.Activity
import android.content.Context

import com.noah.api.AdError
import com.noah.api.RewardedVideoAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger

import java.util.HashMap

class NoahCustomReward : WMCustomRewardAdapter() {

    /**
     * True only between a successful load and either destroyAd or a failed validity check in
     * showAd; loadAd resets it before each request.
     */
    private var isReady = false
    private var rewardAd: RewardedVideoAd? = null

    override fun isReady(): Boolean {
        return isReady
    }

    override fun destroyAd() {
        isReady = false
        rewardAd?.destroy()
        rewardAd = null
    }

    /**
     * Only a Context is needed here. A null one is logged and loading stops.
     */
    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        if (context == null) {
            AdLogger.log(TAG, "loadAd activity不能为空")
            return
        }
        // The placement id must be a String under placementId in serverExtra; otherwise the load
        // stops here before isReady is touched.
        val slotId = serverExtra?.get("placementId") as? String ?: return
        isReady = false
        RewardedVideoAd.getAd(
            context, slotId,
            object : RewardedVideoAd.AdListener {
                override fun onAdError(error: AdError?) {
                    AdLogger.log(TAG, "------------onAdError-------------" + error?.errorMessage)
                    callLoadFail(
                        WMAdapterError(
                            TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 " + error?.errorMessage
                        )
                    )
                }

                override fun onAdLoaded(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onAdLoaded-------------")
                    isReady = true
                    // The ad is stored before the success callbacks, so showAd and
                    // getChannelObject can use it as soon as the mediation layer reacts. A missing
                    // price becomes 0, and a price of 350 is reported as the string "350".
                    rewardAd = ad
                    callLoadBiddingSuccess(BidPrice((ad?.price ?: 0).toString()))
                    callLoadSuccess()
                }

                override fun onAdShown(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onAdShow-------------")
                    callVideoAdShow()
                }

                override fun onAdClosed(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onAdClosed-------------")
                    callVideoAdClosed()
                }

                override fun onAdClicked(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onAdClicked-------------")
                    callVideoAdClick()
                }

                // Video start is only logged; the show itself is reported through onAdShown.
                override fun onVideoStart(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onVideoStart-------------")
                }

                override fun onVideoEnd(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onVideoEnd-------------")
                    callVideoAdPlayComplete()
                }

                override fun onRewarded(ad: RewardedVideoAd?) {
                    AdLogger.log(TAG, "------------onRewarded-------------")
                    callVideoAdReward(true)
                }
            }
        )
    }


    override fun showAd(activity: Activity?, localExtra: HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        if (activity == null || !isReady) {
            return
        }
        // A null or no longer valid ad clears isReady, so isReady() reports false afterward. The
        // failure is sent as a play error instead of showing.
        if (rewardAd == null || rewardAd?.isValid == false) {
            isReady = false
            AdLogger.log(TAG, "showAd 汇川 rewardAd is 无效")
            callVideoAdPlayError(
                WMAdapterError(
                    TBError.ERROR_ADN_SHOW.errorCode
                    , "汇川 showAd rewardAd is 无效"
                )
            )
            return
        }
        rewardAd?.show()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        // The win or loss eCPM string is parsed as a double and truncated, so "12.8" gives 12; a
        // null or non-numeric value gives 0.
        val price = (if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm)?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            rewardAd?.sendWinNotification(price)
        } else {
            rewardAd?.sendLossNotification(price, 1)
        }
    }

    override fun getChannelObject(): Any? = rewardAd

    companion object {
        const val TAG = "NoahCustomReward"
    }
}
