package com.daltato.ad_protocol

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_protocol.data.AdPointData

/** The host's hook told when a self-rendered ad starts to render. */
interface IRenderListener {
    fun renderStart(
        activity: FragmentActivity?,
        view: View?,
        nativeAdConfig: NativeAdConfig,
        adInfo: YPAdInfo?,
        adPointData: AdPointData
    )
}
