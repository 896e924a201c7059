/*
 * Shows a preloaded platform ad into a list item's container.
 */
package com.daltato.ad_core.natives.pre

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_service.natives.pre.PreLoadCallback

interface PreAdShow {
    /**
     * PlacementPreLoadObserver calls PreAdShowImpl.show with these arguments in this order. It
     * makes the container visible only after the call returns and the host's onLoadSuccess has
     * run.
     */
    fun show(
        act: FragmentActivity?,
        nativeAd: IPlatformAd?,
        adContainer: ViewGroup?,
        preAdLoad: PreAdLoad?,
        cacheKey: String?,
        nativeAdConfig: NativeAdConfig,
        nativeAdShowConfig: NativeAdShowConfig?,
        preLoadCallback: PreLoadCallback?
    )
}
