/*
 * Maps one Meiyue self-render ad onto the WindMill native fields (title, images, price) and binds
 * the host's views to it: images through Glide, clicks and exposure through the ad itself.
 */
package com.daltato.ad_manager.adn.meiyue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.my.adpoymer.manager.NativeManager
import com.my.adpoymer.model.MyNativeAdData
import com.daltato.ad_model.ExtNativeAdData
import com.daltato.ad_tobid_adn.YPNativeRenderAdData

open class BaseMeiyueRenderAdData(
    nativeAd: NativeManager?,
    nativeAdData: MyNativeAdData
) : YPNativeRenderAdData(), ExtNativeAdData {

    val myNativeAdData: MyNativeAdData? = nativeAdData

    init {
        title = nativeAdData.title
        desc = nativeAdData.title
        ecpm = nativeAdData.ecpm.toString()
        imageUrlList = nativeAdData.imgList
        iconUrl = nativeAdData.imgList?.firstOrNull()
        adPatternType = if ((nativeAdData.imgList?.size ?: 0) > 1) 3 else 2
        interactionType = 2
        ctaText = "查看详情"
    }

    override fun bindImageViews(context: Context?, imageViews: MutableList<ImageView>?, placeholder: Int) =
        bindImages(context, imageViews, placeholder)

    override fun bindViewForInteraction(
        context: Context?,
        interactionView: View?,
        clickViews: MutableList<View>?,
        creativeViews: MutableList<View>?,
        dislikeView: View?
    ) {
        myNativeAdData?.bindView(interactionView as? ViewGroup, clickViews)
    }
}
