/*
 * Loads and shows a PtgAdSdk express interaction ad as an AdnMixAd and reports its events to the
 * wrapped WMCustomInterstitialAdapter. loadAd requests the ad on the UI thread and hands this
 * instance to FanWeiCustomTemplateInterstitialLoadListener. The ad is held in the public
 * interstitialAd field, and isReady, showAd, destroy and notifyBiddingResult act only on what that
 * field holds.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.interf.PtgInteractionAd
import com.ptg.adsdk.lib.model.AdBidLossReason
import com.ptg.adsdk.lib.model.AdSlot
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd

class FanWeiCustomTemplateInterstitial(val adapter: WMCustomInterstitialAdapter) : AdnMixAd {

    val TAG = "FanWeiInterstitial"

    /**
     * The interaction listener reads this field to close the ad after a click. It stays null until
     * assigned, which keeps isReady false.
     */
    var interstitialAd: PtgInteractionAd? = null

   override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any?>?,
        serverExtra: Map<String, Any?>?
    ) {
        AdLogger.log(TAG, "loadAd:$context")
        // A null context ends the load silently, without any adapter callback.
        if (context == null) {
            return
        }
        val posId: String? = serverExtra?.get("placementId") as String?
        val adSlot = AdSlot.Builder().setPtgSlotId(posId).build()
        ThreadUtils.runOnUIThread {
            PtgAdSdk.get().loadInteractionExpressAd(
                context,
                adSlot,
                FanWeiCustomTemplateInterstitialLoadListener(this)
            )
        }
    }

    override fun isReady(): Boolean {
        return interstitialAd != null && interstitialAd?.isReady() == true
    }

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        localExtra: Map<String, Any?>?,
        serverExtra: Map<String, Any?>?
    ) {
        if (activity == null || !isReady()) {
            return
        }
        interstitialAd?.showInteractionAd(activity)
    }

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun getChannelObject(): Any? {
        return interstitialAd
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {

        val isSuccess = bidResult.isWin
        // The chosen price is logged in either case but is only passed to the SDK on a win.
        val ecpm = if (bidResult.isWin) {
            bidResult.winEcpm
        } else {
            bidResult.lossEcpm
        }
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // Null or non-numeric text becomes 0.0, so "18.2" gives 18.2 and an empty or garbled value
        // gives 0.0.
        val price = ecpm?.toDoubleOrNull() ?: 0.0
        if (bidResult.isWin) {
            interstitialAd?.notifyBidWin(price, 0.0)
        } else {
            val adBidLossReason = AdBidLossReason()
            adBidLossReason.lossOtherReason = "失败"
            interstitialAd?.notifyBidLoss(adBidLossReason)
        }
    }
}
