/*
 * Implements AdnMixAd around the octopus InterstitialAd, so a WindMill interstitial adapter can
 * delegate to it. loadAd creates and loads the ad on the UI thread, giving
 * ZhangYuCustomTemplateInterstitialLoadAdListener this object for its callbacks. isReady and
 * showAd depend on the SDK's isLoaded flag. Bidding results go to the same stored instance.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.octopus.ad.InterstitialAd
import com.windmill.sdk.custom.WMCustomInterstitialAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import com.daltato.ad_tobid_adn.OctopusOmitClickRecordImpl

class ZhangYuCustomTemplateInterstitial(val adapter: WMCustomInterstitialAdapter) :
    AdnMixAd,
    IOctopusOmitClickRecord by OctopusOmitClickRecordImpl() {

    private val TAG = "ZhangYuInterstitial"

    private var interstitialAd: InterstitialAd? = null

    override fun getChannelObject(): Any? {
        return interstitialAd
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any?>?
    ) {
        AdLogger.log(TAG, "loadAd:$context")
        // A null context ends the load after the log line.
        if (context == null) {
            return
        }
        // posId may be null here; it is passed to the SDK as is.
        val posId = serverExtra?.get("placementId") as String?
        ThreadUtils.runOnUIThread {
            val interstitialAd = InterstitialAd(
                context,
                posId,
                ZhangYuCustomTemplateInterstitialLoadAdListener(this)
            )
            interstitialAd.openAdInNativeBrowser(true)
            // Stored before loadAd() so that isReady, showAd and bidding notices target this
            // instance.
            this.interstitialAd = interstitialAd
            interstitialAd.loadAd()
        }
    }

    override fun isReady(): Boolean {
        return interstitialAd?.isLoaded ?: false
    }

    override fun showAd(
        activity: Activity?,
        container: ViewGroup?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String?, Any?>?
    ) {
        // If there is no activity or the ad is not yet loaded, the show is skipped without
        // logging.
        if (activity != null && isReady()) {
            interstitialAd?.show(activity)
        }
    }

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isSuccess = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG,"notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // For example, a winning ecpm of "15.6" is sent as 15, and a missing value is sent as 0.
        val ecpmValue = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (isSuccess) {
            interstitialAd?.sendWinNotice(ecpmValue)
        }
        else {
            interstitialAd?.sendLossNotice(ecpmValue,"1002", "OCTOPUS")
        }
    }

}
