/*
 * Relays a shown FanWei rewarded video's show, click, complete, reward, error and close to the
 * WindMill reward adapter.
 */
package com.daltato.ad_tobid_adn.fanwei

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd
import com.ptg.adsdk.lib.model.AdError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError

/**
 * Each Ptg callback maps one-to-one onto a call on the reward adapter, and the listener holds no
 * state. The reward verdict passes through unchanged.
 */
class FanWeiRewardAdInteractionListener(
    private val adapter: FanWeiCustomReWard
) : PtgRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        adapter.callVideoAdShow()
    }

    override fun onAdClicked() {
        adapter.callVideoAdClick()
    }

    override fun onAdClose() {
        adapter.callVideoAdClosed()
    }

    override fun onVideoComplete() {
        adapter.callVideoAdPlayComplete()
    }

    override fun onRewardVerify(verified: Boolean) {
        // A failed check is reported as an unverified reward rather than dropped.
        adapter.callVideoAdReward(verified)
    }

    override fun onVideoError(error: AdError?) {
        // The Ptg error's own code is not kept: the code is always ERROR_ADN_SHOW, and the message
        // is the error's text, or null.
        adapter.callVideoAdPlayError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, error?.toString()))
    }
}
