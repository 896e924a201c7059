/*
 * Sets out the contract each aggregation-platform ad keeps: load with a config and a load
 * listener, then show into a container with a show listener, then destroy. The status listener,
 * no-display reason and extra show config default to null, so callers may leave them out. The
 * second-price calls ask whether a refresh ad is ready.
 */
package com.daltato.ad_core

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdRenderListener
import com.daltato.ad_service.IAdShowListener

/** One ad of an aggregation platform: load, show, render, destroy; showStatus 1 once shown. */
interface IPlatformAd {
    var showStatus: Int

    fun load(
        act: FragmentActivity?,
        nativeAdConfig: NativeAdConfig?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener? = null,
        noDisplayReason: NoDisplayReasonEntity? = null
    )

    fun show(
        adContainer: ViewGroup?,
        act: FragmentActivity?,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowListener: IAdShowListener?,
        adShowExtraConfig: AdShowExtraConfig? = null
    )

    fun render(renderListener: IAdRenderListener?)
    fun destroy()
    fun hasSecondPriceAd(): Boolean
    fun peekNextSecondBack(): Boolean
    /**
     * NativeCacheOperator ranks cached ads by this ecpm and counts a missing or unparsable value
     * as 0.0.
     */
    fun getAdBidSuccessInfo(): AdBidSuccessEntity?
}
