/*
 * Wraps a WindMill WMNativeAdData and presents it through the YPNativeAdData interface. Simple
 * getters pass values straight through, while the pattern and interaction codes are clamped to
 * known ranges, and app info and images are rebuilt as project model objects. View binding, mute
 * and media calls forward directly to the wrapped ad. The listener setters wrap the caller's
 * listener in WindMill listener types so that it receives the SDK's events, with WindMillError
 * converted to YPAdError. Logo placement and image selection also depend on the network id
 * returned by getNetworkId.
 */
package com.daltato.ad_tobid.data

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.windmill.sdk.WindMillError
import com.windmill.sdk.natives.WMNativeAdData
import com.daltato.ad_common.AdLogger
import com.daltato.ad_model.AdImage
import com.daltato.ad_model.ViewBinder
import com.daltato.ad_model.YPAppInfo
import com.daltato.ad_model.YPNativeAdData
import com.daltato.ad_tobid.convertNetworkId
import com.daltato.ad_tobid.toYPAdError

class YPTobidNativeAdData(
    private val adData: WMNativeAdData
) : YPNativeAdData {
    /**
     * Codes 0 to 4 pass through unchanged, and any other value falls back to 0, so for example 7
     * becomes 0.
     */
    override fun getAdPatternType(): Int = when (adData.adPatternType) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> 0
    }

    /**
     * Codes 0 to 2 pass through unchanged, and any other value, such as 5, becomes 0.
     */
    override fun getInteractionType(): Int = when (adData.interactionType) {
        0 -> 0
        1 -> 1
        2 -> 2
        else -> 0
    }

    override fun getTitle(): String? = adData.title

    override fun getDesc(): String? = adData.desc

    override fun getCTAText(): String? = adData.ctaText

    override fun getAdLogo(): Bitmap? = adData.adLogo

    override fun getIconUrl(): String? = adData.iconUrl

    override fun getNetworkId(): String = adData.networkId.convertNetworkId()

    override fun setAdLogoParams(params: FrameLayout.LayoutParams) {
        // The params are applied only when the network id is "gdt", and for every other network
        // they are dropped.
        if (getNetworkId() == "gdt"){
            adData.setAdLogoParams(params)
        }

    }

    override fun registerViewBidder(viewBinder: ViewBinder) {
        if (getNetworkId() == "gm") {
            viewBinder.layoutId
        }
    }

    override fun getAppInfo(): YPAppInfo? {
        // Returns null at once when the SDK has no app info, so YPAppInfo is only built from a
        // non-null source.
        if (adData.appInfo == null) return null

        // A package size of 0 or less is stored as null rather than as a number.
        return adData.appInfo.let {
            YPAppInfo(
                it.appName,
                it.appVersion,
                it.appPackageSize.takeIf { size -> size > 0 },
                it.developerName,
                it.privacyUrl,
                it.permissionInfoUrl,
                it.functionDescUrl
            )
        }

    }

    override fun getImageList(): List<AdImage>? {
        // When the network is "oppo" and the pattern is 1, the icon URL becomes the only image,
        // with size 0x0 and marked valid, and the result is null if there is no icon URL.
        if (getNetworkId() == "oppo" && getAdPatternType() == 1){
            AdLogger.adTobidLog("oppo adn 小图特殊处理")
            return adData.iconUrl?.let { arrayListOf(AdImage(0,0, it, true)) }
        }
        val list = adData.imageList
        // The structured imageList is preferred, and null entries in it are skipped. If that list
        // is null or empty, the method falls back to imageUrlList with 0x0 sizes, and it returns
        // null when both are missing or empty.
        return if (list.isNullOrEmpty()) adData.imageUrlList?.takeIf { it.isNotEmpty() }?.map { AdImage(0, 0, it, true) }
        else list.filterNotNull().map { AdImage(it.width, it.height, it.imageUrl, it.isValid) }
    }

    override fun getVideoWidth(): Int {
        return adData.videoWidth
    }

    override fun getVideoHeight(): Int {
        return adData.videoHeight
    }

    override fun bindImageViews(context: Context, imageViews: List<ImageView>, defaultImageRes: Int) {
        adData.bindImageViews(context, imageViews, defaultImageRes)
    }

    override fun bindViewForInteraction(
        context: Context,
        view: View,
        clickableViews: List<View?>,
        creativeViews: List<View?>,
        disLikeView: View?
    ) {
        adData.bindViewForInteraction(context, view, clickableViews, creativeViews, disLikeView)
    }

    override fun bindMediaView(context: Context, mediaLayout: ViewGroup) {
        adData.bindMediaView(context, mediaLayout)
    }

    override fun setVideoMute(mute: Boolean) {
        adData.setVideoMute(mute)
    }

    override fun setMediaListener(listener: YPNativeAdData.YPNativeADMediaListener) {
        // Each SDK media callback is forwarded one-to-one, and a null error stays null after
        // conversion.
        adData.setMediaListener(object : WMNativeAdData.WMNativeADMediaListener {
            override fun onVideoLoad() {
                listener.onVideoLoad()
            }

            override fun onVideoError(error: WindMillError?) {
                listener.onVideoError(error?.toYPAdError())
            }

            override fun onVideoStart() {
                listener.onVideoStart()
            }

            override fun onVideoPause() {
                listener.onVideoPause()
            }

            override fun onVideoResume() {
                listener.onVideoResume()
            }

            override fun onVideoCompleted() {
                listener.onVideoCompleted()
            }

        })
    }

    override fun setInteractionListener(listener: YPNativeAdData.YPNativeAdInteractionListener) {
        // The caller's listener is wrapped in InteractionListenerAdapter before it is registered
        // with the SDK.
        adData.setInteractionListener(InteractionListenerAdapter(listener))
    }

}
