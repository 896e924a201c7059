/*
 * Loads native express ads through a NativeManager from getInstance and exposes each returned view
 * to the mediation adapter as a MeiyueExpressAdData. loadAd clears the shared list and sends the
 * request. When views arrive, it wraps and stores them, reports the manager's ecpm as the bid, and
 * then reports load success. Click, display and close events go to the first stored item. On a
 * FragmentActivity, a lifecycle observer resumes every stored view whenever the activity resumes.
 * isReady, destroy and notifyBiddingResult use the same list and manager.
 */
package com.daltato.ad_manager.adn.meiyue

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.my.adpoymer.interfaces.NativeListener
import com.my.adpoymer.manager.NativeManager
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnNativeAd
import com.daltato.ad_tobid_adn.YPNativeAdData

class MeiyueNativeExpressAd(private val adapter: WMCustomNativeAdapter) : AdnNativeAd {
    /**
     * Set by loadAd and shared by every wrapped item, which render and destroy their views through
     * it.
     */
    private var nativeExpressAd: NativeManager? = null
    /**
     * Holds the items from the latest load. isReady, getNativeAdDataList, destroy, the listener's
     * event callbacks and the resume observer all read this list.
     */
    private val nativeAdDataList = arrayListOf<IWMCustomNativeAdData>()

    override fun loadAd(
        context: Context?,
        posId: String?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any>?
    ) {
        // Each load starts from an empty list, so later reads see only views from this request.
        nativeAdDataList.clear()
        val instance = NativeManager.getInstance(context)
        nativeExpressAd = instance
        instance?.requestAd(context, posId, 1, object : NativeListener {
                override fun onAdFailed(errorCode: String?) {
                    // An errorCode that is null or not an integer is reported as -1.
                    adapter.callLoadFail(
                        WMAdapterError(
                            errorCode?.toIntOrNull() ?: -1,
                            "广告加载失败"
                        )
                    )
                    AdLogger.log("MeiyueCustomNative", "--------onAdFailed--------- code=$errorCode")
                }

                override fun OnAdViewReceived(ads: List<View>?) {
                    AdLogger.log("MeiyueCustomNative", "--------OnAdViewReceived---------$ads")

                    // A null or empty view list is treated as a load failure, so the adapter never
                    // gets a success with no items.
                    if (ads.isNullOrEmpty()) {
                        adapter.callLoadFail(
                            WMAdapterError(
                                TBError.ERROR_ADN_LOAD.errorCode,
                                "暂无广告数据"
                            )
                        )
                        return
                    }

                    // Get ecpm
                    val ecpm = nativeExpressAd?.ecpm

                    // Each view becomes its own data item, and all items share the same manager.
                    val wmAdDataList = ads.map {
                        MeiyueExpressAdData(
                            nativeExpressAd = nativeExpressAd,
                            expressAdView = it
                        )
                    }
                    nativeAdDataList.addAll(wmAdDataList)

                    // If ecpm is null, the bid text becomes "null".
                    adapter.callLoadBiddingSuccess(BidPrice("$ecpm"))
                    adapter.callLoadSuccess(wmAdDataList)
                }

                override fun onAdClick() {
                    AdLogger.log("MeiyueCustomNative", "--------onAdClick---------")
                    (nativeAdDataList.getOrNull(0) as? YPNativeAdData)?.callADClicked()
                }

                override fun onAdDisplay() {
                    AdLogger.log("MeiyueCustomNative", "--------onAdDisplay---------")
                    (nativeAdDataList.getOrNull(0) as? YPNativeAdData)?.callADExposed()
                }

                override fun onADClosed(adView: View?) {
                    AdLogger.log("MeiyueCustomNative", "--------onADClosed---------")
                    (nativeAdDataList.getOrNull(0) as? YPNativeAdData)?.callAdClose()
                }

                override fun onAdReceived(ads: MutableList<Any?>?) {
                }
            },
            0f,
            0f
        )

        (context as? FragmentActivity)?.lifecycle?.apply {
            // One observer is added on every load on a FragmentActivity. Other contexts get no
            // resume handling.
            addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // The observer removes itself, so the lifecycle holds no reference to it after
                    // the activity is destroyed.
                    this@apply.removeObserver(this)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    // 回到前台
                    for (it in nativeAdDataList) {
                        // For an item that is not a MeiyueExpressAdData, a null view is passed to
                        // NativeResume.
                        nativeExpressAd?.NativeResume((it as? MeiyueExpressAdData)?.getRenderView())
                    }
                }
            })
        }
    }

    override fun isReady(): Boolean {
        // True once the last load has stored any view, until destroy clears the list.
        return nativeAdDataList.size > 0
    }

    override fun destroy() {
        // Each item destroys its own view through the shared manager before the list is emptied.
        nativeAdDataList.forEach {
            it.destroy()
        }
        nativeAdDataList.clear()
    }

    override fun getNativeAdDataList(): List<IWMCustomNativeAdData> {
        return nativeAdDataList
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isWin = bidResult.isWin
        val bidPrice = if (bidResult.isWin) {
            bidResult.winEcpm
        } else {
            bidResult.lossEcpm
        }
        // Decimal text truncates: "12.7" gives 12, while null or empty text gives 0.
        val price = bidPrice?.toDoubleOrNull()?.toInt() ?: 0

        if (isWin) {
            nativeExpressAd?.setWinNotice(price)
        } else {
            // On a loss, the winner's network id is converted by MeiyueBiddingHelper and passed
            // along with the price.
            nativeExpressAd?.setlossNotice(price, 1003,
                MeiyueBiddingHelper.convertNetworkId(bidResult.winnerRecommendResult?.winnerAdnId)
            )
        }
    }
}
