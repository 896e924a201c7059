/*
 * Holds the settings for a native splash ad: a container height plus optional skip and close
 * listeners, all returned as given except the clamped height.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.YPNativeSplashAdData

class NativeSplashAdDataImpl(
    private val adContainerHeight: Int,
    private val skipListener: YPNativeSplashAdData.YPNativeAdSKipListener? = null,
    private val closeListener: YPNativeSplashAdData.YPNativeAdCloseListener? = null,
) : YPNativeSplashAdData {
    override fun getSkipListener(): YPNativeSplashAdData.YPNativeAdSKipListener? {
        return skipListener
    }

    override fun getCloseListener(): YPNativeSplashAdData.YPNativeAdCloseListener? {
        return closeListener
    }

    override fun getAdContainerHeight(): Int {
        // Negative heights are reported as 0, e.g. -1 becomes 0, while 800 stays 800.
        return adContainerHeight.coerceAtLeast(0)
    }
}
