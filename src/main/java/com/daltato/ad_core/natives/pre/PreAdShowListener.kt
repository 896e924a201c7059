/*
 * Show listener of a preloaded feed ad: exposure marks the ad as exposed (showStatus 2), so it is
 * no longer saved as rendered but not exposed; an error or a close empties and hides the container,
 * and an error also tells the host's callback.
 */
package com.daltato.ad_core.natives.pre

import android.view.View
import android.view.ViewGroup
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_service.natives.pre.PreLoadCallback

class PreAdShowListener(
    preLoadCallback: PreLoadCallback?,
    private val platformAd: IPlatformAd?,
    private val adContainer: ViewGroup?
) : CacheAdShowListener(preLoadCallback) {
    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {
        platformAd?.showStatus = 2
    }

    override fun onShowError(adType: Int, error: YPAdError?) {
        hide()
        super.onShowError(adType, error)
    }

    override fun onClose(adType: Int, adInfo: YPAdInfo?) {
        hide()
    }

    private fun hide() {
        adContainer?.removeAllViews()
        adContainer?.visibility = View.GONE
    }
}
