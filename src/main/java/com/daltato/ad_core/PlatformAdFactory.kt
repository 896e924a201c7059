/*
 * Creates the platform ad for a slot's aggregation platform and app ad type (see AdPlatform and
 * AdType); a splash slot drawn by the app itself (isNativeRender) gets the native splash.
 */
package com.daltato.ad_core

import com.daltato.ad_core.natives.TobidPlatformNativeAd
import com.daltato.ad_core.splash.TobidPlatformNativeSplashAd
import com.daltato.ad_core.splash.TobidPlatformSplashAd

fun getPlatformAd(adPlatform: Int, adType: Int, isNativeRender: Boolean = false): IPlatformAd? {
    if (adPlatform != 1) return null
    return when (adType) {
        1 -> TobidPlatformNativeAd()
        2 -> if (isNativeRender) TobidPlatformNativeSplashAd() else TobidPlatformSplashAd()
        else -> null
    }
}
