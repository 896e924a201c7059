/*
 * Immutable holder for one ad render's settings: weight and value range, session, render mode,
 * interaction parameters and per-format custom configs. Gesture-specific values such as twist
 * sensitivity, round trips and slide distance are nullable, but the splash, native and
 * interstitial custom configs are always required.
 */
package com.daltato.ad_protocol

/**
 * As a data class, equals and copy cover every constructor field.
 */
data class CustomRenderConfig(
    val ratio: Int,
    val valueRangeStart: Int,
    val valueRangeEnd: Int,
    val adSessionId: String?,
    val isNativeRender: Boolean,//是否是原生渲染，而非模版渲染

    //通用
    val clickArea: Int?,
    val splashViewInteraction: SplashViewInteraction?,//开屏交互参数
    //模版
    val nativeViewInteraction: NativeViewInteraction?,
    val interstitialViewInteraction: InterstitialViewInteraction?,
    //扭一扭
    val sensitiveXYZ: Triple<Int?, Int?, Int?>?,
    //环旋
    val roundTripCount: Int?,
    //滑动
    val gestureDesc: String?,
    val minSlideDistance: Int?,
    //自定义
    val splashCustomRenderConfig: SplashCustomRenderConfig,
    val nativeCustomRenderConfig: NativeCustomRenderConfig,
    val interstitialCustomRenderConfig: InterstitialCustomRenderConfig,

    val template: Int,
    val twistAngle:Int?,
    val forwardAngle:Int?,
)
