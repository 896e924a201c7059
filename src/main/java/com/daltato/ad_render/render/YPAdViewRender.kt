/*
 * The plain full-screen ad view the splash and interstitial renders share: the ad's image, title
 * and text, and one button in the top corner that skips or closes the ad.
 */
package com.daltato.ad_render.render

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daltato.ad_model.YPNativeAdData
import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdShowConfig

/**
 * Subclasses give the corner button's label and what a press does; renderAdView can only fill a
 * view that createView built, since the views travel in the root's tag.
 */
abstract class YPAdViewRender(private val buttonText: String) : YPNativeAdRender<YPNativeAdData> {

    /**
     * The views createView builds, stored in the root's tag so renderAdView reaches them without
     * lookups.
     */
    class AdViewHolder(val image: ImageView, val title: TextView, val desc: TextView, val button: TextView)

    /**
     * Called when the corner button is pressed, with the ad's splash data when it has any.
     */
    protected abstract fun onButtonClick(splashData: YPNativeSplashAdData?)

    /**
     * Builds a white frame holding a vertical column whose image gets all height left after title
     * and text (height 0, weight 1), with the button laid over its top end corner; viewType and
     * nativeAdShowConfig are not read.
     */
    override fun createView(context: Context?, viewType: Int, nativeAdShowConfig: NativeAdShowConfig?): View {
        /**
         * A null context throws IllegalArgumentException with this message instead of building a
         * view.
         */
        val ctx = requireNotNull(context) { "no context to build the ad view" }
        val image = ImageView(ctx).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val title = TextView(ctx).apply { textSize = 20f; setTextColor(Color.BLACK) }
        val desc = TextView(ctx).apply { textSize = 14f; setTextColor(Color.DKGRAY) }
        val button = TextView(ctx).apply {
            text = buttonText
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(0x99, 0, 0, 0))
            setPadding(24, 8, 24, 8)
        }
        val column = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(title, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(desc, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        return FrameLayout(ctx).apply {
            setBackgroundColor(Color.WHITE)
            addView(column, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(button, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
            // renderAdView reads this holder back; any view without it is left untouched.
            tag = AdViewHolder(image, title, desc, button)
        }
    }

    override fun renderAdView(view: View?, adData: YPNativeAdData?) {
        // Does nothing when the view lacks the holder or the ad data is null.
        val holder = view?.tag as? AdViewHolder ?: return
        adData ?: return
        holder.title.text = adData.getTitle()
        holder.desc.text = adData.getDesc()
        adData.bindImageViews(view.context, listOf(holder.image), 0)
        // Image, title and text all take clicks, only the image is handed over as the creative
        // view, and no dislike view is passed.
        adData.bindViewForInteraction(
            view.context, view, listOf(holder.image, holder.title, holder.desc), listOf(holder.image), null
        )
        // Each render replaces the button's listener; ad data that is not splash data passes null,
        // so onButtonClick must cope with null.
        holder.button.setOnClickListener { onButtonClick(adData as? YPNativeSplashAdData) }
    }
}
