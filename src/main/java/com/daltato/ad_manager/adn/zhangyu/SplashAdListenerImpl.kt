/*
 * Turns the Octopus splash callbacks into the WindMill splash adapter's load, bid, show, click and
 * close calls.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.AdListener
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger

/**
 * The owner's adapter and splashAd are read when each callback arrives; this listener holds no
 * copies of them.
 */
class SplashAdListenerImpl(private val owner: ZhangYuCustomTemplateSplash) : AdListener {

    override fun onAdLoaded() {
        AdLogger.log(TAG, "onAdLoaded")
        // The price is the splash's price as text, or 0 when splashAd or its price is null. The
        // bid is sent before load success.
        owner.adapter.callLoadBiddingSuccess(BidPrice("${owner.splashAd?.price ?: 0}"))
        owner.adapter.callLoadSuccess()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        AdLogger.log(TAG, "onAdFailedToLoad $errorCode")
        // The Octopus error code is passed on unchanged as the WindMill error code.
        owner.adapter.callLoadFail(WMAdapterError(errorCode, "章鱼开屏加载失败"))
    }

    override fun onAdShown() {
        owner.adapter.callSplashAdShow()
    }

    override fun onAdClicked() {
        // A real click callback clears the owner's omit-click flag before the click is reported.
        owner.setOmitClick(false)
        owner.adapter.callSplashAdClick()
    }

    override fun onAdClosed() {
        owner.adapter.callSplashAdClosed()
    }

    companion object {
        private const val TAG = "ZhangYuSplashListener"
    }
}
