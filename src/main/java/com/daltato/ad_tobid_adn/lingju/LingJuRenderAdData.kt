/*
 * Forwards native ad SDK events to the base render-data callbacks. The listener built here passes
 * exposure and clicks to callADExposed and callADClicked, and it turns a render failure into a
 * show error that carries the SDK error's text.
 */
package com.daltato.ad_tobid_adn.lingju

import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.NativeAdData
import com.adprof.sdk.api.NativeAdEventListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger

class LingJuRenderAdData(nativeAdData: NativeAdData) : BaseLingJuRenderAdData(nativeAdData) {

    override fun getNativeAdEventListener(): NativeAdEventListener {
        return object : NativeAdEventListener {
            override fun onAdExposed() {
                AdLogger.log(TAG, "---------onADExposed-----------")
                callADExposed()
            }

            override fun onAdClicked() {
                AdLogger.log(TAG, "---------onADClicked-----------")
                callADClicked()
            }

            override fun onAdRenderFail(error: AdError?) {
                AdLogger.log(TAG, "---------onAdRenderFailed-----------$error")
                // The AdError is embedded through string interpolation, so a null error appears as
                // "null" in the message.
                callADError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹渲染失败 $error"))
            }
        }
    }

    companion object {
        private const val TAG = "LingJuRenderAdData"
    }
}
