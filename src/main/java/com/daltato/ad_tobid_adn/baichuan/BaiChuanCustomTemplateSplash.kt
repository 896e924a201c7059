/*
 * Bridges one splash ad from the AM SDK into a WMCustomSplashAdapter. loadAd requests a single ad
 * for the server's placement id, keeps it in splashAd, and reports the bid price and then load
 * success to the adapter. showAd renders that ad into the caller's view group and forwards
 * exposure, click, close and error events. The adReady flag is set false when a load starts and in
 * destroy, and true only once a non-null ad arrives; showAd refuses to run without it.
 * notifyBiddingResult acts on the stored ad, so it only has an effect after a successful load.
 */
package com.daltato.ad_tobid_adn.baichuan

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.aggmoread.sdk.client.AMAdLoadSlot
import com.aggmoread.sdk.client.AMError
import com.aggmoread.sdk.client.AMSdk
import com.aggmoread.sdk.client.splash.AMSplashAd
import com.aggmoread.sdk.client.splash.AMSplashAdListener
import com.aggmoread.sdk.client.splash.AMSplashInteractionListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

class BaiChuanCustomTemplateSplash(private val adapter: WMCustomSplashAdapter): AdnMixAd {

    private var splashAd: AMSplashAd? = null

    /**
     * Read by isReady and checked by showAd; it is true only between a successful onAdLoaded and
     * the next loadAd or destroy.
     */
    private var adReady = false


    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // If placementId is absent or not a String, the load fails before anything is requested.
        val posId = serverExtra?.get("placementId") as? String ?: run {
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "百川 placementId is null"))
            return
        }
        val loader = AMSdk.makeAdLoader(
            AMAdLoadSlot.Builder()
                .setSlotId(posId)
                .setAdCount(1)
                .build()
        )
        // Cleared before the request so that a previous ad cannot make isReady true while a new
        // load is still pending.
        adReady = false
        // The loader is nullable; when it is null, nothing is requested and no callback reaches
        // the adapter.
        loader?.loadSplashAd(
            context,
            object : AMSplashAdListener {
                override fun onAdLoaded(adList: List<AMSplashAd>?) {
                    AdLogger.log(TAG, "------------onAdLoaded-------------")
                    // Only the first ad of the list is used. A null or empty list falls into the
                    // failure branch below, with the ADN load error code.
                    splashAd = adList?.firstOrNull()
                    if (splashAd == null) {
                        this@BaiChuanCustomTemplateSplash.adapter.callLoadFail(
                            WMAdapterError(
                                TBError.ERROR_ADN_LOAD.errorCode, "暂无广告数据"
                            )
                        )
                        return
                    }
                    adReady = true
                    // A missing ecpm becomes 0. The price is reported as a string (ecpm 150 gives
                    // BidPrice("150")), and always before callLoadSuccess.
                    val ecpm = splashAd?.ecpm ?: 0
                    this@BaiChuanCustomTemplateSplash.adapter.callLoadBiddingSuccess(
                        BidPrice(ecpm.toString())
                    )
                    this@BaiChuanCustomTemplateSplash.adapter.callLoadSuccess()
                }

                override fun onAdLoadFail(error: AMError?) {
                    AdLogger.log(TAG, "------------onAdError-------------$error")
                    // A null error gives code -999, and the message becomes the text "null"
                    // because toString is called on a null msg.
                    this@BaiChuanCustomTemplateSplash.adapter.callLoadFail(
                        WMAdapterError(error?.code ?: -999, error?.msg.toString())
                    )
                }
            }
        )
    }

    override fun isReady(): Boolean {
        return adReady
    }

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // A null container or a not-ready ad is reported as a show error rather than silently
        // ignored.
        if (viewGroup == null || !adReady) {
            this@BaiChuanCustomTemplateSplash.adapter.callSplashAdShowError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode,"百川 showAd viewGroup is null 或者广告没准备好"))
            return
        }
        splashAd?.showViewGroup(
            viewGroup,
            object : AMSplashInteractionListener {
                override fun onAdExposed() {
                    AdLogger.log(TAG, "------------onAdExposed-------------")
                    this@BaiChuanCustomTemplateSplash.adapter.callSplashAdShow()
                }

                override fun onAdError(error: AMError?) {
                    AdLogger.log(TAG, "------------onAdError-------------$error")
                    this@BaiChuanCustomTemplateSplash.adapter.callSplashAdShowError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode,"百川 ${error.toString()}"))
                }

                // Countdown ticks are deliberately ignored.
                override fun onAdTick(millisUntilFinished: Long) = Unit

                override fun onAdClicked() {
                    AdLogger.log(TAG, "------------onAdClicked-------------")
                    this@BaiChuanCustomTemplateSplash.adapter.callSplashAdClick()
                }

                override fun onAdClosed() {
                    AdLogger.log(TAG, "------------onAdClosed-------------")
                    this@BaiChuanCustomTemplateSplash.adapter.callSplashAdClosed()
                }
            },
        )
    }

    override fun destroy() {
        adReady = false
        splashAd?.destroy()
    }

    override fun getChannelObject(): Any? {
        return splashAd
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        // The win or loss price string is parsed as a double and truncated: "12.9" becomes 12, and
        // a null or unparseable value becomes 0.
        val ecpmStr = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        val ecpm = ecpmStr?.toDoubleOrNull()?.toInt() ?: 0
        if (isWin) {
            splashAd?.notifyBidSuccess(ecpm)
        } else {
            // A loss passes the same truncated price as the win path.
            splashAd?.notifyBidFail(
                1,
                ecpm,
                null
            )
        }
    }

    companion object {
        private const val TAG = "BaiChuanCustomTemplateSplash"
    }
}
