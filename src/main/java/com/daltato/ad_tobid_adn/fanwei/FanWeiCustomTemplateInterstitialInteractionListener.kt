/*
 * Forwards PtgAdSdk interaction events from the owner's ad to the owner's WindMill interstitial
 * adapter as video click, show, close and play-error callbacks, and logs each one under the
 * owner's TAG.
 */
package com.daltato.ad_tobid_adn.fanwei

import com.ptg.adsdk.lib.interf.PtgInteractionAd
import com.ptg.adsdk.lib.model.AdError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.daltato.ad_common.AdLogger

class FanWeiCustomTemplateInterstitialInteractionListener(private val owner: FanWeiCustomTemplateInterstitial) :
    PtgInteractionAd.AdInteractionListener {
    override fun onAdClicked() {
        owner.adapter.callVideoAdClick()
        // After the click is reported, the ad held by the owner is closed; if it is null, the call
        // is skipped.
        owner.interstitialAd?.closureInterstitialAd()
        AdLogger.log(owner.TAG, "onAdClicked")
    }

    override fun onAdShow() {
        owner.adapter.callVideoAdShow()
        AdLogger.log(owner.TAG, "onAdShow")
    }

    override fun onAdDismiss() {
        owner.adapter.callVideoAdClosed()
        AdLogger.log(owner.TAG, "onAdDismiss")
    }

    override fun onRenderError(error: AdError?) {
        AdLogger.log(owner.TAG, "onRenderError:$error")
        owner.adapter.callVideoAdPlayError(
            WMAdapterError(
                TBError.ERROR_ADN_SHOW.errorCode,
                error?.toString()
            )
        )
    }
}
