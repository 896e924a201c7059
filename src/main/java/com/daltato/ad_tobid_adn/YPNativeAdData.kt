/*
 * Gives subclasses of WMCustomNativeAdData simpler names for reporting an ad's lifecycle to the
 * SDK. Each helper forwards to the matching WMCustomNativeAdData callback for show, click, show
 * error, render success or dislike.
 */
package com.daltato.ad_tobid_adn

import android.view.View

import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdData

abstract class YPNativeAdData : WMCustomNativeAdData(){

    fun callADExposed() {
        callNativeAdShow()
    }

    fun callADClicked() {
        callNativeAdClick()
    }

    fun callADError(error: WindMillError){
        // The error code and message are copied into a WMAdapterError before the show error is
        // reported.
        callNativeAdShowError(WMAdapterError(error.errorCode, error.message))
    }

    fun callADRenderSuccess(adView: View?, width: Float, height: Float) {
        callNativeAdRenderSuccess(adView, width, height)
    }

    fun callAdClose() {
        // A close is reported as a dislike selection with position 0, the text "关闭" and the flag
        // set to true.
        callNativeAdDislikeSelect(0, "关闭", true)
    }
}
