/*
 * Supplies a splash ad's container height and optional skip and close callbacks; both listeners
 * are nullable, so callers must check before invoking.
 */
package com.daltato.ad_model

interface YPNativeSplashAdData {

    fun getAdContainerHeight(): Int

    fun getSkipListener(): YPNativeAdSKipListener?

    fun getCloseListener(): YPNativeAdCloseListener?

    /**
     * 开屏广告的关闭回调
     */
    fun interface YPNativeAdCloseListener {
        fun onClose()
    }

    /**
     * 开屏广告的skip关闭回调
     */
    fun interface YPNativeAdSKipListener {
        fun onSkip()
    }
}
