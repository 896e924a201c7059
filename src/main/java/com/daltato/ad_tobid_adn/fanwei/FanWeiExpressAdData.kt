/*
 * Wraps a Ptg express ad as YPNativeExpressAdData. The constructor registers the given layout as
 * the express view. render() attaches an interaction listener and then asks the SDK to render, and
 * the listener forwards dismiss, click, exposure and render results to the base-class callbacks.
 * No events are forwarded until render() has been called.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.view.View
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd
import com.ptg.adsdk.lib.model.AdError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.YPNativeExpressAdData
import com.daltato.utils.system.window.DensityUtils

class FanWeiExpressAdData(
    private val nativeAd: PtgNativeExpressAd,
    private val layout: View?
) : YPNativeExpressAdData() {

    init {
        // layout may be null and is passed on as is.
        setExpressAdView(layout)
    }

    companion object {
        private const val TAG = "FanWeiExpressAdData"
    }

    override fun getOriginNativeAdData(): Any? = nativeAd
    override fun render() {
        // The listener is registered before nativeAd.render() so the render outcome is delivered
        // to it.
        nativeAd.setExpressInteractionListener(object :
            PtgNativeExpressAd.AdInteractionListener {

            override fun onAdDismiss() {
                AdLogger.log(TAG, "-------------onAdClose")
                callAdClose()
            }

            override fun onAdClicked() {
                AdLogger.log(TAG, "-------------onAdClicked")
                callADClicked()
            }

            override fun onAdShow() {
                AdLogger.log(TAG, "-------------onAdShow")
                callADExposed()
            }

            override fun onRenderFail(error: AdError?) {
                AdLogger.log(TAG, "-------------onRenderFail")
                // String concatenation turns a null error into the text "null" for both the code
                // and the message.
                callADError(
                    WMAdapterError(
                        TBError.ERROR_ADN_SHOW.errorCode,
                        "泛为渲染失败 code:"
                                + error?.getErrorCode()
                                + ",msg:"
                                + error?.getMessage()
                    )
                )
            }

            override fun onRenderSuccess(view: View?) {
                AdLogger.log(TAG, "-------------onRenderSuccess")

                // The rendered view is ignored. The original layout gets 8 dp of padding,
                // converted to px, on every side, and it is the view reported as rendered.
                val padding = DensityUtils.dp2px(layout?.context, 8f)
                layout?.setPadding(padding, padding, padding, padding)
                callADRenderSuccess(layout, -1f, -2f)
            }
        })
        nativeAd.render()
    }

    override fun destroy() {
        // Destruction is posted to the UI thread, so this may be called from any thread.
        ThreadUtils.runOnUIThread {
            nativeAd.destroy()
        }
    }
}
