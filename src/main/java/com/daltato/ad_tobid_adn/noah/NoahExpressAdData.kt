/*
 * Noah express item: the ad's own view is the express view. render() reports it as rendered;
 * shown, clicked and closed events reach this item through NoahCustomNative's ad listener.
 */
package com.daltato.ad_tobid_adn.noah

import android.view.View
import com.noah.api.NativeAd
import com.daltato.ad_tobid_adn.YPNativeExpressAdData

class NoahExpressAdData(
    adapter: NoahCustomNative,
    private val nativeAd: NativeAd,
    private val view: View
) : YPNativeExpressAdData() {

    init {
        setExpressAdView(view)
    }

    override fun getOriginNativeAdData(): Any? = nativeAd

    override fun render() {
        callADRenderSuccess(view, -1f, -2f)
    }

    override fun destroy() {
        nativeAd.destroy()
    }
}
