/*
 * Reports a native splash's exposure, click, render and error to its platform ad's status manager
 * with type code 1. A click also waits for the user to come back from the landing page or the
 * download dialog, which closes the splash.
 */
package com.daltato.ad_core.splash

import android.content.Context
import android.view.View
import com.daltato.ad_tobid.additionData
import com.daltato.ad_tobid.native_show.NativeSplashClickHookUtils
import com.daltato.ad_tobid.toYPAdError
import com.daltato.ad_tobid.toYPAdInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

class NativeSplashInteractionListener(
    private val platformAd: TobidPlatformNativeSplashAd,
    private val id: String,
    private val context: Context?
) : WMNativeAdData.NativeAdInteractionListener {

    override fun onADExposed(adInfo: AdInfo?) {
        platformAd.mAdInfo = adInfo?.toYPAdInfo()
        platformAd.drawNativeAdSuccess = true
        platformAd.adStatusManager.onShowSuccess(1, platformAd.mAdInfo)
    }

    override fun onADClicked(adInfo: AdInfo?) {
        platformAd.adStatusManager.onClick(1, adInfo?.toYPAdInfo()?.additionData(platformAd.tobidSplashAd))
        context?.let {
            NativeSplashClickHookUtils.setAdConfirmDialogListener(id, it) {
                platformAd.adStatusManager.onClose(1, platformAd.mAdInfo)
            }
        }
    }

    override fun onADRenderSuccess(adInfo: AdInfo?, view: View?, width: Float, height: Float) {
        platformAd.drawNativeAdSuccess = true
        platformAd.adStatusManager.onRenderSuccess(adInfo?.toYPAdInfo(), view, width, height)
    }

    override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
        NativeSplashClickHookUtils.clear(id)
        platformAd.adStatusManager.onShowError(1, error?.toYPAdError())
    }
}
