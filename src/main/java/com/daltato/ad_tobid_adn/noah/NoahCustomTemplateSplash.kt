/*
 * Noah SDK splash loader and player that implements AdnMixAd and reports through the
 * WMCustomSplashAdapter it is built with. loadAd requests the ad for the placementId into a
 * temporary FrameLayout. The listener stores the loaded ad, sets isReady and maps show, click,
 * skip and time-over events to splash callbacks. showAd later renders that stored ad into the
 * caller's container. notifyBiddingResult sends the auction result to the same ad, and destroy
 * releases it and clears the flag.
 */
package com.daltato.ad_tobid_adn.noah

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import com.noah.api.AdError
import com.noah.api.SplashAd
import com.noah.replace.ISplashRewardListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

class NoahCustomTemplateSplash(private val adapter: WMCustomSplashAdapter) : AdnMixAd {

    /**
     * True only from onAdLoaded until destroy, a new load, or showAd finding the ad invalid.
     */
    private var isReady = false

    private var splashAd: SplashAd? = null

    override fun isReady(): Boolean {
        return isReady
    }

    override fun destroy() {
        isReady = false
        splashAd?.destroy()
        splashAd = null
    }

    override fun getChannelObject(): Any? {
        return splashAd
    }

    override fun loadAd(
        context: Context?, localExtra: Map<String, Any?>?, serverExtra: Map<String, Any?>?
    ) {
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            adapter.callLoadFail(
                WMAdapterError(
                    TBError.ERROR_ADN_LOAD.errorCode, "汇川 activity is null"
                )
            )
            return
        }
        // Without a String placementId in serverExtra the load fails here, before isReady is
        // reset.
        val slotId = serverExtra?.get("placementId") as? String ?: run {
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "汇川 placementId is null"))
            return
        }
        isReady = false
        SplashAd.getAd(
            context, FrameLayout(context), slotId, object : SplashAd.AdListener {
                // Extra stats and intercepted clicks are not forwarded to the adapter.
                override fun onAdExtraStat(statType: Int, statKey: String?, params: MutableMap<String, String>?) {

                }

                override fun onInterceptClick(clickType: Int, params: MutableMap<String, String>?) {

                }

                override fun onAdError(error: AdError?) {
                    AdLogger.log(TAG, "------------onAdError-------------$error")
                    // The SDK's own error code is passed through, with -999 when error is null; in
                    // that case the message reads "null".
                    adapter.callLoadFail(
                        WMAdapterError(
                            error?.errorCode ?: -999, "${error?.errorMessage}"
                        )
                    )
                }

                override fun onAdLoaded(ad: SplashAd?) {
                    AdLogger.log(TAG, "------------onAdLoaded-------------")
                    isReady = true
                    splashAd = ad
                    adapter.callLoadBiddingSuccess(BidPrice((ad?.price ?: 0).toString()))
                    adapter.callLoadSuccess()
                }

                override fun onAdShown(ad: SplashAd?) {
                    AdLogger.log(TAG, "------------onAdShown-------------")
                    adapter.callSplashAdShow()
                }

                override fun onAdClicked(ad: SplashAd?) {
                    AdLogger.log(TAG, "------------onAdClicked-------------")
                    adapter.callSplashAdClick()
                }

                override fun onAdSkip(ad: SplashAd?) {
                    AdLogger.log(TAG, "------------onAdSkip-------------")
                    adapter.callSplashAdSkipped()
                }

                // Time-over is the only event reported as the splash closing; skips go through
                // callSplashAdSkipped instead.
                override fun onAdTimeOver(ad: SplashAd?) {
                    AdLogger.log(TAG, "------------onAdTimeOver-------------")
                    adapter.callSplashAdClosed()
                }

                override fun onAdReward(listener: ISplashRewardListener?) {
                }

                override fun onSplashLpShow(isShow: Boolean) {
                }
            })
    }

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        localExtra: Map<String, Any?>?,
        serverExtra: Map<String, Any?>?
    ) {
        // Showing needs only the container, not an activity, which is why NoahCustomSplash can
        // pass a null activity.
        if (viewGroup == null || !isReady) {
            return
        }
        // A null ad only logs and returns, leaving isReady as it was.
        if (splashAd == null) {
            AdLogger.log(TAG, "showAd 汇川 splashAd is null")
            return
        }
        // An invalid ad clears isReady and is reported as a splash show error.
        if (splashAd?.isValid == false) {
            isReady = false
            AdLogger.log(TAG, "showAd 汇川 splashAd is 无效")
            adapter.callSplashAdShowError(
                WMAdapterError(
                    TBError.ERROR_ADN_SHOW.errorCode, "汇川 showAd splashAd is 无效"
                )
            )
            return
        }
        splashAd?.showSplashAd(viewGroup)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        // eCPM strings are parsed and truncated, so a win at "20.9" sends 20; null or unparsable
        // values send 0.
        val price = (if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm)?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            splashAd?.sendWinNotification(price)
        } else {
            splashAd?.sendLossNotification(price, 1)
        }
    }

    companion object {
        private const val TAG = "NoahCustomTemplateSplash"
    }
}
