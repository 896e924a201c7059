/*
 * Acts as a WindMill interstitial adapter by handing each call to an inner Octopus template
 * interstitial created on load. Before loadAd, the queries return false or null and the actions do
 * nothing. The extras given to load are kept, because show passes them on to the inner ad.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.app.Activity
import android.content.Context
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord

/**
 * 章鱼 模板渲染插屏
 */
class ZhangYuCustomInterstitial : WMCustomInterstitialAdapter(),
    IOctopusOmitClickRecord {

    private val TAG = "ZhangYuInterstitial"

    private var localExtra: Map<String, Any?>? = null
    private var interstitialAd: AdnMixAd? = null

    override fun isOmitClick(): Boolean {
        // Returns false when the inner ad does not record omitted clicks or no ad has been loaded.
        return (interstitialAd as? IOctopusOmitClickRecord)?.isOmitClick() ?: false
    }


    override fun isReady(): Boolean {
        return interstitialAd?.isReady ?: false
    }

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun loadAd(
        context: Context?, localExtra: Map<String, Any?>?, serverExtra: Map<String, Any?>?
    ) {
        // Kept for showAd, whose own signature has no local extras.
        this.localExtra = localExtra
        // Each load creates a new inner ad and replaces the stored reference.
        val ad: AdnMixAd = ZhangYuCustomTemplateInterstitial(this)
        interstitialAd = ad
        ad.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(
        activity: Activity?,
        localExtra: HashMap<String, String>?,
        serverExtra: Map<String, Any?>?
    ) {
        // Without an activity, or before the inner ad is ready, the show request is dropped and no
        // callback fires.
        if (activity == null || !isReady()) {
            return
        }
        val ad = interstitialAd ?: return
        ad.showAd(
            activity,
            null,
            this.localExtra,
            serverExtra
        )
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        // Ignored if no ad has been loaded yet.
        interstitialAd?.notifyBiddingResult(bidResult)

    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.channelObject
    }


}
