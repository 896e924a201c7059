/*
 * Delegates every WindMill splash adapter call to an AdnMixAd. Each loadAd creates a fresh
 * FanWeiCustomTemplateSplash bound to this adapter to fill that role. Before the first loadAd,
 * splashAd is null, so every call does nothing and isReady returns false.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.utils.findActivity
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.utils.system.asm.AppManager

class FanWeiCustomSplash : WMCustomSplashAdapter() {

    private var splashAd: AdnMixAd? = null
    private var localExtra: Map<String, Any?>? = null
    override fun isReady(): Boolean {
        return splashAd?.isReady() ?: false
    }

    override fun destroyAd() {
        splashAd?.destroy()
    }

    override fun onStart(activity: Activity?) {
        super.onStart(activity)
        splashAd?.onStart(activity)
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any?>?,
        serverExtra: Map<String, Any?>?
    ) {
        // Kept so that showAd can pass the load-time extras alongside the show-time ones.
        this.localExtra = localExtra
        val templateAd: AdnMixAd = FanWeiCustomTemplateSplash(this)
        splashAd = templateAd
        templateAd.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(viewGroup: ViewGroup?, serverExtra: Map<String, Any?>?) {
        // Uses the Activity found from the container's context, and falls back to the app's top
        // Activity when none is found.
        val activity = viewGroup?.context.findActivity() ?: AppManager.appManager.topActivity
        splashAd?.showAd(activity, viewGroup, localExtra, serverExtra)
    }

    override fun getChannelObject(): Any? {
        return splashAd?.getChannelObject()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }
}
