/*
 * Adapts the octopus NativeAd to the WindMill custom native adapter. loadAd reads placementId and
 * custom_info from serverExtra, then builds and loads a NativeAd on the UI thread. When the ad
 * loads, the listener reports a bid price and wraps the response as a single ad-data item in
 * nativeAdDataList. destroyAd and isOmitClick work on that list. notifyBiddingResult relies on the
 * NativeAd that loadAd stored.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.octopus.ad.NativeAd
import com.octopus.ad.NativeAdListener
import com.octopus.ad.NativeAdResponse
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import org.json.JSONObject

class ZhangYuCustomNative : WMCustomNativeAdapter(), IOctopusOmitClickRecord {

    /**
     * Set inside loadAd's UI-thread block before loadAd() runs, so the listener can read its price
     * and notifyBiddingResult can send notices; it stays null until then.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Becomes true only when a non-null response arrives and goes back to false in destroyAd.
     */
    private var isAdReady = false

    // 保存广告数据对象
    private val nativeAdDataList: MutableList<IWMCustomNativeAdData> = mutableListOf()

    companion object {
        private const val TAG = "ZhangYuNative"
    }

    override fun isReady(): Boolean {
        return isAdReady
    }

    override fun destroyAd() {
        isAdReady = false
        nativeAdDataList.forEach {
            it.destroy()
        }
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any?>?
    ) {
        // Stored on the base adapter before the null-context early return, so it is kept even if
        // no load happens.
        this.localExtra = localExtra
        val context = context ?: return
        val posId = serverExtra?.get("placementId") as String?
        AdLogger.log(TAG, "loadAd posId=$posId")
        val customInfo = serverExtra?.get("custom_info") as? String

        // For example, custom_info {"isNativeAd":true} gives true, which picks the self-render
        // path; a missing key or a null custom_info gives false, which picks the template path.
        val isNativeAd = customInfo?.let {
            JSONObject(it).optBoolean("isNativeAd")
        } ?: false

        ThreadUtils.runOnUIThread {
            val nativeAd = NativeAd(context.applicationContext,
                posId,
                object : NativeAdListener {
                    override fun onAdLoaded(response: NativeAdResponse?) {
                        // A null response counts as a load failure with code 0, and isAdReady is
                        // left unchanged.
                        if (response == null) {
                            callLoadFail(WMAdapterError(0, "暂无广告数据"))
                            AdLogger.log(TAG, "暂无广告数据")
                            return
                        }
                        isAdReady = true

                        // 先清理之前的数据
                        nativeAdDataList.clear()
                        // The price is read from the stored NativeAd and sent as a string; a null
                        // price or a null ad gives a bid of "0".
                        callLoadBiddingSuccess(
                            BidPrice("${this@ZhangYuCustomNative.nativeAd?.price ?: 0}")
                        )
                        if (!isNativeAd) { // 模版 or 半模版
                            // Template ads get a full-width, wrap-content LinearLayout root built
                            // from the application context.
                            val rootView = LinearLayout(context.applicationContext).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            val adData = ZhangYuExpressAdData(rootView, response)
                            nativeAdDataList.add(adData)
                        } else {
                            val adData = ZhangYuRenderAdData(response)
                            nativeAdDataList.add(adData)
                        }
                        // The list always holds exactly one item here.
                        callLoadSuccess(nativeAdDataList)
                    }

                    override fun onAdFailed(errorCode: Int) {
                        callLoadFail(WMAdapterError(errorCode, "广告加载失败"))
                        AdLogger.log(TAG, "广告加载失败")
                    }
                })

            nativeAd.openAdInNativeBrowser(true)
            this.nativeAd = nativeAd
            nativeAd.loadAd()
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isSuccess = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // For example, "12.8" becomes 12, while null or a non-numeric string becomes 0.
        val ecpmValue = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (isSuccess) {
            nativeAd?.sendWinNotice(ecpmValue)
        } else {
            nativeAd?.sendLossNotice(ecpmValue, "1002", "OCTOPUS")
        }
    }

    /**
     * Returns false on both the template and the self-render paths.
     */
    override fun isExpressRender(): Boolean {
        return false
    }

    override fun isOmitClick(): Boolean {
        // Asks the first list item if it implements IOctopusOmitClickRecord; an empty list or
        // another item type gives false.
        return (nativeAdDataList.firstOrNull() as? IOctopusOmitClickRecord)?.isOmitClick() ?: false
    }

}
