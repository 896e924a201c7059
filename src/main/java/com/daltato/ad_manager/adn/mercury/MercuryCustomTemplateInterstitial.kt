/*
 * Wraps a Mercury InterstitialAD as an AdnMixAd and reports its lifecycle to the WindMill
 * interstitial adapter given at construction. loadAd creates the ad from the application context
 * and placementId. It attaches a listener that forwards load, exposure, click and close events to
 * the adapter's call* methods, then starts the load. showAd displays the ad only after onADReceive
 * has set the ready flag.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.mercury.sdk.core.interstitial.InterstitialAD
import com.mercury.sdk.core.interstitial.InterstitialADListener
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

class MercuryCustomTemplateInterstitial(private val adapter: WMCustomInterstitialAdapter) : AdnMixAd {
    private var interstitialAd: InterstitialAD? = null
    /**
     * Becomes true only in onADReceive; isReady and showAd read it.
     */
    private var ready = false
    override fun isReady(): Boolean = ready

    /**
     * Exposes the raw Mercury ad, which stays null until loadAd gets a context.
     */
    override fun getChannelObject(): Any? = interstitialAd

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun loadAd(
        context: Context?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, Any>?
    ) {
        AdLogger.log(TAG, "loadAd:$context")
        // With no context the method returns before any ad exists, so no load result reaches the
        // adapter.
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            return
        }
        val placementId = serverExtras?.get("placementId") as? String
        interstitialAd = InterstitialAD(context.applicationContext, placementId)
        // The listener is attached before loadAD so the load result is delivered to the adapter.
        interstitialAd?.setAdListener(object : InterstitialADListener {
            override fun onNoAD(error: ADError?) {
                AdLogger.log(TAG, "------onNoAD------${error?.msg}")
                adapter.callLoadFail(
                    WMAdapterError(
                        TBError.ERROR_ADN_LOAD.errorCode,
                        "广告加载出错 ${error?.toString()}"
                    )
                )
            }

            override fun onADExposure() {
                AdLogger.log(TAG, "------onADExposure------")
                adapter.callVideoAdShow()
            }

            override fun onADClicked() {
                AdLogger.log(TAG, "------onADClicked------")
                adapter.callVideoAdClick()
            }

            override fun onADReceive() {
                AdLogger.log(TAG, "------onADReceive------")
                ready = true
                // The bid price is the ecpm as text, or "0" if it is null, and it is sent before
                // callLoadSuccess.
                adapter.callLoadBiddingSuccess(BidPrice(interstitialAd?.ecpm?.toString() ?: "0"))
                adapter.callLoadSuccess()
            }

            override fun onADOpened() {
                AdLogger.log(TAG, "------onADOpened------")
            }

            override fun onADClosed() {
                AdLogger.log(TAG, "------onADClosed------")
                adapter.callVideoAdClosed()
            }

            @Deprecated("已废弃")
            override fun onADLeftApplication() {
                AdLogger.log(TAG, "------onADLeftApplication------")
            }
        })
        interstitialAd?.loadAD()
    }

    /**
     * The container and both extras maps are ignored; only the activity and the ready flag decide
     * whether the ad shows.
     */
    override fun showAd(
        activity: Activity?,
        container: ViewGroup?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, Any>?
    ) {
        if (activity != null && ready) {
            interstitialAd?.show(activity)
        }
    }

    companion object{
        private const val TAG = "MercuryCustomTemplateInterstitial"
    }
}
