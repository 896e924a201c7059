/*
 * Base of a network's express (template) native ad: the network renders the view, which is kept
 * here and reported through callADRenderSuccess once rendered.
 */
package com.daltato.ad_tobid_adn

import android.view.View

abstract class YPNativeExpressAdData : YPNativeAdData() {

    private var expressAdView: View? = null

    fun setExpressAdView(view: View?) {
        expressAdView = view
    }

    fun getExpressAdView(): View? = expressAdView
}
