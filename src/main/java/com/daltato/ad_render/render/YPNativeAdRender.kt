/*
 * Draws a self-render ad: createView builds the empty view, renderAdView fills it with one ad.
 */
package com.daltato.ad_render.render

import android.content.Context
import android.view.View
import com.daltato.ad_protocol.NativeAdShowConfig

interface YPNativeAdRender<in T> {
    fun createView(context: Context?, viewType: Int, nativeAdShowConfig: NativeAdShowConfig?): View

    fun renderAdView(view: View?, adData: T?)
}
