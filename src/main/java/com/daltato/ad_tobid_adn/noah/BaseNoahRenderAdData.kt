/*
 * Adapts a com.noah.api NativeAd and its NativeAssets to the YPNativeRenderAdData model used for
 * self-rendered feed ads. At construction, the property initializers work out the interaction
 * type, pattern type and cover URLs. The init block then passes these, with title, description,
 * icon, button text, price and image objects, to the base class setters. The host later calls
 * bindImageViews to load covers with Glide, bindViewForInteraction to wrap its layout in a
 * NativeAdView and register clicks, and bindMediaView for video. destroy releases only the
 * MediaView.
 */
package com.daltato.ad_tobid_adn.noah

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.noah.api.MediaView
import com.noah.api.NativeAd
import com.noah.api.NativeAdView
import com.noah.common.Image
import com.windmill.sdk.core.api.ad.feed.WMImage
import com.windmill.sdk.natives.WMNativePrivacyInfo
import com.daltato.ad_tobid_adn.YPNativeRenderAdData
import kotlin.math.min

open class BaseNoahRenderAdData(
    private val nativeAd: NativeAd?,
    protected val nativeAdData: NativeAd.NativeAssets,
) :
    YPNativeRenderAdData() {

    /**
     * Set by bindMediaView, and each call replaces it, so destroy reaches only the MediaView from
     * the latest call.
     */
    private var mediaView: MediaView? = null

    /**
     * 应用类广告为1，其他为2
     */
    private val interaction = if (nativeAdData.isAppAd) 1 else 2

    /**
     * 4为视频；1、2只绑定第一张图片；3绑定多张图片；其余为0
     */
    private val patternType = calcAdPatternType()

    /**
     * Computed once and reused by bindImageViews. Entries may be null when a cover in covers has
     * no url, and the list is null when there are neither covers nor a non-blank single cover.
     */
    private val imageUrls: List<String?>? = calcImageUrlList()

    /**
     * 计算广告类型
     */
    private fun calcAdPatternType(): Int {
        // A video creative always yields 4 whatever its createType, which is why video is checked
        // first.
        return if (nativeAdData.isVideo) {
            4
        } else {
            // createType 1 and 9 map to 2 and createType 2 maps to 1, and both results bind only
            // the first image. 3 stays 3 for several images, and any other value gives 0, for
            // which bindImageViews binds nothing.
            when (nativeAdData.createType) {
                1 -> 2
                2 -> 1
                3 -> 3
                9 -> 2
                else -> 0
            }
        }
    }

    /**
     * 计算广告点击按钮显示的文本
     */
    private fun calcCTAText(): String {
        val callToAction = nativeAdData.callToAction
        // A null or blank call-to-action falls back by interaction: 2 gives the details text and 1
        // gives the download text.
        return if (callToAction.isNullOrBlank()) {
            if (interaction == 2) "查看详情" else "开始下载"
        } else {
            callToAction
        }
    }

    /**
     * 获取封面图url集合
     */
    private fun calcImageUrlList(): List<String?>? {
        // covers wins when it has entries; otherwise the single cover is used, but only when its
        // url is not blank.
        return if (nativeAdData.covers.isNullOrEmpty()) {
            nativeAdData.cover?.url?.takeUnless { it.isNullOrBlank() }?.let { mutableListOf(it) }
        } else {
            nativeAdData.covers?.map { it.url }?.toMutableList()
        }
    }

    /**
     * 获取多个图片Width\Height\imageUrl
     */
    private fun makeWMImage(img: Image) = object : WMImage {
        override fun getHeight(): Int {
            return img.height
        }

        override fun getWidth(): Int {
            return img.width
        }

        override fun getImageUrl(): String {
            return img.url
        }

        // Every wrapped image reports itself valid, without checking its url or size.
        override fun isValid(): Boolean {
            return true
        }
    }

    /**
     * Makes the same covers-then-cover choice as calcImageUrlList, but keeps the single cover even
     * when its url is blank, so the two lists can differ.
     */
    private fun calcImageList(): List<WMImage>? {
        return if (nativeAdData.covers.isNullOrEmpty()) {
            nativeAdData.cover?.let { mutableListOf(it) }
        } else {
            nativeAdData.covers
        }?.map { makeWMImage(it) }?.toMutableList()
    }

    /**
     * Runs after the property initializers above, so interaction, patternType and imageUrls are
     * already set here.
     */
    init {
        setInteractionType(interaction)
        setAdPatternType(patternType)
        setTitle(nativeAdData.title)
        setDesc(nativeAdData.description)
        setIconUrl(nativeAdData.icon?.url)
        setCTAText(calcCTAText())
        // A missing ad or price reports an ecpm of "0"; otherwise the price's string form is used.
        setEcpm(nativeAd?.price?.toString() ?: "0")
        setImageUrlList(imageUrls)
        setImageList(calcImageList())
        // Only app ads fetch download info, and when the callback delivers null the app info stays
        // unset.
        if (interaction == 1) {
            nativeAd?.fetchDownloadApkInfo { downloadApkInfo ->
                downloadApkInfo ?: return@fetchDownloadApkInfo
                setAppInfo(downloadApkInfo.run {
                    WMNativePrivacyInfo(
                        appName,
                        versionName,
                        0L,
                        null,
                        authorName,
                        privacyAgreementUrl,
                        null,
                        permissionUrl,
                        functionDescUrl
                    )
                })
            }
        }
    }

    /**
     * Glide加载网络图片
     */
    private fun imageBind(
        context: Context,
        placeHolderResId: Int,
        url: String?,
        imageView: ImageView?
    ) {
        // A null url or view skips loading and leaves the ImageView as it is; the placeholder also
        // stands in when loading fails.
        if (url == null || imageView == null) return
        Glide.with(context).load(url).apply(
            RequestOptions().placeholder(placeHolderResId).error(placeHolderResId)
        ).into(imageView)
    }

    /**
     * 绑定自己布局中的ImageView
     */
    override fun bindImageViews(
        context: Context?,
        imageViews: List<ImageView>?,
        defaultImageRes: Int
    ) {
        context ?: return
        // Patterns 4 and 0 bind nothing here; video content is shown through bindMediaView
        // instead.
        when (patternType) {
            1, 2 -> {
                imageBind(
                    context = context,
                    placeHolderResId = defaultImageRes,
                    url = imageUrls?.firstOrNull(),
                    imageView = imageViews?.firstOrNull()
                )
            }
            3 -> {
                imageUrls ?: return
                if (imageUrls.isNotEmpty() && !imageViews.isNullOrEmpty()) {
                    // Binds url and view in pairs up to the shorter list; for example 3 urls and 2
                    // views load only the first two urls.
                    for (i in 0 until min(imageViews.size, imageUrls.size)) {
                        imageBind(context, defaultImageRes, imageUrls[i], imageViews[i])
                    }
                }
            }
        }
    }

    /**
     * 绑定自己布局中的View，该方法中的[creativeViewList]参数无效
     */
    override fun bindViewForInteraction(
        context: Context?,
        view: View?,
        clickableViews: MutableList<View>?,
        creativeViewList: MutableList<View>?,
        disLikeView: View?
    ) {
        // Without a context or a view no interaction is registered, but the dislike view still
        // closes the ad.
        if (context == null || view == null) {
            disLikeView?.setOnClickListener {
                Tracker.onClick(it)
                callAdClose()
            }
            return
        }
        // A view already wrapped by an earlier call is reused, so binding again does not nest
        // NativeAdViews.
        var nativeAdView = (view.parent as? NativeAdView)
        if (nativeAdView == null) {
            nativeAdView = NativeAdView(context)
            // The wrapper takes over the view's own layout params, or match-parent width and
            // wrap-content height when the view has none.
            val layoutParams =
                view.layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            ((view.parent) as? ViewGroup)?.run {
                // Removing the view before adding the wrapper at the same index keeps the sibling
                // order; the view then becomes the wrapper's custom view.
                val index = indexOfChild(view)
                removeView(view)
                addView(nativeAdView, index, layoutParams)
            }
            nativeAdView.setCustomView(view)
            nativeAd?.run { nativeAdView.setNativeAd(this) }
            nativeAdView.visibility = View.VISIBLE
        }
        // Runs for both a new and a reused wrapper; a null clickable list becomes an empty list
        // for the second argument.
        nativeAd?.registerViewForInteraction(
            nativeAdView,
            clickableViews ?: mutableListOf(),
            clickableViews
        )
        disLikeView?.setOnClickListener {
            Tracker.onClick(it)
            callAdClose()
        }
    }

    /**
     * 绑定Noah媒体View
     */
    override fun bindMediaView(context: Context?, mediaLayout: ViewGroup?) {
        // Every call builds a new MediaView, attaches the ad and adds it to mediaLayout at full
        // width, centred.
        mediaView = MediaView(context)
        nativeAd?.run { mediaView?.setNativeAd(this) }
        mediaLayout?.addView(
            mediaView as View,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
    }

    override fun destroy() {
        mediaView?.destroy()
    }

    /**
     * Exposes the raw NativeAd, which is null when this object was built without one.
     */
    override fun getOriginNativeAdData(): Any? {
        return nativeAd
    }
}
