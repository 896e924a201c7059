/*
 * Adapts a NativeManager load to the WindMill custom native adapter. loadAd builds a NativeManager
 * whose listener wraps each received MyNativeAdData in a MeiyueRenderAdData, stores the wrappers
 * and reports a bid price and then load success (or a load failure) to the adapter. That one list
 * backs isReady, getNativeAdDataList and destroy. Manager-level click and display events go to its
 * first element. notifyBiddingResult reports to the manager of the latest load, so it only has an
 * effect after loadAd.
 */
package com.daltato.ad_manager.adn.meiyue

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.my.adpoymer.interfaces.NativeListener
import com.my.adpoymer.manager.NativeManager
import com.my.adpoymer.model.MyNativeAdData
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnNativeAd
import com.daltato.ad_tobid_adn.YPNativeAdData

class MeiyueNativeUnifiedAd(private val adapter: WMCustomNativeAdapter) : AdnNativeAd {
    /**
     * Kept so notifyBiddingResult can reach the manager of the most recent load; it is null until
     * loadAd runs.
     */
    private var nativeAd: NativeManager? = null

    /**
     * Shared by the load listener, the lifecycle observer and the query methods.
     * getNativeAdDataList hands out this same list, not a copy.
     */
    internal val nativeAdDataList = ArrayList<IWMCustomNativeAdData>()

    override fun loadAd(
        context: Context?,
        posId: String?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any>?,
    ) {
        // Cleared first so ads from an earlier load are neither counted by isReady nor returned to
        // the adapter.
        nativeAdDataList.clear()
        nativeAd = NativeManager(
            context,
            posId,
            1,
            object : NativeListener {
                override fun OnAdViewReceived(adList: MutableList<out View?>) {
                }

                // Only the first stored ad is notified, and only if it is a YPNativeAdData. If the
                // list is empty, the click is just logged.
                override fun onAdClick() {
                    AdLogger.log("MeiyueCustomNative", "--------onAdClick---------")
                    (nativeAdDataList.firstOrNull() as? YPNativeAdData)?.callADClicked()
                }

                override fun onADClosed(view: View?) {
                }

                // Same rule as clicks: only the first stored YPNativeAdData receives the exposure.
                override fun onAdDisplay() {
                    AdLogger.log("MeiyueCustomNative", "--------onAdDisplay---------")
                    (nativeAdDataList.firstOrNull() as? YPNativeAdData)?.callADExposed()
                }

                override fun onAdFailed(code: String?) {
                    // A null or non-integer code, such as "abc", is reported as -1.
                    adapter.callLoadFail(
                        WMAdapterError(
                            code?.toIntOrNull() ?: -1,
                            "广告加载失败"
                        )
                    )
                    AdLogger.log("MeiyueCustomNative", "--------onAdFailed--------- code=" + code)
                }

                override fun onAdReceived(adList: MutableList<Any?>?) {
                    AdLogger.log("MeiyueCustomNative", "--------onAdReceived--------- $adList")
                    // A null or empty list fails the load with ERROR_ADN_LOAD, and no bid price is
                    // sent.
                    if (adList.isNullOrEmpty()) {
                        adapter.callLoadFail(
                            WMAdapterError(
                                TBError.ERROR_ADN_LOAD.errorCode,
                                "暂无广告数据"
                            )
                        )
                        return
                    }
                    // Entries that are not MyNativeAdData are dropped. If none remain, success is
                    // still reported with an empty list and price "0".
                    val listNativeAd = adList.filterIsInstance<MyNativeAdData>()
                    // The bid uses the first ad's ecpm only; for example, ecpm 350 becomes
                    // BidPrice("350").
                    val ecpm = listNativeAd.firstOrNull()?.ecpm ?: 0
                    val renderAdDataList = listNativeAd.map {
                        MeiyueRenderAdData(nativeAd, it)
                    }
                    nativeAdDataList.addAll(renderAdDataList)
                    // The bid price is reported before load success.
                    adapter.callLoadBiddingSuccess(BidPrice(ecpm.toString()))
                    adapter.callLoadSuccess(renderAdDataList)
                }
            },
            0.0f,
            0.0f
        )
        // Only a FragmentActivity exposes a lifecycle here, so other contexts never have resume
        // forwarded to their ads.
        if (context is FragmentActivity) {
            val lifecycle = context.lifecycle
            // Resume the native ads with the host and stop observing once it is destroyed
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    nativeAdDataList.forEach {
                        (it as? MeiyueRenderAdData)?.myNativeAdData?.resume()
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    lifecycle.removeObserver(this)
                }
            })
        }
    }

    override fun isReady(): Boolean {
        // True once onAdReceived has stored at least one wrapper, and false again after destroy.
        return nativeAdDataList.size > 0
    }

    override fun destroy() {
        // Each wrapper is destroyed before the list is cleared, which also makes isReady return
        // false.
        nativeAdDataList.forEach {
            it.destroy()
        }
        nativeAdDataList.clear()
    }

    override fun getNativeAdDataList(): List<IWMCustomNativeAdData> {
        return nativeAdDataList
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        //竞胜
        val isWin = bidResult.isWin
        // Takes winEcpm on a win and lossEcpm otherwise. A null or non-numeric string becomes 0;
        // for example, "12.5" gives 12, as in the other Meiyue adapters.
        val ecpm = (if (bidResult.isWin) {
            //竞胜调用winEcpm
            bidResult.winEcpm
        } else {
            bidResult.lossEcpm
        })?.toDoubleOrNull()?.toInt() ?: 0
        // May be null when no winner result is present; it is passed as-is to
        // MeiyueBiddingHelper.convertNetworkId.
        val networkName: String? = bidResult.winnerRecommendResult?.winnerAdnId
        if (isWin) {
            // Does nothing if loadAd has never created a manager.
            nativeAd?.setWinNotice(ecpm)
        } else {
            nativeAd?.setlossNotice(
                ecpm, 1003, MeiyueBiddingHelper.convertNetworkId(networkName)
            )
        }
    }
}
