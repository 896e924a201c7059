/*
 * Wraps one ad view produced by the SDK's NativeManager as express ad data. The view is registered
 * when the object is built. render and destroy act on that same view through the shared manager.
 */
package com.daltato.ad_manager.adn.meiyue

import android.util.Log
import android.view.View
import com.my.adpoymer.manager.NativeManager
import com.daltato.ad_tobid_adn.YPNativeExpressAdData

class MeiyueExpressAdData(
    private val nativeExpressAd: NativeManager?,
    private val expressAdView: View
) : YPNativeExpressAdData() {

    init {
        setExpressAdView(expressAdView)
    }

    fun getRenderView(): View {
        return expressAdView
    }

    override fun getOriginNativeAdData(): Any? {
        if (nativeExpressAd == null) return null
        Log.d("getOriginNativeAdData", "Meiyue - adapter:${nativeExpressAd.adapter.javaClass.typeName}")
        return nativeExpressAd.adapter
    }

    override fun render() {
        nativeExpressAd?.NativeRender(expressAdView)
        // Success is reported right after the render call, with 0f width and height, without
        // waiting for any SDK callback.
        callADRenderSuccess(expressAdView, 0f, 0f)
    }

    override fun destroy() {
        nativeExpressAd?.NativeDestory(expressAdView)
    }
}
