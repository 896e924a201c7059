/*
 * Bridges the WindMill custom splash adapter to a Mercury template splash. loadAd creates a
 * MercuryCustomTemplateSplash bound to this adapter, and later calls are forwarded to it,
 * including activity teardown.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.utils.findActivity
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.utils.system.asm.AppManager

class MercuryCustomSplash : WMCustomSplashAdapter() {
    private var splashAd: AdnMixAd? = null
    private var localExtra: Map<String, Any>? = null

    override fun isReady(): Boolean = splashAd?.isReady ?: false

    override fun destroyAd() {
        splashAd?.destroy()
    }

    /**
     * The adapter's own teardown runs first, then the activity is passed on to the splash ad.
     */
    override fun onDestroy(activity: Activity?) {
        super.onDestroy(activity)
        splashAd?.onDestroy(activity)
    }

    override fun getChannelObject(): Any? {
        return splashAd?.channelObject
    }

    override fun loadAd(
        context: Context?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, Any>?
    ) {
        // Saved for showAd, whose signature carries no local extras.
        localExtra = localExtras
        MercuryCustomTemplateSplash(this).also {
            splashAd = it
        }.loadAd(context, localExtras, serverExtras)
    }

    override fun showAd(
        container: ViewGroup?,
        serverExtras: Map<String, Any>?
    ) {
        // Uses the activity behind the container's context, and falls back to the top activity
        // tracked by AppManager when none is found or the container is null.
        val activity: Activity? = container?.context.findActivity() ?: AppManager.getAppManager().topActivity
        splashAd?.showAd(activity, container, localExtra, serverExtras)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }
}
