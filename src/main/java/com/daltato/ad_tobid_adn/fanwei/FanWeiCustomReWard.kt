/*
 * Bridges a PtgAdSdk reward video into the WindMill custom reward adapter contract. loadAd checks
 * the context and the server-side placementId, then requests the video on the UI thread. The load
 * callback stores the returned ad in rewardVideoAd, attaches a FanWeiRewardAdInteractionListener
 * bound to this adapter, and reports the bid price and the load result back to WindMill. isReady,
 * showAd, getChannelObject, destroyAd and notifyBiddingResult all act on that stored ad, so they
 * only take effect after a successful load.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.app.Activity
import android.content.Context
import android.util.Log

import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd
import com.ptg.adsdk.lib.model.AdBidLossReason
import com.ptg.adsdk.lib.model.AdError
import com.ptg.adsdk.lib.model.AdSlot
import com.ptg.adsdk.lib.provider.PtgAdNative
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils

class FanWeiCustomReWard : WMCustomRewardAdapter() {

    companion object {
        private const val TAG = "FanWeiReWard"
    }

    /**
     * Null until onRewardVideoAdLoad stores the loaded ad; each successful load replaces it.
     */
    var rewardVideoAd: PtgRewardVideoAd? = null
    override fun isReady(): Boolean {
        // True only when an ad has been stored and the SDK also reports it ready.
        return rewardVideoAd != null && rewardVideoAd!!.isReady()
    }

    override fun destroyAd() {
        if (rewardVideoAd != null) rewardVideoAd?.destroy()
    }

    override fun getChannelObject(): Any? {
        return rewardVideoAd
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String?, Any?>?,
        serverExtra: Map<String?, Any?>?
    ) {
        // Both early returns in loadAd only log; no WindMill load callback is made for that
        // request.
        if (context == null) {
            AdLogger.loge("$TAG loadAd activity不能为空")
            return
        }
        // A missing key and a non-String value both yield null through the safe cast.
        val posId: String? = serverExtra?.get("placementId") as? String
        if (posId == null) {
            AdLogger.loge("$TAG loadAd posId不能为空")
            return
        }
        val adSlot = AdSlot.Builder().setPtgSlotId(posId).build()
        ThreadUtils.runOnUIThread {
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, object :
                PtgAdNative.RewardVideoAdListener {
                override fun onRewardVideoCached(ad: PtgRewardVideoAd) {
                    Log.d(TAG, "onRewardVideoCached: =====")
                }

                override fun onRewardVideoAdLoad(ptgRewardVideoAd: PtgRewardVideoAd) {
                    rewardVideoAd = ptgRewardVideoAd
                    AdLogger.loge("$TAG onRewardVideoAdLoaded")
                    val eCPM = ptgRewardVideoAd.ecpm
                    ptgRewardVideoAd.setRewardAdInteractionListener(
                        FanWeiRewardAdInteractionListener(
                            this@FanWeiCustomReWard
                        )
                    )
                    // The eCPM is sent in its toString form as the bid price, and this happens
                    // before callLoadSuccess.
                    callLoadBiddingSuccess(BidPrice(eCPM.toString()))
                    callLoadSuccess()
                }

                override fun onError(adError: AdError) {
                    AdLogger.loge(
                        "$TAG onRewardVideoAdFailedToLoad errCode:" + adError.errorCode
                    )
                    // The SDK error code is passed through unchanged as the adapter error code.
                    callLoadFail(
                        WMAdapterError(
                            adError.errorCode,
                            "广告加载出错 errCode:" + adError.errorCode
                        )
                    )
                }
            })
        }
    }

    override fun showAd(
        activity: Activity?,
        localExtra: HashMap<String?, String?>?,
        serverExtra: Map<String?, Any?>?
    ) {
        // Showing needs both a host Activity and a ready ad; otherwise it only logs and returns.
        if (activity == null || !isReady()) {
            AdLogger.loge("$TAG 广告显示出错 showAd activity=$activity,isReady=${isReady()}")
            return
        }
        // Any exception thrown by the SDK's show call is caught and logged here instead of
        // propagating to the caller.
        runCatching {
            rewardVideoAd?.showRewardVideoAd(activity)
        }.onFailure {
            AdLogger.loge("$TAG 广告显示出错 showAd ${it.message}")
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        AdLogger.loge("$TAG notifyBiddingResult isWin=${bidResult.isWin} winEcpm=${bidResult.winEcpm}")
        if (bidResult.isWin) {
            // A null or non-numeric winEcpm becomes 0.0, so "35.6" gives 35.6 and "abc" gives 0.0;
            // the second argument is always a fixed 0.0.
            rewardVideoAd?.notifyBidWin(bidResult.winEcpm?.toDoubleOrNull() ?: 0.0, 0.0)
        } else {
            // A loss reports only a fixed reason text and no price.
            val adBidLossReason = AdBidLossReason()
            adBidLossReason.lossOtherReason = "失败"
            rewardVideoAd?.notifyBidLoss(adBidLossReason)
        }
    }
}
