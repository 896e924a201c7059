/*
 * Turns the Octopus rewarded video callbacks into the WindMill reward adapter's load, bid, show,
 * click, complete, reward and close calls.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.RewardVideoAd
import com.octopus.ad.RewardVideoAdListener
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger

/**
 * Holds the reward adapter itself. It receives the WindMill calls and also holds the omit-click
 * flag.
 */
class ZhangYuCustomReWardLoadAdListener(private val adapter: ZhangYuCustomReWard) : RewardVideoAdListener {

    override fun onAdLoaded() {
        AdLogger.log(TAG, "onAdLoaded")
        // The price comes from channelObject when that is a RewardVideoAd. Otherwise, or when the
        // price is null, the bid is 0.
        val price = (adapter.channelObject as? RewardVideoAd)?.price ?: 0
        adapter.callLoadBiddingSuccess(BidPrice(price.toString()))
        adapter.callLoadSuccess()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        AdLogger.log(TAG, "onAdFailedToLoad $errorCode")
        // The Octopus error code is passed through unchanged as the WindMill error code.
        adapter.callLoadFail(WMAdapterError(errorCode, "章鱼激励视频加载失败"))
    }

    override fun onAdShown() {
        adapter.callVideoAdShow()
    }

    override fun onAdClicked() {
        // The omit-click flag is cleared first, which marks this click as one that arrived with a
        // callback.
        adapter.setOmitClick(false)
        adapter.callVideoAdClick()
    }

    override fun onVideoComplete() {
        adapter.callVideoAdPlayComplete()
    }

    override fun onRewarded() {
        // Every onRewarded reports a granted reward (true). No reward data is passed on.
        adapter.callVideoAdReward(true)
    }

    override fun onAdClosed() {
        adapter.callVideoAdClosed()
    }

    companion object {
        private const val TAG = "ZhangYuReWardListener"
    }
}
