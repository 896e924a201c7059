/*
 * Turns each load, show and preload callback into one short line in events, so a test can compare
 * the whole sequence it received with a single assertEquals. Its companion builds the native slot
 * config the tests load with and collects the texts a container shows, which is how tests check
 * which ad was drawn.
 */
package com.daltato.ad_core.natives

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daltato.ad_protocol.AdLoadExtraConfig
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdConfigEntity
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdShowListener
import com.daltato.ad_service.natives.pre.PreLoadCallback

/** Writes down the ad callbacks it gets, one line each. */
class AdRecorder : IAdLoadListener, IAdShowListener, PreLoadCallback {
    /**
     * Lines are appended in arrival order and nothing clears the list, so each test makes a fresh
     * recorder.
     */
    val events = mutableListOf<String>()

    /**
     * A null adInfo prints as "loaded null null".
     */
    override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) { events += "loaded ${adInfo?.networkId} ${adInfo?.ecpm}" }
    override fun onLoadError(adType: Int, error: YPAdError?) { events += "load error ${error?.code}" }
    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) { events += "shown" }
    override fun onShowError(adType: Int, error: YPAdError?) { events += "show error ${error?.code}" }
    override fun onClick(adType: Int, adInfo: YPAdInfo?) { events += "click" }
    override fun onClose(adType: Int, adInfo: YPAdInfo?) { events += "close" }
    /**
     * This is the PreLoadCallback overload; the isCache flag is printed, e.g. "slot filled true".
     */
    override fun onLoadSuccess(isCache: Boolean) { events += "slot filled $isCache" }
    override fun onLoadError() { events += "slot empty" }

    /**
     * config fixes adType 2 and passes diffRate, null by default, to AdLoadExtraConfig. texts
     * walks the views depth first in child order, counts any TextView subclass, and gives an empty
     * list for every other kind of view.
     */
    companion object {
        /** A native slot at the location; a refresh diff rate makes the load keep second-price ads. */
        fun config(adLocation: String, placementId: String, diffRate: Double? = null): NativeAdConfig =
            NativeAdConfig.Builder(NativeAdConfigEntity(adType = 2, adLocation = adLocation, placementId = placementId))
                .setAdLoadExtraConfig(AdLoadExtraConfig(diffRate)).build()

        /** The texts the container shows. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
