/*
 * Adapts an Octopus native ad response to the shared render-data model. The constructor derives
 * the interaction kind, layout pattern, image URLs, call-to-action text and price, plus privacy
 * info for download ads. The bind methods then use the stored response and the derived pattern to
 * load images, attach the SDK's click tracking and add the video view. Subclasses supply the event
 * listener, and the interaction wrapper forwards each SDK event to it.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.octopus.ad.NativeAdResponse
import com.octopus.ad.R
import com.windmill.sdk.base.TBError
import com.windmill.sdk.core.api.ad.feed.WMImage
import com.windmill.sdk.natives.WMNativePrivacyInfo
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.YPNativeRenderAdData

/**
 *  章鱼 RenderData
 */
open class BaseZhangYuRenderAdData constructor(private val nativeAdResponse: NativeAdResponse) :
    YPNativeRenderAdData() {
    // 1: 下载类, 2: 浏览类
    private val interaction: Int = if (nativeAdResponse.interactionType == 2) {
        // Response type 2 maps to 1 (download). Any other value maps to 2 (browse).
        1
    } else {
        2
    }

    // 4: 视频, 2: 大图, 3: 组图, 0: 未知
    private val patternType: Int

    /**
     * Stays null until a subclass sets it. Events that arrive while it is null are dropped.
     */
    private var nativeAdEventListener: DoClickButNoCallbackNativeAdEventListener? = null
    private val imageUrls: List<String>?

    init {

        // The order sets precedence. A video with a single image URL is 4, and a non-empty single
        // URL beats a list, giving 2.
        patternType = when {
            nativeAdResponse.isVideo -> 4
            !TextUtils.isEmpty(nativeAdResponse.imageUrl) -> 2
            !nativeAdResponse.imageUrls.isNullOrEmpty() -> 3
            else -> 0
        }

        // The list is preferred when it is non-empty. Otherwise a non-blank single URL is wrapped
        // as a one-item list, and if neither exists the value is null.
        imageUrls = nativeAdResponse.imageUrls?.takeIf {
            it.isNotEmpty()
        } ?: nativeAdResponse.imageUrl?.takeIf {
            it.isNotBlank()
        }?.let {
            mutableListOf(it)
        }

        interactionType = interaction
        adPatternType = patternType



        title = nativeAdResponse.title
        desc = nativeAdResponse.description
        iconUrl = nativeAdResponse.iconUrl
        // The text follows the mapped interaction, so response type 2 gets the download label.
        ctaText = if (interaction == 2) {
            "查看详情"
        } else {
            "开始下载"
        }
        // A numeric price becomes its decimal string, for example 150 becomes "150".
        ecpm = nativeAdResponse.price.toString()
        imageUrlList = imageUrls
        // Built only from the URL list, so an ad with just a single image URL gets a null image
        // list.
        imageList = calcImageList()

        // Only download ads that carry compliance info get app privacy data. The size is passed as
        // 0.
        if (interaction == 1) {
            nativeAdResponse.complianceInfo?.let {
                appInfo = WMNativePrivacyInfo(
                    it.appName,
                    it.appVersion,
                    0L,
                    null,
                    it.developerName,
                    it.privacyUrl,
                    null,
                    it.permissionsUrl,
                    it.functionDescUrl
                )
            }
        }
    }

    /**
     * Every image reports the response-wide picture width and height and is always valid, whatever
     * its URL.
     */
    private fun calcImageList(): List<WMImage>? {
        return nativeAdResponse.imageUrls?.takeIf {
            it.isNotEmpty()
        }?.map { url ->
            object : WMImage {
                override fun getHeight(): Int {
                    return nativeAdResponse.pictureHeight
                }

                override fun getWidth(): Int {
                    return nativeAdResponse.pictureWidth
                }

                override fun getImageUrl(): String {
                    return url
                }

                override fun isValid(): Boolean {
                    return true
                }

            }
        }?.toMutableList()
    }

    /**
     * Events are looked up at the moment they fire, so setting the listener after binding still
     * takes effect.
     */
    protected fun setNativeAdEventListener(listener: DoClickButNoCallbackNativeAdEventListener) {
        this.nativeAdEventListener = listener
    }

    override fun getOriginNativeAdData(): Any {
        return nativeAdResponse
    }

    override fun bindImageViews(
        context: Context?,
        imageViews: MutableList<ImageView>?,
        placeholder: Int
    ) {
        AdLogger.log(TAG, "bindImageViews()")
        // A null context returns without reporting an error.
        context ?: return
        if (imageUrls.isNullOrEmpty()) {
            callADError(TBError(-1, "章鱼显示图片为空"))
            return
        }

        if (imageViews.isNullOrEmpty()) {
            callADError(TBError(-1, "章鱼显示图片为空"))
            return
        }

        // Pattern 4 (video) loads no images here, because video goes through bindMediaView.
        when (patternType) {
            0, 2 -> {
                val imageView = imageViews.first()
                val imageUrl = imageUrls.first()
                val options = RequestOptions()
                    .placeholder(placeholder)
                    .error(placeholder)
                Glide.with(context).load(imageUrl)
                    .apply(options)
                    .into(imageView)
            }

            3 -> {
                // For example, 3 views and 5 URLs load the first 3 URLs into the views in order,
                // and extra URLs or views are ignored.
                val length = Math.min(imageViews.size, imageUrls.size)
                for (i in 0 until length) {
                    val imageUrl = imageUrls[i]
                    val options = RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                    Glide.with(context).load(imageUrl)
                        .apply(options)
                        .into(imageViews[i])
                }
            }
        }
    }

    override fun bindViewForInteraction(
        context: Context?,
        interactionView: View?,
        clickViews: MutableList<View>?,
        creativeViews: MutableList<View>?,
        dislikeView: View?
    ) {
        AdLogger.log(TAG, "bindViewForInteraction()")
        // A null interaction view fails this check too and is reported as an error.
        if (interactionView !is ViewGroup) {
            callADError(TBError(-1, "章鱼交互容器不是ViewGroup"))
            return
        }

        // The wrapper reads nativeAdEventListener at each event instead of capturing it. The
        // dislike view, if present, is passed as a one-item list.
        nativeAdResponse.bindUnifiedView(
            interactionView,
            clickViews,
            if (dislikeView == null) null else arrayListOf(dislikeView),
            object : DoClickButNoCallbackNativeAdEventListener() {
                override fun onAdClick() {
                    nativeAdEventListener?.onAdClick()
                }

                override fun onAdClose() {
                    nativeAdEventListener?.onAdClose()
                }

                override fun onNoCallback() {
                    nativeAdEventListener?.onNoCallback()
                }

                override fun onAdRenderFailed(errorCode: Int) {
                    nativeAdEventListener?.onAdRenderFailed(errorCode)
                }

                override fun onADExposed() {
                    nativeAdEventListener?.onADExposed()
                }
            })
    }

    /**
     * The video view starts fully transparent. A VideoView is muted once prepared and then fades
     * in after 128 ms.
     */
    override fun bindMediaView(context: Context?, videoLayout: ViewGroup?) {
        nativeAdResponse.getVideoView(context)?.let { view ->
            view.id = R.id.ad_video
            view.alpha = 0f
            if (view is android.widget.VideoView) {
                view.setOnPreparedListener { mp ->
                    mp.setVolume(0f, 0f)
                    view.animate()
                        .alpha(1f)
                        .setStartDelay(128L)
                        .start()
                }
            }
            // When the layout is null, the view is created but never attached.
            videoLayout?.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            )
        }

    }

    override fun destroy() {
        // Posted to the UI thread, so destroy may be called from any thread.
        ThreadUtils.runOnUIThread {
            nativeAdResponse.destroy()
        }
    }

    companion object {
        private const val TAG = "BaseZhangYuRenderAdData"
    }


}
