/*
 * Relays the Octopus native ad events of a self-rendered ad to the base render callbacks. The
 * listener is registered once, at construction, through the base class. Genuine clicks clear the
 * delegated omit-click flag, while onNoCallback clicks set it, and either kind is still reported
 * as a click.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.NativeAdResponse
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import com.daltato.ad_tobid_adn.OctopusOmitClickRecordImpl

class ZhangYuRenderAdData(nativeAdResponse: NativeAdResponse) :
    BaseZhangYuRenderAdData(nativeAdResponse), IOctopusOmitClickRecord by OctopusOmitClickRecordImpl() {

    companion object {
        private const val TAG = "ZhangYuRenderAdData"
    }

    init {
        setNativeAdEventListener(object : DoClickButNoCallbackNativeAdEventListener() {
            override fun onAdClick() {
                AdLogger.log(TAG, "---------onADClicked-----------")
                // Cleared before callADClicked so that handlers reading the flag during the
                // callback see a genuine click.
                setOmitClick(false)
                callADClicked()
            }


            override fun onADExposed() {
                AdLogger.log(TAG, "---------onADExposed-----------")
                callADExposed()
            }

            // The SDK code errorCode appears only in the message text; the reported error code is
            // always ERROR_ADN_SHOW.
            override fun onAdRenderFailed(errorCode: Int) {
                AdLogger.log(TAG, "---------onAdRenderFailed-----------$errorCode")
                callNativeAdShowError(
                    WMAdapterError(
                        TBError.ERROR_ADN_SHOW.errorCode,
                        "章鱼渲染失败 $errorCode"
                    )
                )
            }

            override fun onAdClose() {
                AdLogger.log(TAG, "---------onAdClose-----------")
                callAdClose()
            }

            override fun onNoCallback() {
                AdLogger.log(TAG, "---------onNoCallback-----------")
                // 误点
                setOmitClick(true)
                callADClicked()
            }

        })

    }


}
