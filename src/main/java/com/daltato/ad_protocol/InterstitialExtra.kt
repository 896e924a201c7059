/*
 * Shows a native interstitial in a window of its own: the window hands its container to the
 * caller, who shows the ad there, and tells when it is gone.
 */
package com.daltato.ad_protocol

import android.content.Context
import android.view.ViewGroup

interface InterstitialExtra {
    fun startShowInterstitial(context: Context, listener: INativeInterstitialShow)
}

interface INativeInterstitialShow {
    fun onShow(container: ViewGroup)

    fun onClose()
}
