/*
 * Adapts the Tobid full splash ad to AbsPlatformAd: loadAd creates a TobidSplashAd, maps its
 * WMSplashAdListener callbacks onto adStatusManager with type code 2, attaches the status and
 * material listeners and starts the load. SDK AdInfo values are converted with toYPAdInfo and
 * errors with toYPAdError before they are reported. showAd only delegates to the wrapper, and
 * destroy clears it so isReady becomes false.
 */
package com.daltato.ad_core.splash

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.WMSplashAdListener
import com.daltato.ad_core.AbsPlatformAd
import com.daltato.ad_core.pointer.AnalyzePointerUtils
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_tobid.TobidSplashAd
import com.daltato.ad_tobid.additionData
import com.daltato.ad_tobid.toYPAdError
import com.daltato.ad_tobid.toYPAdInfo

class TobidPlatformSplashAd(disablePointer: Boolean = false) : AbsPlatformAd(disablePointer) {
    /**
     * Replaced on each loadAd; null before the first load and after destroy.
     */
    private var tobidSplashAd: TobidSplashAd? = null

    override fun loadAd(activity: FragmentActivity?, nativeAdConfig: NativeAdConfig) {
        adStatusManager.onLoadStart(2)
        tobidSplashAd = TobidSplashAd()
        tobidSplashAd?.setWMSplashAdListener(object : WMSplashAdListener {
            // Show success and failure come from the SDK's present callbacks, reported separately
            // from load results.
            override fun onSplashAdSuccessPresent(adInfo: AdInfo?) {
                adStatusManager.onShowSuccess(
                    2,
                    adInfo?.toYPAdInfo()
                )
            }

            override fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?) {
                adStatusManager.onShowError(
                    2,
                    error?.toYPAdError()
                )
            }

            override fun onSplashAdSuccessLoad(placementId: String?) {
                // Price is taken from the wrapper's bid info, not from the callback, and is null
                // when no bid info exists.
                val adInfo = tobidSplashAd?.adBidSuccessInfo
                val price = adInfo?.ecpm
                Log.d(
                    "TobidAd",
                    "tobidSplashAd - getNetworkId:" + adInfo?.networkId + " ecpm:" + price
                )
                // The bid price is reported first, then load success with the same bid info.
                callOnBidPrice(price)
                adStatusManager.onLoadSuccess(2, adInfo)
            }

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                adStatusManager.onLoadError(2, error?.toYPAdError())
            }

            override fun onSplashAdClicked(adInfo: AdInfo?) {
                // Click info is enriched by additionData using the wrapper itself.
                adStatusManager.onClick(
                    2, adInfo?.toYPAdInfo()?.additionData(
                        tobidSplashAd
                    )
                )
            }

            override fun onSplashClosed(adInfo: AdInfo?) {
                adStatusManager.onClose(2, adInfo?.toYPAdInfo())
            }

        })
        tobidSplashAd?.adSourceStatusListener = adSourceStatusListener
        // Both listeners are attached before loadAd so the load's own events reach them.
        tobidSplashAd?.iAdMaterialListener = adMaterialListener
        activity?.let { tobidSplashAd?.loadAd(it, nativeAdConfig) }
        // Issued after the load request, with the placement id and ad location taken from the
        // config.
        AnalyzePointerUtils.requestAdOnNoInit(
            2,
            nativeAdConfig.adConfig.placementId,
            nativeAdConfig.adConfig.adLocation
        )
    }

    override fun showAd(
        adContainer: ViewGroup?,
        activity: FragmentActivity?,
        adShowExtraConfig: AdShowExtraConfig?
    ) {
        adContainer?.let { tobidSplashAd?.showAd(it, activity) }
    }

    override fun isReady(): Boolean {
        return tobidSplashAd?.isReady() == true
    }

    override fun destroy() {
        super.destroy()
        tobidSplashAd?.destroy()
        // Dropping the wrapper after destroy makes isReady false and getAdBidSuccessInfo null.
        tobidSplashAd = null
    }

    override fun canShowSecondPriceAd(): Boolean? {
        return null
    }

    override fun getAdType(): Int {
        return 2
    }

    override fun getAdBidSuccessInfo(): AdBidSuccessEntity? {
        return tobidSplashAd?.adBidSuccessInfo
    }
}
