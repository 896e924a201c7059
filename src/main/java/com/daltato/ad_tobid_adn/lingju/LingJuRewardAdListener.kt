/*
 * Forwards the ad SDK's reward video events to LingJuCustomReWard's adapter callbacks. The bid
 * price is read from the adapter's loaded RewardAd before the load success is reported.
 */
package com.daltato.ad_tobid_adn.lingju

import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.RewardAdListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger

/**
 * The listener keeps only the adapter and reads its rewardVideoAd only when the load succeeds.
 * Every other callback maps straight onto one adapter call, and the reward is always reported as
 * verified.
 */
internal class LingJuRewardAdListener(private val adapter: LingJuCustomReWard) : RewardAdListener {

    override fun onAdLoadSuccess() {
        AdLogger.log(TAG, "onAdLoadSuccess")
        // A missing ad still reports a bid, of "0", rather than skipping it, and the bid always
        // goes out before load success.
        adapter.callLoadBiddingSuccess(BidPrice((adapter.rewardVideoAd?.bidPrice ?: 0).toString()))
        adapter.callLoadSuccess()
    }

    override fun onAdLoadFail(error: AdError?) {
        AdLogger.log(TAG, "onAdLoadFail $error")
        // A null error still fails the load, with code -1 and an empty message.
        adapter.callLoadFail(WMAdapterError(error?.errorCode ?: -1, error?.message ?: ""))
    }

    override fun onAdShow() = adapter.callVideoAdShow()

    override fun onAdShowError(error: AdError?) {
        adapter.callVideoAdPlayError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹 showAd $error"))
    }

    override fun onAdClick() = adapter.callVideoAdClick()

    override fun onVideoComplete() = adapter.callVideoAdPlayComplete()

    override fun onReward() = adapter.callVideoAdReward(true)

    override fun onAdClose() = adapter.callVideoAdClosed()

    companion object {
        private const val TAG = "LingJuRewardAdListener"
    }
}
