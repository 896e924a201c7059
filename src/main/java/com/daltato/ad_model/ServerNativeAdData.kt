/*
 * Describes a server-built ad as read-only values on top of ExtNativeAdData: display timings,
 * ecpm, slide and shake gesture thresholds, a daily close-or-slide click limit, and separate
 * interaction objects for native, splash and interstitial views.
 */
package com.daltato.ad_model

import com.daltato.ad_protocol.InterstitialViewInteraction
import com.daltato.ad_protocol.NativeViewInteraction
import com.daltato.ad_protocol.SplashViewInteraction

/**
 * @description 服务器返回的原生广告对象，组件内部使用
 **/
interface ServerNativeAdData : ExtNativeAdData {
    val isFullClickArea: Boolean

    val redEnvelopeRainShowTime: Long
    val ecpm: Double
    val countdownTime : Long
    /**
     * Nullable, unlike the other numeric fields, so readers must handle an unset style.
     */
    val interstitialAdStyle: Int?
    val interstitialGuideTitle: String
    val shakeIconShowTime: Long

    // 广告物料关闭配置
    // region SlideClickConfig

    val isSlideClick: Boolean

    val isFirstClickClose: Boolean

    val closeClickOperatorCount: Int

    val roundTripCount: Int

    val twistAngle: Int

    val forwardAngle: Int

    val guideTitle: String

    val gestureDesc: String

    val guideDesc: String

    val shakeTitle: String

    val shakeDesc: String

    val sensitiveXYZ: Triple<Int, Int, Int>
    val minSlideDistance: Int

    /**
     * A function beside the minSlideDistance property, so each implementer decides how this
     * distance is produced.
     */
    fun minSlidingClickDistance(): Int
    // endregion

    // 广告物料关闭配置
    // region CloseClickConfig

    val closeOrSlideClickDailyLimitCount: Int

    // endregion

    // 单个广告位配置的渲染配置（如点击区域、倒计时时间等）
    // region AdRenderConfig
    val nativeViewInteraction: NativeViewInteraction

    val splashViewInteraction: SplashViewInteraction
    val interstitialViewInteraction: InterstitialViewInteraction
    // endregion
}
