/*
 * Wraps an Octopus NativeAdResponse as a YPNativeExpressAdData whose express view is the given
 * LinearLayout. render sizes and binds the response into that layout, pads it and reports render
 * success. The bound listener turns SDK events into the base class callbacks. Clicks arriving
 * through onNoCallback are marked as omitted clicks in the delegated record and real clicks clear
 * that mark, and both are reported as clicks.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.widget.LinearLayout
import com.octopus.ad.NativeAdResponse
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import com.daltato.ad_tobid_adn.OctopusOmitClickRecordImpl
import com.daltato.ad_tobid_adn.YPNativeExpressAdData
import com.daltato.utils.system.window.DensityUtils
import com.daltato.utils.system.window.ScreenTool

class ZhangYuExpressAdData(
    private val linearLayout: LinearLayout,
    private val nativeAdResponse: NativeAdResponse
) : YPNativeExpressAdData(), IOctopusOmitClickRecord by OctopusOmitClickRecordImpl() {

    companion object{
        private const val TAG = "ZhangYuExpressAdData"
    }

    override fun getOriginNativeAdData(): Any? {
        return nativeAdResponse
    }

    init {
        // Registers the layout as the express view at construction, before render runs.
        setExpressAdView(linearLayout)
    }

    override fun render() {
        // Example: a 1080px-wide screen at density 3 gives 1080 - 96 = 984px.
        nativeAdResponse.setAdWidth(
            ScreenTool.getScreenWidth(linearLayout.context) -
                    DensityUtils.dp2px(
                        linearLayout.context,
                        32f
                    )
        )
        nativeAdResponse.bindView(
            linearLayout,
            object : DoClickButNoCallbackNativeAdEventListener() {
                override fun onAdClick() {
                    // The omit flag is written before callADClicked, so anything reading it during
                    // the click callback sees this click's kind.
                    setOmitClick(false)
                    callADClicked()
                }


                override fun onADExposed() {
                    callADExposed()
                }


                override fun onAdRenderFailed(errorCode: Int) {
                    callNativeAdShowError(
                        WMAdapterError(
                            TBError.ERROR_ADN_SHOW.errorCode,
                            "章鱼渲染失败 $errorCode"
                        )
                    )
                }

                override fun onAdClose() {
                    AdLogger.log(TAG, "onAdClose")
                    callAdClose()
                }

                override fun onNoCallback() {
                    AdLogger.log(TAG, "onNoCallback")
                    // 误点
                    setOmitClick(true)
                    callADClicked()
                }


            })
        // Padding is applied after binding, as 8dp on every side.
        val padding = DensityUtils.dp2px(linearLayout.context, 8f)
        linearLayout.setPadding(padding, padding, padding, padding)
        // Success is reported right after bindView without waiting for the SDK; a later
        // onAdRenderFailed still reports a show error.
        callADRenderSuccess(
            linearLayout,
            -1f,
            -2f
        )
    }

    override fun destroy() {
        // Posted to the UI thread, so it may be called from any thread and returns before the
        // response is destroyed.
        ThreadUtils.runOnUIThread { nativeAdResponse.destroy() }
    }
}
