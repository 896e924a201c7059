/*
 * Provides self-render feed ad data for AM mixed feed ads. It supplies the interaction listener
 * that turns the SDK's error, exposure and click events into the inherited callADError,
 * callADExposed and callADClicked calls. Status changes and APK download progress are ignored.
 */
package com.daltato.ad_tobid_adn.baichuan

import com.aggmoread.sdk.client.AMError
import com.aggmoread.sdk.client.feedlist.AMMixFeedAd
import com.aggmoread.sdk.client.feedlist.AMNativeInteractionListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger

class BaiChuanRenderAdData(nativeAd: AMMixFeedAd?) : BaseBaiChuanRenderAdData(nativeAd) {

    override fun getAMNativeInteractionListener(): AMNativeInteractionListener? {
        return object : AMNativeInteractionListener() {
            override fun onADStatusChanged(status: Int) {}
            override fun onAdError(error: AMError?) {
                AdLogger.log(TAG, "---------onADError-----------$error")
                // The reported code is always ERROR_ADN_SHOW. The SDK's own code and message
                // appear only in the text, and a null error shows as null in it.
                callADError(
                    WMAdapterError(
                        TBError.ERROR_ADN_SHOW.errorCode,
                        "百川展示失败 code:${error?.code},msg:${error?.msg}"
                    )
                )
            }

            override fun onAdExposed() {
                AdLogger.log(TAG, "---------onAdExposed-----------")
                callADExposed()
            }

            override fun onAdClicked() {
                AdLogger.log(TAG, "---------onAdClicked-----------")
                callADClicked()
            }

            override fun onLoadApkProgress(progress: Int) {}
        }
    }

    companion object {
        private const val TAG = "BaiChuanRenderAdData"
    }
}
