/*
 * Wraps the octopus RewardVideoAd as a WindMill custom reward adapter. loadAd checks the context
 * and a String placementId, then creates the ad on the UI thread with
 * ZhangYuCustomReWardLoadAdListener, which receives this adapter. showAd works only once the ad
 * reports it is loaded. Omit-click tracking is delegated to OctopusOmitClickRecordImpl.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.app.Activity
import android.content.Context
import com.octopus.ad.RewardVideoAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomRewardAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import com.daltato.ad_tobid_adn.OctopusOmitClickRecordImpl

class ZhangYuCustomReWard : WMCustomRewardAdapter(),
    IOctopusOmitClickRecord by OctopusOmitClickRecordImpl(){

    companion object {
        private const val TAG = "ZhangYuReWard"
    }

    /**
     * Replaced by every loadAd; isReady, showAd, bidding notices and getChannelObject all read it.
     */
    private var rewardVideoAd: RewardVideoAd? = null

    override fun isReady(): Boolean {
        return rewardVideoAd != null && rewardVideoAd?.isLoaded == true
    }

    override fun destroyAd() {
        rewardVideoAd?.destroy()
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any?>?
    ) {
        if (context == null) {
            AdLogger.loge("$TAG loadAd activity不能为空")
            callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "章鱼 activity is null"))
            return
        }
        // The safe cast makes a non-String placementId act like a missing one: the load fails
        // after logging.
        val posId = serverExtra?.get("placementId") as? String
        if (posId == null) {
            AdLogger.loge("$TAG loadAd posId不能为空")
            callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "章鱼 placementId is null"))
            return
        }
        ThreadUtils.runOnUIThread {
            val rewardVideoAd =
                RewardVideoAd(context, posId, ZhangYuCustomReWardLoadAdListener(this))
            rewardVideoAd.openAdInNativeBrowser(true)
            // Stored before loadAd() so that isReady and showAd see the instance whose callbacks
            // follow.
            this.rewardVideoAd = rewardVideoAd
            rewardVideoAd.loadAd()
        }
    }

    override fun showAd(
        activity: Activity?,
        localExtra: HashMap<String?, String?>?,
        serverExtra: Map<String?, Any?>?
    ) {
        if (activity != null && isReady()) {
            // Any exception thrown by show is caught and logged, so it never propagates to the
            // caller.
            kotlin.runCatching {
                rewardVideoAd?.show(activity)
            }.exceptionOrNull()?.let {
                AdLogger.loge("$TAG 广告显示出错 showAd ${it.message}")
            }
            return
        }
        AdLogger.loge("$TAG 广告显示出错 showAd activity=$activity,isReady=${isReady()}")
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isSuccess = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.loge("$TAG notifyBiddingResult isWin=$isSuccess ecpm=$ecpm")
        // A win or loss ecpm of "8.9" is sent as 8; an unparsable or null value is sent as 0.
        val ecpmValue = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (isSuccess) {
            rewardVideoAd?.sendWinNotice(ecpmValue)
        } else {
            rewardVideoAd?.sendLossNotice(ecpmValue,"1002", "OCTOPUS")
        }
    }

    /**
     * Returns null before the first loadAd.
     */
    override fun getChannelObject(): Any? {
        return rewardVideoAd
    }

}
