/*
 * Maps a self-render NativeAdData onto YPNativeRenderAdData: title, price, image urls and the
 * pattern (3 for three or more images, else one large image). The host binds its image views
 * through Glide and its layout through bindViewForInteraction, which hands the SDK the layout, the
 * clickable views and the subclass's event listener; the dislike view closes the ad.
 */
package com.daltato.ad_tobid_adn.lingju

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.adprof.sdk.api.NativeAdData
import com.adprof.sdk.api.NativeAdEventListener
import com.daltato.ad_tobid_adn.YPNativeRenderAdData

abstract class BaseLingJuRenderAdData(private val nativeAdData: NativeAdData) : YPNativeRenderAdData() {

    init {
        setInteractionType(2)
        setAdPatternType(if (nativeAdData.imageUrls.size >= 3) 3 else 2)
        setTitle(nativeAdData.title)
        setEcpm(nativeAdData.bidPrice.toString())
        setImageUrlList(nativeAdData.imageUrls)
    }

    abstract fun getNativeAdEventListener(): NativeAdEventListener?

    override fun bindImageViews(context: Context?, imageViews: List<ImageView>?, defaultImageRes: Int) =
        bindImages(context, imageViews, defaultImageRes)

    override fun bindViewForInteraction(
        context: Context?,
        view: View?,
        clickableViews: MutableList<View>?,
        creativeViewList: MutableList<View>?,
        disLikeView: View?
    ) {
        nativeAdData.setNativeAdEventListener(getNativeAdEventListener())
        view?.let { nativeAdData.registerViewForInteraction(it, clickableViews) }
        disLikeView?.setOnClickListener { callAdClose() }
    }

    override fun destroy() {
        nativeAdData.destroy()
    }

    override fun getOriginNativeAdData(): Any? = nativeAdData
}
