/*
 * Maps one FanWei self-render ad onto the WindMill native fields (title, images, price) and binds
 * the host's views to it: images through Glide, clicks and exposure through the ad itself.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.YPNativeRenderAdData

/**
 * init fills the base fields once from the Ptg ad. The host then calls bindImageViews and
 * bindViewForInteraction, and destroy releases the ad through a UI-thread post. The ad's
 * interaction listener is set separately, through setNativeAdEventListener.
 */
open class BaseFanWeiRenderAdData(
    context: Context,
    private val ptgAd: PtgNativeExpressAd
) : YPNativeRenderAdData() {

    init {
        title = ptgAd.title
        // The Ptg ad's title also serves as the description.
        desc = ptgAd.title
        ecpm = ptgAd.ecpm.toString()
        imageUrlList = ptgAd.imageUrls
        iconUrl = ptgAd.imageUrls?.firstOrNull()
        // More than one image gives pattern 3, otherwise 2. For example, two urls give 3, while
        // one url or none give 2.
        adPatternType = if ((ptgAd.imageUrls?.size ?: 0) > 1) 3 else 2
        interactionType = 2
        ctaText = "查看详情"
    }

    fun setNativeAdEventListener(listener: PtgNativeExpressAd.AdInteractionListener) {
        ptgAd.setExpressInteractionListener(listener)
    }

    override fun getOriginNativeAdData(): Any? = ptgAd

    override fun bindImageViews(context: Context?, imageViews: MutableList<ImageView>?, placeholder: Int) =
        bindImages(context, imageViews, placeholder)

    override fun bindViewForInteraction(
        context: Context?,
        interactionView: View?,
        clickViews: MutableList<View>?,
        creativeViews: MutableList<View>?,
        dislikeView: View?
    ) {
        // An interaction view that is not a ViewGroup is passed as null, and the creative and
        // dislike views are not handed to the ad.
        ptgAd.bindView(interactionView as? ViewGroup, clickViews)
    }

    override fun destroy() {
        ThreadUtils.runOnUIThread { ptgAd.destroy() }
    }
}
