/*
 * Implements the WindMill custom reward adapter directly on a Mercury RewardVideoAD. loadAd builds
 * the ad from the application context with a listener that turns Mercury callbacks into the
 * adapter's call* events, then starts the load. The ready flag set on load gates showAd.
 * getChannelObject exposes the raw Mercury ad.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import com.mercury.sdk.core.rewardvideo.RewardVideoAD
import com.mercury.sdk.core.rewardvideo.RewardVideoADListener
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger

class MercuryCustomReward : WMCustomRewardAdapter() {
    private var rewardAd: RewardVideoAD? = null
    /**
     * Set only in onADLoad; isReady and showAd both read it.
     */
    private var ready: Boolean = false

    override fun isReady(): Boolean = ready

    override fun destroyAd() {
        rewardAd?.destroy()
    }

    override fun loadAd(
        context: Context?,
        localExtras: Map<String, Any>?,
        serverExtras: Map<String, Any>?
    ) {
        // Without a context no ad is built and no callback fires.
        if (context == null) {
            AdLogger.log(TAG, "loadAd activity不能为空")
            return
        }
        // A missing or non-string placementId becomes null and is passed to the Mercury
        // constructor as is.
        val placementId = serverExtras?.get("placementId") as? String
        rewardAd = RewardVideoAD(context.applicationContext, placementId, object : RewardVideoADListener {
            override fun onNoAD(error: ADError?) {
                AdLogger.log(TAG, "------onNoAD------${error?.msg}")
                callLoadFail(
                    WMAdapterError(
                        TBError.ERROR_ADN_LOAD.errorCode,
                        "广告加载出错 ${error?.toString()}"
                    )
                )
            }

            // Exposure, not onADShow, is what reaches WindMill as the show event.
            override fun onADExposure() {
                AdLogger.log(TAG, "------onADExposure------")
                callVideoAdShow()
            }

            override fun onADClicked() {
                AdLogger.log(TAG, "------onADClicked------")
                callVideoAdClick()
            }

            override fun onADLoad() {
                AdLogger.log(TAG, "------onADLoad------")
                ready = true
                // The bid price is the ad's ecpm as text, or "0" when the ad or its ecpm is null.
                // For example, an ecpm of 120 is sent as "120". It is reported before
                // callLoadSuccess.
                callLoadBiddingSuccess(BidPrice(rewardAd?.ecpm?.toString() ?: "0"))
                callLoadSuccess()
            }

            override fun onVideoCached() {
                AdLogger.log(TAG, "------onVideoCached------")
            }

            override fun onADShow() {
                AdLogger.log(TAG, "------onADShow------")
            }

            override fun onReward() {
                AdLogger.log(TAG, "------onReward------")
                callVideoAdReward(true)
            }

            override fun onVideoComplete() {
                AdLogger.log(TAG, "------onVideoComplete------")
                callVideoAdPlayComplete()
            }

            override fun onADClose() {
                AdLogger.log(TAG, "------onADClose------")
                callVideoAdClosed()
            }

        })
        // The listener goes in through the constructor, so the load can start right away and
        // onADLoad or onNoAD still reach this adapter.
        rewardAd?.loadAD()
    }

    override fun showAd(
        activity: Activity?,
        playScene: HashMap<String, String>?,
        serverExtras: Map<String, Any>?
    ) {
        // Show requests that come before a successful load, or that have no activity, are dropped
        // without any callback.
        if (activity == null || ready.not()) {
            return
        }
        rewardAd?.showAD(activity)
    }

    override fun getChannelObject(): Any? {
        return rewardAd
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {

    }

    companion object {
        const val TAG: String = "MercuryReward"
    }
}
