/*
 * Adapts the Meiyue VideoManager rewarded video to the WindMill custom reward slot. loadAd gets a
 * VideoManager for the context and registers a single listener, which turns its callbacks into
 * WindMill load, show, click, reward, completion and close events. The isReady flag is raised only
 * when the video is cached, and showAd will not play until it is true. notifyBiddingResult reports
 * the auction outcome back to the same VideoManager.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Activity
import android.content.Context

import com.my.adpoymer.interfaces.VideoListener
import com.my.adpoymer.manager.VideoManager
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger

/**
 * 美阅激励视频广告
 */
class MeiyueCustomReward : WMCustomRewardAdapter() {

    companion object {
        const val TAG = "MeiyueReward"
    }

    private var rewardAd: VideoManager? = null
    /**
     * Set in onRewardVideoCached; a new load, a show or destroy sets it back to false.
     */
    private var isReady: Boolean = false

    override fun isReady(): Boolean {
        return isReady
    }

    override fun destroyAd() {
        isReady = false
        rewardAd?.onDestory()
    }

    override fun getChannelObject(): Any? {
        return rewardAd
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Without a context nothing is requested and no load callback fires.
        if (context == null) {
            AdLogger.log(TAG, "loadAd activity不能为空")
            return
        }
        val positionId = serverExtra?.get("placementId") as? String
        isReady = false
        rewardAd = VideoManager.getInstance(context)

        rewardAd?.request(
            context, positionId, null, null,
            1, 1,
            object : VideoListener {
                override fun onAdShow() {
                    AdLogger.log(TAG, "------------onAdShow-------------")
                    callVideoAdShow()
                }

                override fun onAdClose() {
                    AdLogger.log(TAG, "------------onAdClose-------------")
                    callVideoAdClosed()
                }

                override fun onRewardVideoCached() {
                    AdLogger.log(TAG, "------------onRewardVideoCached-------------")
                    // The cache callback alone is not relied on. Readiness is read again from
                    // VideoManager, and the bid price and success are reported only when it
                    // agrees; otherwise the load fails.
                    isReady = rewardAd?.isReady() == true
                    if (isReady) {
                        // A missing eCPM becomes 0 and is sent as the string "0" in the bid price.
                        val ecpm = rewardAd?.ecpm ?: 0
                        callLoadBiddingSuccess(BidPrice(ecpm.toString()))
                        callLoadSuccess()
                    } else {
                        callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 onRewardVideoCached 但是isReady != true"))
                    }
                }

                override fun onAdReceive() {
                    AdLogger.log(TAG, "------------onAdReceive-------------")
                }

                override fun onAdFailed(error: String?) {
                    AdLogger.log(TAG, "------------onAdFailed-------------" + error)
                    callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 " + error))
                }

                override fun onAdClick() {
                    AdLogger.log(TAG, "------------onAdClick-------------")
                    callVideoAdClick()
                }

                // The reward is always reported as granted; the verify arguments verify, amount and
                // name are not consulted.
                override fun onRewardVerify(verify: Boolean, amount: Int, name: String?) {
                    AdLogger.log(TAG, "------------onRewardVerify-------------")
                    callVideoAdReward(true)
                }

                override fun onVideoComplete() {
                    AdLogger.log(TAG, "------------onVideoComplete-------------")
                    callVideoAdPlayComplete()
                }

                override fun onAdVideoBarClick() {
                    // 空实现
                }
            })
    }

    override fun showAd(activity: Activity?, localExtra: java.util.HashMap<String, String>?, serverExtra: Map<String, Any>?) {
        if (activity == null || !isReady) {
            return
        }

        isReady = false
        rewardAd?.showAd()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        // The price comes from winEcpm on a win and from lossEcpm on a loss, and is cut to an
        // integer: "12.7" becomes 12, while null or non-numeric text becomes 0.
        val isWin = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        val ecpmInt = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isWin ecpm=$ecpm")
        if (isWin) {
            rewardAd?.setWinNotice(ecpmInt)
        } else {
            // On a loss, the fixed code 1003 and the winner's ADN id, mapped through
            // MeiyueBiddingHelper.convertNetworkId, are sent along with the price.
            val winnerRecommendResult = bidResult.winnerRecommendResult
            rewardAd?.setlossNotice(
                ecpmInt,
                1003,
                MeiyueBiddingHelper.convertNetworkId(winnerRecommendResult?.winnerAdnId)
            )
        }
    }
}
