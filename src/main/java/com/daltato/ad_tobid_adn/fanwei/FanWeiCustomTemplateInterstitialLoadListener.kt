/*
 * Receives the loaded FanWei interstitial: keeps it on the owner, attaches the owner's interaction
 * listener, then reports the bid (its ecpm) and load success; a load error fails the load.
 */
package com.daltato.ad_tobid_adn.fanwei

import com.ptg.adsdk.lib.interf.PtgInteractionAd
import com.ptg.adsdk.lib.model.AdError
import com.ptg.adsdk.lib.provider.PtgAdNative
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger

class FanWeiCustomTemplateInterstitialLoadListener(
    private val owner: FanWeiCustomTemplateInterstitial
) : PtgAdNative.InteractionExpressAdListener {

    override fun onInteractionAdLoad(ad: PtgInteractionAd) {
        AdLogger.log(owner.TAG, "onInteractionAdLoad")
        owner.interstitialAd = ad
        ad.setInteractionListener(FanWeiCustomTemplateInterstitialInteractionListener(owner))
        owner.adapter.callLoadBiddingSuccess(BidPrice(ad.ecpm.toString()))
        owner.adapter.callLoadSuccess()
    }

    override fun onError(error: AdError) {
        AdLogger.log(owner.TAG, "onError:$error")
        owner.adapter.callLoadFail(WMAdapterError(error.errorCode, "广告加载出错 ${error.message}"))
    }
}
