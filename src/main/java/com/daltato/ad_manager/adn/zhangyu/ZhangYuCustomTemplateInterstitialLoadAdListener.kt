/*
 * Turns the Octopus interstitial callbacks into the WindMill interstitial adapter's load, bid,
 * show, click and close calls.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.AdListener
import com.octopus.ad.InterstitialAd
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger

/**
 * Interstitial events are reported through the adapter's video calls: callVideoAdShow,
 * callVideoAdClick and callVideoAdClosed.
 */
class ZhangYuCustomTemplateInterstitialLoadAdListener(
    private val owner: ZhangYuCustomTemplateInterstitial
) : AdListener {

    override fun onAdLoaded() {
        AdLogger.log(TAG, "onAdLoaded")
        // The bid price is the InterstitialAd's price, or 0 when the channel object is missing, is
        // of another type, or has no price.
        val price = (owner.getChannelObject() as? InterstitialAd)?.price ?: 0
        owner.adapter.callLoadBiddingSuccess(BidPrice(price.toString()))
        owner.adapter.callLoadSuccess()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        AdLogger.log(TAG, "onAdFailedToLoad $errorCode")
        // The Octopus error code becomes the WindMill error code as is.
        owner.adapter.callLoadFail(WMAdapterError(errorCode, "章鱼插屏加载失败"))
    }

    override fun onAdShown() {
        owner.adapter.callVideoAdShow()
    }

    override fun onAdClicked() {
        // The omit-click flag is cleared before the click is reported, so the owner knows this
        // click came with a callback.
        owner.setOmitClick(false)
        owner.adapter.callVideoAdClick()
    }

    override fun onAdClosed() {
        owner.adapter.callVideoAdClosed()
    }

    companion object {
        private const val TAG = "ZhangYuInterstitialListener"
    }
}
