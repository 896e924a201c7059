/*
 * Bridges the WindMill custom interstitial slot to MeiyueCustomTemplateInterstitial. loadAd
 * creates a new template object bound to this adapter and forwards the request to it. Every later
 * call (readiness, show, bidding result, channel object and destroy) is passed on to that object,
 * so each one does nothing or returns false or null until loadAd has run.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Activity
import android.content.Context

import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

/**
 * 美阅插屏广告，委托给模板插屏实现
 */
class MeiyueCustomInterstitial : WMCustomInterstitialAdapter() {

    private var interstitialAd: AdnMixAd? = null
    /**
     * Extras captured by loadAd; showAd passes these on instead of the map it receives itself.
     */
    private var localExtra: Map<String, Any>? = null

    override fun isReady(): Boolean {
        return interstitialAd?.isReady() ?: false
    }

    override fun destroyAd() {
        interstitialAd?.destroy()
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        this.localExtra = localExtra
        interstitialAd = MeiyueCustomTemplateInterstitial(this)
        interstitialAd?.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(activity: Activity?, localExtra: java.util.HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        interstitialAd?.showAd(activity, null, this.localExtra, serverExtra)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        interstitialAd?.notifyBiddingResult(bidResult)
    }

    override fun getChannelObject(): Any? {
        return interstitialAd?.getChannelObject()
    }
}
