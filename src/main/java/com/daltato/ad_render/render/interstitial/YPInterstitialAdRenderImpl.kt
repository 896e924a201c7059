/*
 * Interstitial render: the corner button closes the ad and its window.
 */
package com.daltato.ad_render.render.interstitial

import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_render.render.YPAdViewRender

class YPInterstitialAdRenderImpl(nativeAdConfig: NativeAdConfig) : YPAdViewRender("关闭") {
    override fun onButtonClick(splashData: YPNativeSplashAdData?) {
        splashData?.getCloseListener()?.onClose()
        InterstitialExtraImpl.dismiss()
    }
}
