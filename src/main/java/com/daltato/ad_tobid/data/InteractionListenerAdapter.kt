/*
 * Passes the SDK's native ad events on to the module's own interaction listener.
 */
package com.daltato.ad_tobid.data

import android.view.View
import com.daltato.ad_model.YPNativeAdData
import com.daltato.ad_tobid.toYPAdError
import com.daltato.ad_tobid.toYPAdInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

/**
 * Presents the module's listener to the SDK as its native interaction listener. Each SDK callback
 * converts its AdInfo with toYPAdInfo and its WindMillError with toYPAdError, then calls the
 * same-named method on the wrapped listener. The adapter keeps no state of its own.
 */
class InteractionListenerAdapter(
    private val listener: YPNativeAdData.YPNativeAdInteractionListener
) : WMNativeAdData.NativeAdInteractionListener {
    /**
     * A null adInfo is passed on as null, not dropped, here and in the other callbacks.
     */
    override fun onADExposed(adInfo: AdInfo?) = listener.onADExposed(adInfo?.toYPAdInfo())

    override fun onADClicked(adInfo: AdInfo?) = listener.onADClicked(adInfo?.toYPAdInfo())

    override fun onADRenderSuccess(adInfo: AdInfo?, view: View?, width: Float, height: Float) =
        listener.onADRenderSuccess(adInfo?.toYPAdInfo(), view, width, height)

    override fun onADError(adInfo: AdInfo?, error: WindMillError?) =
        listener.onADError(adInfo?.toYPAdInfo(), error?.toYPAdError())
}
