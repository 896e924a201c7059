package com.daltato.ad_protocol

/** Interaction switches of a splash, native or interstitial view: click hot area, shake, red packet. */
data class SplashViewInteraction(val clickHotArea: Int?, val shake: Int?, val redBag: Int?)

data class NativeViewInteraction(val clickHotArea: Int?, val shake: Int?)

data class InterstitialViewInteraction(val clickHotArea: Int?, val shake: Int?, val redBag: Int?)

data class SplashCustomRenderConfig(
    val countdownTime: Int?,
    val clickTitle: String?,
    val clickDesc: String?,
    val rotateTitle: String?,
    val rotateDesc: String?,
    val rainExpiry: Int?
)

data class NativeCustomRenderConfig(val imgShowSecond: Int?)

data class InterstitialCustomRenderConfig(val closeFirstEnable: Boolean)
