/*
 * Base of a network's self-render native ad: subclasses fill the WMCustomNativeAdData fields (title,
 * images, ...) and bind the host's views to the network's ad; bindImages loads the images.
 */
package com.daltato.ad_tobid_adn

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

abstract class YPNativeRenderAdData : YPNativeAdData() {

    /** Loads the ad's images into the image views in order, the placeholder showing until one loads or when it fails. */
    protected fun bindImages(context: Context?, imageViews: List<ImageView>?, placeholder: Int) {
        context ?: return
        imageViews?.zip(imageUrlList.orEmpty())?.forEach { (view, url) ->
            Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(view)
        }
    }
}
