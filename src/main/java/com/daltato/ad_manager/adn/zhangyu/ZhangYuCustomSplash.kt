/*
 * Acts as the WindMill splash adapter by delegating every call to a ZhangYuCustomTemplateSplash,
 * created on each loadAd with this adapter passed in. Until loadAd runs, each call is a no-op or
 * returns false or null.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord

class ZhangYuCustomSplash : WMCustomSplashAdapter(), IOctopusOmitClickRecord {

    private var splashAd: AdnMixAd? = null
    /**
     * Kept from loadAd because showAd does not receive it, and the delegate's showAd needs it.
     */
    private var localExtra: Map<String, Any>? = null

    override fun isOmitClick(): Boolean {
        return splashAd?.let {
            // Omit-click status is available only if the delegate implements
            // IOctopusOmitClickRecord.
            it as? IOctopusOmitClickRecord
        }?.isOmitClick() ?: false
    }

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

    override fun getChannelObject(): Any? {
        return splashAd?.getChannelObject()
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any?>?
    ) {
        this.localExtra = localExtra
        // Each load replaces the delegate, so later calls go to the newest one.
        val splashAd: AdnMixAd = ZhangYuCustomTemplateSplash(this)
        this.splashAd = splashAd
        splashAd.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(container: ViewGroup?, serverExtra: Map<String?, Any?>?) {
        // The activity is passed as null, because the splash is shown through the container.
        splashAd?.showAd(null, container, localExtra, serverExtra)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }
}
