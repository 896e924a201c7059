/*
 * Wraps one MyNativeAdData for the WindMill native flow. At construction it registers a listener
 * that turns the ad's click, error and exposure callbacks into the base class's click, error and
 * exposure reports.
 */
package com.daltato.ad_manager.adn.meiyue

import com.my.adpoymer.interfaces.NativeInfoListener
import com.my.adpoymer.manager.NativeManager
import com.my.adpoymer.model.MyNativeAdData
import com.windmill.sdk.base.TBError
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.MixAdnData

internal class MeiyueRenderAdData(
    private val nativeAd: NativeManager?,
    private val nativeAdData: MyNativeAdData
) : BaseMeiyueRenderAdData(nativeAd, nativeAdData) {
    companion object {
        private const val TAG = "MeiyueRenderAdData"
    }

    init {
        // Registered in init, so events are forwarded from the moment the wrapper exists.
        nativeAdData.setNativeInfoListener(object : NativeInfoListener {
            override fun onADClicked() {
                AdLogger.log(TAG, "--------onADClicked---------")
                callADClicked()
            }

            // The error text is only logged; every error is reported as ERROR_ADN_SHOW.
            override fun onADError(error: String?) {
                AdLogger.log(TAG, "--------onADError---------")
                callADError(TBError.ERROR_ADN_SHOW)
            }

            override fun onADExposed() {
                AdLogger.log(TAG, "--------onADExposed---------")
                callADExposed()
            }

        })
    }

    /**
     * Builds a new MixAdnData on every call, pairing this wrapper with the raw ad.
     */
    override fun getOriginNativeAdData(): Any? {
        return MixAdnData(this, nativeAdData)
    }
}
