/*
 * Subclasses BaseFanWeiRenderAdData and, at construction, registers a Ptg interaction listener
 * that maps close, click and exposure to the base-class callbacks. A render failure is reported
 * only as the ADN show error constant. A render success is only logged and raises no callback.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.content.Context
import android.view.View
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd
import com.ptg.adsdk.lib.model.AdError
import com.windmill.sdk.base.TBError
import com.daltato.ad_common.AdLogger

class FanWeiRenderAdData(context: Context, nativeAd: PtgNativeExpressAd) :
    BaseFanWeiRenderAdData(context, nativeAd) {

    companion object {
        private const val TAG = "FanWeiRenderAdData"
    }

    init {
        // Because registration happens in init, every instance has its listener before any caller
        // can use it.
        setNativeAdEventListener(object : PtgNativeExpressAd.AdInteractionListener {

            override fun onAdDismiss() {
                AdLogger.log(TAG, "---------onAdClose-----------")
                callAdClose()
            }

            override fun onAdClicked() {
                AdLogger.log(TAG, "---------onADClicked-----------")
                callADClicked()
            }

            override fun onAdShow() {
                AdLogger.log(TAG, "---------onADExposed-----------")
                callADExposed()
            }

            override fun onRenderFail(error: AdError?) {
                AdLogger.log(TAG, "---------onAdRenderFailed-----------$error")
                // Unlike the express wrapper, no SDK error detail is passed on; it appears only in
                // the log line.
                callADError(TBError.ERROR_ADN_SHOW)
            }

            override fun onRenderSuccess(view: View?) {
                AdLogger.log(TAG, "---------onRenderSuccess-----------")
            }

        })
    }

}
