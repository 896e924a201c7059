/*
 * Adapts WindMill ad-source status callbacks to the app's own AdSourceStatusListener, converting
 * each AdInfo to YPAdInfo and each WindMillError to YPAdError before forwarding. Along the way it
 * logs results and passes bidding and load successes to an optional eCPM collector. It also times
 * loads: onAdSourceLoadStart stamps the source's start in loadAdStartTimes, and
 * onAdSourceLoadSuccess subtracts that stamp to report load duration for selected networks.
 */
package com.daltato.ad_tobid

import android.util.Log

import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.pointer.AdPointBuilderTemp
import com.daltato.ad_common.pointer.AdPointerTemp
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo

import java.util.Locale

/**
 * 加载状态监听
 */
internal class WMAdSourceStatusListenerImpl(
    private val adType: Int,
    private val outWMAdSourceStatusListener: AdSourceStatusListener? = null,
    private val adnEcpmCollector: AdnEcpmCollector? = null
) : WMAdSourceStatusListener {
    /**
     * Written by onAdSourceLoadStart and read by onAdSourceLoadSuccess, one start per ad source
     * (its network placement id), so sources loading side by side are timed apart.
     */
    private val loadAdStartTimes = HashMap<String?, Long>()

    override fun onAdSourceBiddingStart(adInfo: AdInfo?) {
        outWMAdSourceStatusListener?.onAdSourceBiddingStart(adInfo?.toYPAdInfo())
    }

    override fun onAdSourceBiddingSuccess(adInfo: AdInfo?) {
        AdLogger.adTobidLog("onAdSourceBiddingSuccess: adInfo:${adInfo?.toYPAdInfo()}")
        // The collector receives an entry here and again on load success, so one ad source can be
        // recorded twice.
        adnEcpmCollector?.record(adInfo)
        outWMAdSourceStatusListener?.onAdSourceBiddingSuccess(adInfo?.toYPAdInfo())
    }

    override fun onAdSourceBiddingFailed(adInfo: AdInfo?, error: WindMillError?) {
        outWMAdSourceStatusListener?.onAdSourceBiddingFailed(adInfo?.toYPAdInfo(), YPAdError(error?.errorCode, error?.message))
    }

    override fun onAdSourceLoadStart(adInfo: AdInfo?) {
        loadAdStartTimes[adInfo?.networkPlacementId] = System.currentTimeMillis()
        outWMAdSourceStatusListener?.onAdSourceLoadStart(adInfo?.toYPAdInfo())
    }

    override fun onAdSourceLoadSuccess(adInfo: AdInfo?) {
        // A null adInfo drops the callback entirely, so the collector, the timing point and the
        // outer listener never see it.
        adInfo ?: return
        adnEcpmCollector?.record(adInfo)
        needPointAdTime(
            adInfo.toYPAdInfo(),
            System.currentTimeMillis() - (loadAdStartTimes.remove(adInfo.networkPlacementId) ?: 0L),
            adType
        )
        AdLogger.adTobidLog(
            "${adType2Name(adType)}  加载成功" +
                "  广告平台为:  ${adInfo.networkName}" +
                "  ecpm:  ${adInfo.geteCPM()}"
        )
        outWMAdSourceStatusListener?.onAdSourceLoadSuccess(adInfo.toYPAdInfo())
    }

    override fun onAdSourceLoadFailed(adInfo: AdInfo?, error: WindMillError?) {
        adInfo ?: return
        error ?: return
        // The hint is "广告无填充" only when noAdDataCode returns true for this network and code;
        // takeIf maps false to null, so the log then gets an empty suffix.
        val hint = noAdDataCode(adInfo.networkId, error.errorCode).takeIf { it }?.let { "广告无填充" }

        AdLogger.adTobidLog(
            "${adType2Name(adType)}  加载失败" +
                "  广告平台为:  ${adInfo.networkName}" +
                "  错误码:  ${error.errorCode}" +
                "  错误信息:  ${error.message}  ${if (hint.isNullOrBlank()) "" else hint}"
        )

        outWMAdSourceStatusListener?.onAdSourceLoadFailed(adInfo.toYPAdInfo(), YPAdError(error.errorCode, error.message))
    }

    private fun needPointAdTime(ypAdInfo: YPAdInfo?, adTime: Long, adType: Int?) {
        // Only adType 2 is timed; a null or any other type returns immediately.
        if (adType == null || adType != 2) {
            return
        }
        val networkId = ypAdInfo?.networkId ?: return

        // Milliseconds become seconds, e.g. 1534 ms gives 1.534f, which the formatting below
        // rounds to "1.53" and parses back to 1.53f.
        val time = adTime / 1000f

        // 仅对这些平台上报加载耗时
        when(networkId) {
            "by", "octopus", "fw" -> {
                Log.d("Pointer","needPointAdTime: networkId:$networkId, adTime:$time, adType: $adType")
                // Any Exception from formatting or from commitPoint is caught and discarded, so
                // the load-success callback still reaches the outer listener.
                try {
                    val roundedTime = String.format(Locale.CHINA, "%.2f",time).toFloat()
                    AdPointerTemp.commitPoint(
                        AdPointBuilderTemp("AdLoadSuccessTime")
                            .setAdPlacementId(ypAdInfo?.placementId)
                            .setNetworkPlacementId(ypAdInfo?.networkPlacementId)
                            .setAdNetworkId(networkId)
                            .setAdTime(roundedTime)
                            .build()
                    )
                }catch (e: Exception){
                }
            }
        }
    }

}
