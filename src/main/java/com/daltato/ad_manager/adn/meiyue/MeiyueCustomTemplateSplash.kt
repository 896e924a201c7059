/*
 * Wraps the SDK's SpreadAd splash ad as a custom splash adapter for the mediation layer. loadAd
 * builds the SpreadAd with a new FrameLayout and a listener that passes SDK events on to the
 * adapter's callbacks. A load counts as successful only when rendering finishes; at that point the
 * ad's ecpm is reported as the bid, and load success follows. showAd then asks the SDK to show the
 * splash in the host's ViewGroup, and notifyBiddingResult reports the auction outcome back to the
 * SDK. All of these share splashAd, so loadAd must run first.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.my.adpoymer.interfaces.SpreadListener
import com.my.adpoymer.manager.SpreadAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

class MeiyueCustomTemplateSplash(private val adapter: WMCustomSplashAdapter) : AdnMixAd {

    companion object {
        private const val TAG = "MeiyueCustomTemplateSplash"
    }

    /**
     * Created by loadAd and null until then. While it is null, isReady returns false,
     * getChannelObject returns null, and showAd, notifyBiddingResult and destroy do nothing.
     */
    private var splashAd: SpreadAd? = null

    override fun isReady(): Boolean {
        return splashAd?.isReady ?: false
    }

    override fun getChannelObject(): Any? {
        return splashAd
    }

    override fun destroy() {
        splashAd?.onDestroy()
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            // The load fails at once, because both the container and the ad need a Context.
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "美约 activity is null"))
            return
        }

        // If placementId is missing or not a String, codeId is null, and that null is passed on to
        // the SDK unchanged.
        val codeId = serverExtra?.get("placementId") as? String
        // The SDK gets a fresh container built from the same context; the on-screen ViewGroup
        // arrives later, in showAd.
        val splashContainer = FrameLayout(context)

        splashAd = SpreadAd(
            context,
            codeId,
            splashContainer,
            object : SpreadListener {
                override fun onAdClick() {
                    AdLogger.log(TAG, "------------onAdClick-------------")
                    adapter.callSplashAdClick()
                }

                override fun onADTick(tick: Long) {
                    // 倒计时回调，可忽略
                }

                override fun onAdReceived(info: String?) {
                }

                override fun isSupportSplashClickEye(isSupport: Boolean) {
                    // 是否支持点睛动画，可忽略
                }

                override fun onAdDisplay(info: String?) {
                    AdLogger.log(TAG, "------------onAdDisplay-------------")
                    adapter.callSplashAdShow()
                }

                override fun onAdFailed(errorInfo: String?) {
                    AdLogger.log(TAG, "------------onAdFailed-------------$errorInfo")
                    // Every failure uses the fixed code -999 with the SDK's text. A null errorInfo
                    // becomes the text "null".
                    adapter.callLoadFail(WMAdapterError(-999, errorInfo.toString()))
                }

                override fun onAdClose(info: String?) {
                    AdLogger.log(TAG, "------------onAdClose-------------")
                    adapter.callSplashAdClosed()
                }

                override fun onRenderSuccess() {
                    AdLogger.log(TAG, "------------onRenderSuccess-------------")
                    // The bid is reported before callLoadSuccess. A null ecpm is sent as 0.
                    val price = splashAd?.ecpm ?: 0
                    adapter.callLoadBiddingSuccess(BidPrice(price.toString()))
                    adapter.callLoadSuccess()
                }

                override fun onSplashClickEyeAnimationFinish() {
                    // 点睛动画结束，可忽略
                }
            },
            5000,
            1
        )
    }

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Only viewGroup is checked here; the activity is not used.
        if (viewGroup == null) {
            AdLogger.log(TAG, "美约 showAd activity is null 或者 viewGroup is null")
            adapter.callSplashAdShowError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "美约 showAd activity is null 或者 viewGroup is null"))
            return
        }
        // Does nothing if loadAd has not created the ad.
        splashAd?.showSplash(viewGroup)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        // A win uses winEcpm and a loss uses lossEcpm. For example, "12.7" parses to 12.7 and
        // truncates to 12, while null or non-numeric text gives 0.
        val bidPrice = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        val price = bidPrice?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            splashAd?.setWinNotice(price)
        } else {
            // On a loss, the winner's network id is converted by MeiyueBiddingHelper before it is
            // passed to the SDK.
            splashAd?.setlossNotice(
                price,
                1003,
                MeiyueBiddingHelper.convertNetworkId(bidResult.winnerRecommendResult?.winnerAdnId)
            )
        }
    }
}
