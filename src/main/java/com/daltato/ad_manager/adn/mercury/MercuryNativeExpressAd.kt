/*
 * Loads Mercury express native ads for the WindMill native adapter: each ad view becomes a
 * MercuryExpressAdData; the first view's ecpm is the bid, then load success with the list. The
 * view's render, exposure, click and close events go to its own item.
 */
package com.daltato.ad_manager.adn.mercury

import android.content.Context
import com.mercury.sdk.core.nativ.NativeExpressAD
import com.mercury.sdk.core.nativ.NativeExpressADListener
import com.mercury.sdk.core.nativ.NativeExpressADView
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.core.api.ad.feed.IWMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_tobid_adn.AdnNativeAd
import com.daltato.ad_tobid_adn.YPNativeExpressAdData

/**
 * The adapter's load and bid calls and every per-view event all go through one
 * NativeExpressADListener. nativeAdDataList links each returned view to its MercuryExpressAdData.
 */
class MercuryNativeExpressAd(private val adapter: WMCustomNativeAdapter) : AdnNativeAd {
    /**
     * Filled on load and emptied by the next loadAd or by destroy. isReady and getNativeAdDataList
     * read it directly.
     */
    private val nativeAdDataList = ArrayList<MercuryExpressAdData>()

    /**
     * Events are matched by view equality. A null view, or a view that is not in the list, yields
     * null, and that event is dropped.
     */
    private fun itemOf(view: NativeExpressADView?) = nativeAdDataList.firstOrNull { it.view == view }

    override fun loadAd(context: Context?, posId: String?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Clearing first means the list holds only the items of the latest load.
        nativeAdDataList.clear()
        NativeExpressAD(context, posId, object : NativeExpressADListener {
            override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
                // A null or empty list is a load failure, so a bid is never sent without an ad.
                if (views.isNullOrEmpty()) {
                    adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "暂无广告数据"))
                    return
                }
                val list = views.map { MercuryExpressAdData(it) }
                nativeAdDataList.addAll(list)
                // The bid uses only the first view's ecpm, even when several views are returned.
                // It is reported before callLoadSuccess.
                adapter.callLoadBiddingSuccess(BidPrice(views.first().ecpm.toString()))
                adapter.callLoadSuccess(list)
            }

            override fun onNoAD(error: ADError?) {
                adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 $error"))
            }

            override fun onRenderSuccess(view: NativeExpressADView?) {
                itemOf(view)?.callADRenderSuccess(view, -1f, -2f)
            }

            override fun onADExposure(view: NativeExpressADView?) {
                itemOf(view)?.callADExposed()
            }

            override fun onADClicked(view: NativeExpressADView?) {
                itemOf(view)?.callADClicked()
            }

            override fun onADClosed(view: NativeExpressADView?) {
                itemOf(view)?.callAdClose()
            }
        }).loadAD()
    }

    /**
     * True from a load that returned views until destroy or the next loadAd.
     */
    override fun isReady(): Boolean = nativeAdDataList.isNotEmpty()

    override fun getNativeAdDataList(): List<IWMCustomNativeAdData> = nativeAdDataList

    override fun destroy() {
        // Each item destroys its own NativeExpressADView before the list is emptied.
        nativeAdDataList.forEach { it.destroy() }
        nativeAdDataList.clear()
    }
}

/** One Mercury express ad view. */
class MercuryExpressAdData(val view: NativeExpressADView) : YPNativeExpressAdData() {

    init {
        // Registers the view with YPNativeExpressAdData as soon as the item is created.
        setExpressAdView(view)
    }

    /**
     * The origin data is the raw NativeExpressADView.
     */
    override fun getOriginNativeAdData(): Any? = view

    override fun render() {
        // The outcome of rendering comes back through MercuryNativeExpressAd's onRenderSuccess,
        // which finds this item by its view.
        view.render()
    }

    override fun destroy() {
        view.destroy()
    }
}
