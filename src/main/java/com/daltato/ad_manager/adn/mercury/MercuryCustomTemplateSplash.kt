/*
 * Loads a Mercury splash for the WindMill splash adapter (bid from its ecpm, then load success),
 * shows it in the host's container and relays show, click and close. Mercury has no bidding notice.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.mercury.sdk.core.splash.SplashAD
import com.mercury.sdk.core.splash.SplashADListener
import com.mercury.sdk.util.ADError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnMixAd

/**
 * Keeps one SplashAD per load. The ready flag gates showAd, so each loaded splash can be shown
 * once.
 */
class MercuryCustomTemplateSplash(private val adapter: WMCustomSplashAdapter) : AdnMixAd {
    private var splashAd: SplashAD? = null
    /**
     * Set only in onADLoaded and cleared by showAd, so a second showAd without a new load is
     * reported as a show error.
     */
    private var ready = false

    override fun isReady(): Boolean = ready

    override fun getChannelObject(): Any? = splashAd

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        if (context == null) {
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "倍业 context is null"))
            return
        }
        // placementId is null when serverExtra lacks the key or holds a non-String value. It is
        // passed to SplashAD as is.
        val placementId = serverExtra?.get("placementId") as? String
        splashAd = SplashAD(context, placementId, object : SplashADListener {
            override fun onADLoaded() {
                AdLogger.log(TAG, "------onADLoaded------")
                ready = true
                // The bid price is the ecpm in string form, or "0" when splashAd or its ecpm is
                // null. The bid is sent before callLoadSuccess.
                adapter.callLoadBiddingSuccess(BidPrice(splashAd?.ecpm?.toString() ?: "0"))
                adapter.callLoadSuccess()
            }

            override fun onNoAD(error: ADError?) {
                AdLogger.log(TAG, "------onNoAD------${error?.msg}")
                adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 $error"))
            }

            override fun onADExposure() {
                adapter.callSplashAdShow()
            }

            override fun onADClicked() {
                adapter.callSplashAdClick()
            }

            override fun onADDismissed() {
                adapter.callSplashAdClosed()
            }
        })
        // fetchAdOnly loads without showing. The splash appears only when showAd passes the host
        // container to splashAd.showAd.
        splashAd?.fetchAdOnly()
    }

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Either a null container or no loaded, unshown ad fails the show through the adapter, and
        // the SDK is never called.
        if (viewGroup == null || !ready) {
            adapter.callSplashAdShowError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "倍业 showAd viewGroup is null 或者未加载"))
            return
        }
        // The flag is cleared before showing, so a repeated showAd call is refused.
        ready = false
        splashAd?.showAd(viewGroup)
    }

    override fun destroy() {
        splashAd?.destroy()
    }

    override fun onDestroy(activity: Activity?) {
        // Activity destruction is handled the same way as destroy, which frees the SDK splash.
        destroy()
    }

    companion object {
        private const val TAG = "MercuryCustomTemplateSplash"
    }
}
