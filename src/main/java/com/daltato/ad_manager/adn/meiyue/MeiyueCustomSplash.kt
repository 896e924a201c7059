/*
 * Bridges the WindMill custom splash slot to MeiyueCustomTemplateSplash. loadAd creates a template
 * object bound to this adapter and forwards the request to it. Readiness, show, bidding and
 * destroy are passed through to that object, so each one is a no-op or returns false or null
 * before loadAd has run.
 */
package com.daltato.ad_manager.adn.meiyue

import android.content.Context
import android.view.ViewGroup

import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_tobid_adn.AdnMixAd

/**
 * 美阅开屏广告，委托给模板开屏实现
 */
class MeiyueCustomSplash : WMCustomSplashAdapter() {

    companion object {
        private const val TAG = "MeiyueCustomSplash"
    }

    private var splashAd: AdnMixAd? = null
    private var localExtra: Map<String, Any>? = null

    override fun isReady(): Boolean {
        return splashAd?.isReady() ?: false
    }

    override fun destroyAd() {
        splashAd?.destroy()
    }

    override fun getChannelObject(): Any? {
        return splashAd?.getChannelObject()
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        this.localExtra = localExtra
        splashAd = MeiyueCustomTemplateSplash(this)
        splashAd?.loadAd(context, localExtra, serverExtra)
    }

    override fun showAd(viewGroup: ViewGroup?, options: Map<String, Any>?) {
        // No activity is passed. The container view, the extras saved at load time and the show
        // options (in the serverExtra position) go to the template object.
        splashAd?.showAd(null, viewGroup, localExtra, options)
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        splashAd?.notifyBiddingResult(bidResult)
    }
}
