/*
 * Splash render: the corner button skips the ad.
 */
package com.daltato.ad_render.render

import com.daltato.ad_model.YPNativeSplashAdData

class YPSplashAdRenderImpl : YPAdViewRender("跳过") {
    override fun onButtonClick(splashData: YPNativeSplashAdData?) {
        splashData?.getSkipListener()?.onSkip()
    }
}
