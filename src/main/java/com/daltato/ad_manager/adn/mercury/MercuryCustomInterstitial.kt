/*
 * Bridges the WindMill custom interstitial adapter to a Mercury template interstitial. loadAd
 * creates a MercuryCustomTemplateInterstitial bound to this adapter. Every later call (ready,
 * show, destroy, channel object, bidding result) is forwarded to that instance, so before loadAd
 * each is a no-op or reports false.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

class MercuryCustomInterstitial : WMCustomInterstitialAdapter() {
    private var interstitialAd: AdnMixAd? = null
    private var localExtra: Map<String, Any>? = null

    override fun isReady(): Boolean = interstitialAd?.isReady ?: false

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun loadAd(
        context: Context?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, Any>?
    ) {
        // Kept because showAd receives no local extras, so the ones from the load are handed to
        // the show call.
        this.localExtra = localExtras
        MercuryCustomTemplateInterstitial(this).also {
            this.interstitialAd = it
        }.loadAd(context, localExtras, serverExtras)
    }

    override fun showAd(
        activity: Activity?,
        playScene: HashMap<String, String>?,
        serverExtras: Map<String, Any>?
    ) {
        interstitialAd?.showAd(activity, null, this@MercuryCustomInterstitial.localExtra, serverExtras)
    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.channelObject
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        interstitialAd?.notifyBiddingResult(bidResult)
    }
}
