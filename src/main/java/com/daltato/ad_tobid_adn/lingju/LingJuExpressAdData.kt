/*
 * Wraps an express NativeAdData as YPNativeExpressAdData: the SDK's ad view is the express view.
 * render() hooks the SDK events to the base callbacks and reports the view as rendered, or a render
 * error when the SDK gave no view.
 */
package com.daltato.ad_tobid_adn.lingju

import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.NativeAdData
import com.adprof.sdk.api.NativeAdEventListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_tobid_adn.YPNativeExpressAdData

class LingJuExpressAdData(private val nativeAdData: NativeAdData) : YPNativeExpressAdData() {

    init {
        setExpressAdView(nativeAdData.expressView)
    }

    override fun getOriginNativeAdData(): Any? = nativeAdData

    override fun render() {
        nativeAdData.setNativeAdEventListener(object : NativeAdEventListener {
            override fun onAdExposed() = callADExposed()

            override fun onAdClicked() = callADClicked()

            override fun onAdRenderFail(error: AdError?) {
                callADError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹渲染失败 $error"))
            }

            override fun onAdClosed() = callAdClose()
        })
        val view = nativeAdData.expressView
        if (view == null) {
            callADError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹渲染失败 no view"))
        } else {
            callADRenderSuccess(view, -1f, -2f)
        }
    }

    override fun destroy() {
        nativeAdData.destroy()
    }
}
