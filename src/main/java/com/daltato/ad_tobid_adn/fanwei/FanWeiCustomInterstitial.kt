/*
 * Serves as the WindMill interstitial adapter and delegates all work to a
 * FanWeiCustomTemplateInterstitial. Each load builds a new delegate with this adapter as its
 * callback target. Readiness, showing, destroy, bidding results and the channel object are all
 * forwarded to the current delegate, and before any load they fall back to false or null.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.app.Activity
import android.content.Context

import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

class FanWeiCustomInterstitial : WMCustomInterstitialAdapter() {
    private val TAG: String = "FanWeiInterstitial"

    private var interstitialAd: AdnMixAd? = null
    /**
     * Kept from loadAd and passed to showAd in place of the show-time localExtra map.
     */
    private var localExtra: Map<String, Any>? = null

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        this.localExtra = localExtra
        // A new delegate replaces the previous reference on every load.
        interstitialAd = FanWeiCustomTemplateInterstitial(this)
        interstitialAd?.loadAd(context, localExtra, serverExtra)
    }

    override fun isReady(): Boolean {
        return interstitialAd?.isReady() ?: false
    }

    override fun showAd(activity: Activity?, localExtra: HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        // With a null activity or an ad that is not ready, nothing is shown and no error callback
        // is made. The delegate receives a null view group.
        if (activity != null && isReady()) {
            interstitialAd?.showAd(activity, null, this.localExtra, serverExtra)
        }
    }

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        interstitialAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.getChannelObject()
    }


}
