/*
 * The server's render settings for one ToBid native ad: the custom render config picked for the
 * ad's ecpm, read through ServerNativeAdData with plain defaults where the server sets nothing.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.ServerNativeAdData
import com.daltato.ad_protocol.InterstitialViewInteraction
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NativeViewInteraction
import com.daltato.ad_protocol.SplashViewInteraction

/**
 * Every property is read once, at construction, from the render config that getCustomRenderConfig
 * returns and from the show config. A missing config, or a missing field in one, gives the default
 * written beside that property.
 */
class ServerTobidNativeAdData(
    nativeAdConfig: NativeAdConfig,
    nativeAdShowConfig: NativeAdShowConfig? = null
) : ServerNativeAdData {
    /**
     * When this is null, every render-derived field below takes its default.
     */
    private val render = nativeAdConfig.getCustomRenderConfig(nativeAdShowConfig?.ecpm, 1)
    private val splash = render?.splashCustomRenderConfig

    /**
     * Only a clickArea of exactly 1 gives a full click area; null or any other value gives false.
     */
    override val isFullClickArea: Boolean = render?.clickArea == 1
    override val redEnvelopeRainShowTime: Long = (splash?.rainExpiry ?: 0).toLong()
    override val ecpm: Double = nativeAdShowConfig?.ecpm ?: 0.0
    /**
     * The countdown defaults to 5 when the splash config or its countdownTime is missing, while an
     * explicit 0 stays 0.
     */
    override val countdownTime: Long = (splash?.countdownTime ?: 5).toLong()
    override val interstitialAdStyle: Int? = render?.template
    override val interstitialGuideTitle: String = splash?.clickTitle ?: ""
    override val shakeIconShowTime: Long = (render?.nativeCustomRenderConfig?.imgShowSecond ?: 0).toLong()
    override val isSlideClick: Boolean = nativeAdShowConfig?.isSlideClick == true
    /**
     * Unlike the other flags, this defaults to true, so a missing interstitial config still lets
     * the first click close.
     */
    override val isFirstClickClose: Boolean = render?.interstitialCustomRenderConfig?.closeFirstEnable ?: true
    override val closeClickOperatorCount: Int = nativeAdShowConfig?.closeClickOperatorCount ?: 0
    override val roundTripCount: Int = render?.roundTripCount ?: 0
    override val twistAngle: Int = render?.twistAngle ?: 0
    override val forwardAngle: Int = render?.forwardAngle ?: 0
    override val guideTitle: String = splash?.clickTitle ?: ""
    override val gestureDesc: String = render?.gestureDesc ?: ""
    override val guideDesc: String = splash?.clickDesc ?: ""
    override val shakeTitle: String = splash?.rotateTitle ?: ""
    override val shakeDesc: String = splash?.rotateDesc ?: ""
    /**
     * The let runs even when render is null, so a missing triple gives (0, 0, 0) instead of null.
     */
    override val sensitiveXYZ: Triple<Int, Int, Int> =
        render?.sensitiveXYZ.let { Triple(it?.first ?: 0, it?.second ?: 0, it?.third ?: 0) }
    override val minSlideDistance: Int = render?.minSlideDistance ?: 0
    /**
     * The show config's minSlidingClickDistance wins when it is set; otherwise the render's
     * minSlideDistance is used. For example, show 40 with render 25 gives 40, and show null gives
     * 25.
     */
    override fun minSlidingClickDistance(): Int = showMinSlidingClickDistance ?: minSlideDistance
    private val showMinSlidingClickDistance = nativeAdShowConfig?.minSlidingClickDistance
    override val closeOrSlideClickDailyLimitCount: Int = nativeAdShowConfig?.closeOrSlideClickDailyLimitCount ?: 0
    /**
     * Missing interaction settings give objects with all-null fields rather than null, so readers
     * need no null check.
     */
    override val nativeViewInteraction: NativeViewInteraction =
        render?.nativeViewInteraction ?: NativeViewInteraction(null, null)
    override val splashViewInteraction: SplashViewInteraction =
        render?.splashViewInteraction ?: SplashViewInteraction(null, null, null)
    override val interstitialViewInteraction: InterstitialViewInteraction =
        render?.interstitialViewInteraction ?: InterstitialViewInteraction(null, null, null)
}
