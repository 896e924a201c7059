/*
 * Splash adapter that delegates every call to a NoahCustomTemplateSplash created on each load.
 * Readiness, showing, bidding and the channel object all come from that helper. Before the first
 * load it reports not ready, and the other calls do nothing.
 */
package com.daltato.ad_tobid_adn.noah

import android.content.Context
import android.view.ViewGroup

import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

class NoahCustomSplash : WMCustomSplashAdapter() {

    private var splashAd: AdnMixAd? = null

    private var localExtra: Map<String, Any?>? = null

    override fun isReady(): Boolean {
        return splashAd?.isReady() ?: false
    }

    override fun destroyAd() {
        splashAd?.destroy()
    }

    override fun loadAd(
        context: Context?, localExtra: Map<String, Any?>?, serverExtra: Map<String, Any?>?
    ) {
        // localExtra is kept because showAd receives none and passes this copy on. The helper's
        // showAd only checks the container, so the null activity passed there is accepted.
        this.localExtra = localExtra
        splashAd = NoahCustomTemplateSplash(this)
        splashAd?.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(viewGroup: ViewGroup?, serverExtra: Map<String, Any?>?) {
        splashAd?.showAd(null, viewGroup, localExtra, serverExtra)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return splashAd?.getChannelObject()
    }

    companion object {
        private const val TAG = "NoahCustomSplash"
    }
}
