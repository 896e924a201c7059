/*
 * Adapts the ad SDK's rewarded video to the mediation framework's reward adapter. loadAd builds a
 * request for the server-given placement and creates the RewardAd on the UI thread, and load
 * events go to a LingJuRewardAdListener that holds this adapter. showAd plays the ad once it is
 * ready, and notifyBiddingResult forwards win or loss prices to it.
 */
package com.daltato.ad_tobid_adn.lingju

import android.app.Activity
import android.content.Context
import com.adprof.sdk.api.AdRequest
import com.adprof.sdk.api.RewardAd
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils

internal class LingJuCustomReWard : WMCustomRewardAdapter() {
    override fun isReady() = rewardVideoAd?.isReady() ?: false

    override fun destroyAd() {
        rewardVideoAd?.destroyAd()
    }

    override fun getChannelObject(): Any? = rewardVideoAd

    override fun loadAd(context: Context?, localExtra: MutableMap<String, Any>?, serverExtra: MutableMap<String, Any>?) {
        // A null context or a missing or non-string placementId logs an error and stops before any
        // request is built.
        context ?: run { AdLogger.loge("$TAG loadAd activity不能为空") ; return }
        val posId = serverExtra?.get("placementId") as? String
        posId ?: run { AdLogger.loge("$TAG loadAd posId不能为空") ; return }
        // Every request carries a bid floor of 1.
        val request = AdRequest.Builder().setCodeId(posId).setBidFloor(1).build()
        ThreadUtils.runOnUIThread {
            // rewardVideoAd stays null, and isReady false, until this posted block runs.
            rewardVideoAd = RewardAd(request, LingJuRewardAdListener(this))
            rewardVideoAd?.loadAd()
        }
    }


    override fun showAd(activity: Activity?, localExtra: HashMap<String, String>?, serverExtra: MutableMap<String, Any>?) {
        if (activity == null || !isReady ) { AdLogger.loge("$TAG 广告显示出错 showAd activity=$activity,isReady=$isReady"); return }
        // Anything thrown while showing is caught and only logged.
        try {
            rewardVideoAd?.showAd(activity)
        } catch (e: Throwable) {
            AdLogger.loge("$TAG 广告显示出错 showAd ${e.message}")
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        val ecpm =if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm

        AdLogger.loge("$TAG notifyBiddingResult isWin=$isWin ecpm=$ecpm")

        // Text prices are truncated: "8.9" becomes 8, and null or non-numeric text becomes 0.
        val ecpmInt = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        val params: MutableMap<String, Any> = HashMap()
        if (isWin) {
            params["win_first_price"] = ecpmInt
            params["win_highest_loss_price"] = 0
            rewardVideoAd?.sendWinNotify(params)
        } else {
            params["loss_first_price"] = ecpmInt
            params["loss_reason"] = 100
            rewardVideoAd?.sendLossNotify(params)
        }
    }





    /**
     * Internal rather than private, so other code in the module can reach the loaded ad.
     */
    internal var rewardVideoAd: RewardAd? = null

    companion object{
        private const val TAG = "LingJuReWard"
    }

}
