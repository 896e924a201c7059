/*
 * Forwards the framework's splash adapter calls to a LingJuCustomTemplateSplash delegate that is
 * created on each load. Readiness, showing, bid results, the lifecycle start and the channel
 * object all pass through to it. Before loadAd, these calls do nothing and isReady is false.
 */
package com.daltato.ad_tobid_adn.lingju

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

internal class LingJuCustomSplash : WMCustomSplashAdapter() {

    private var splashAd: AdnMixAd? = null
    private var localExtra: Map<String, Any?>? = null

    override fun isReady() = splashAd?.isReady() ?: false

    override fun destroyAd() {
        splashAd?.destroy()
    }

    override fun onStart(activity: Activity?) {
        // The base onStart runs before the delegate is told about the activity.
        super.onStart(activity)
        splashAd?.onStart(activity)
    }

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        this.localExtra = localExtra
        val splashAd: AdnMixAd = LingJuCustomTemplateSplash(this)
        this.splashAd = splashAd
        splashAd.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(viewGroup: ViewGroup?, serverExtra: MutableMap<String, Any>?) {
        // No activity is passed; the delegate gets the container view plus the localExtra kept
        // from loadAd.
        splashAd?.showAd(null, viewGroup, localExtra, serverExtra)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return splashAd?.getChannelObject()
    }
}
