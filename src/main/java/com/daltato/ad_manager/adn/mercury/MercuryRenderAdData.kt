/*
 * Wraps a Mercury native ad in the shared render-data base and routes its exposure, click and
 * error events into that base's callbacks. The listener is attached during construction, so events
 * start flowing as soon as the object exists.
 */
package com.daltato.ad_manager.adn.mercury

import com.mercury.sdk.core.nativ.NativeAD
import com.mercury.sdk.core.nativ.NativeADData
import com.mercury.sdk.core.nativ.NativeADEventListener
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger

/**
 *  Mercury RenderData
 */
class MercuryRenderAdData constructor(
    nativeAd: NativeAD?,
    nativeAdData: NativeADData
) : BaseMercuryRenderAdData(nativeAd, nativeAdData) {


    init {
        // Registering here and not in a bind step means any event the ad fires after construction
        // is already forwarded.
        nativeAdData.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                AdLogger.log(TAG, "---------onADExposed-----------")
                callADExposed()
            }

            override fun onADClicked() {
                AdLogger.log(TAG, "---------onADClicked-----------")
                callADClicked()
            }

            override fun onADError(error: ADError?) {
                AdLogger.log(TAG, "---------onADError-----------${error?.toString()}")
                // Every Mercury error is reported as a show failure with the TBError show code. A
                // null error gives a null message.
                callNativeAdShowError(
                    WMAdapterError(
                        TBError.ERROR_ADN_SHOW.errorCode,
                        error?.toString()
                    )
                )
            }

        })
    }

    companion object {
        private const val TAG = "MercuryRenderAdData"
    }
}
