/*
 * Forwards the mediation framework's interstitial adapter calls to an AdnMixAd that is created on
 * each load and does the real loading, showing and bid reporting. loadAd must run first: before
 * it, every forwarded call does nothing, isReady is false and getChannelObject returns null.
 */
package com.daltato.ad_tobid_adn.lingju

import android.app.Activity
import android.content.Context
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

internal class LingJuCustomInterstitial : WMCustomInterstitialAdapter() {

    private var interstitialAd: AdnMixAd? = null
    /**
     * Kept from loadAd and passed to showAd in place of the string map the framework supplies at
     * show time.
     */
    private var localExtra: Map<String, Any?>? = null

    override fun isReady() = interstitialAd?.isReady() ?: false

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        this.localExtra = localExtra
        // Every load creates a new delegate that takes the place of any earlier one.
        val interstitialAd: AdnMixAd = LingJuCustomTemplateInterstitial(this)
        this.interstitialAd = interstitialAd
        interstitialAd.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(activity: Activity?, localExtra: HashMap<String, String>?, serverExtra: MutableMap<String, Any>?) {
        if (activity == null) {
            return
        }
        if (isReady) {
            interstitialAd?.showAd(activity, null, this.localExtra, serverExtra)
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        interstitialAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.getChannelObject()
    }
}
