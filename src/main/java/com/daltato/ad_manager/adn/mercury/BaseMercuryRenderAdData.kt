/*
 * Maps one Mercury self-render ad onto the WindMill native fields (title, images, price) and binds
 * the host's views to it: images through Glide, clicks and exposure through the ad itself.
 */
package com.daltato.ad_manager.adn.mercury

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.mercury.sdk.core.nativ.NativeAD
import com.mercury.sdk.core.nativ.NativeADData
import com.daltato.ad_model.ExtNativeAdData
import com.daltato.ad_tobid_adn.MixAdnData
import com.daltato.ad_tobid_adn.YPNativeRenderAdData

open class BaseMercuryRenderAdData(
    nativeAd: NativeAD?,
    private val adData: NativeADData
) : YPNativeRenderAdData(), ExtNativeAdData {

    init {
        title = adData.title
        desc = adData.title
        ecpm = adData.ecpm.toString()
        imageUrlList = adData.imgList
        iconUrl = adData.imgList?.firstOrNull()
        adPatternType = if ((adData.imgList?.size ?: 0) > 1) 3 else 2
        interactionType = 2
        ctaText = "查看详情"
    }

    override fun getOriginNativeAdData(): Any? = MixAdnData(this, adData)

    override fun bindImageViews(context: Context?, imageViews: MutableList<ImageView>?, placeholder: Int) =
        bindImages(context, imageViews, placeholder)

    override fun bindViewForInteraction(
        context: Context?,
        interactionView: View?,
        clickViews: MutableList<View>?,
        creativeViews: MutableList<View>?,
        dislikeView: View?
    ) {
        adData.bindAdToView(interactionView, clickViews)
    }
}
