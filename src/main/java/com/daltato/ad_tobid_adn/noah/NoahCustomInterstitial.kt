/*
 * Interstitial adapter for the windmill SDK that forwards every call to a
 * NoahCustomTemplateInterstitial, held as an AdnMixAd. loadAd creates that delegate and keeps
 * localExtra, which showAd passes back later. Before loadAd runs, every call finds no delegate and
 * does nothing, and isReady returns false.
 */
package com.daltato.ad_tobid_adn.noah

import android.app.Activity
import android.content.Context
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

class NoahCustomInterstitial : WMCustomInterstitialAdapter() {

    private var interstitialAd: AdnMixAd? = null

    private var localExtra: Map<String, Any>? = null

    override fun isReady(): Boolean {
        return interstitialAd?.isReady() ?: false
    }

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun loadAd(
        context: Context?,
        localExtra: MutableMap<String, Any>?,
        serverExtra: MutableMap<String, Any>?
    ) {
        this.localExtra = localExtra
        interstitialAd = NoahCustomTemplateInterstitial(this)
        interstitialAd?.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(
        activity: Activity?,
        localExtra: HashMap<String, String>?,
        serverExtra: MutableMap<String, Any>?
    ) {
        // The show-time localExtra map is not forwarded: null goes in its place, and the extras
        // saved at load time are sent along with the show-time serverExtra.
        interstitialAd?.showAd(activity, null, this.localExtra, serverExtra)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        interstitialAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.getChannelObject()
    }
}
