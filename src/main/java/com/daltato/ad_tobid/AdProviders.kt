/*
 * The small contracts the ToBid wrappers share: the material listener they tell, the omit-click
 * query, the render setters and the render-start hook.
 */
package com.daltato.ad_tobid

import android.view.View
import com.daltato.ad_material.IAdMaterialListener
import com.daltato.ad_protocol.NativeAdShowConfig
import com.windmill.sdk.natives.WMNativeAdData

/**
 * Holds the material listener; callers set it as iAdMaterialListener, the wrappers read it as
 * adMaterialListener.
 */
abstract class AbsAdMaterialProvider {
    var iAdMaterialListener: IAdMaterialListener? = null

    val adMaterialListener: IAdMaterialListener?
        get() = iAdMaterialListener
}

interface IOctopusOmitClickProvider {
    fun getOmitClick(key: String): Boolean
}

interface SplashWMNativeAdRender {
    fun setAdContainerHeight(height: Int)
}

interface NativeAdRender {
    fun setNativeAdShowConfig(nativeAdShowConfig: NativeAdShowConfig?)
}

interface IRenderStart {
    fun renderStart(view: View?, adData: WMNativeAdData?)
}

/**
 * Holds the settlement price of the last loaded interstitial for the interstitial render.
 */
class TobidInterstitialAd {
    companion object {
        var ecpm: Double? = null
    }
}
