/*
 * Hosts a single ad view and caps its height at a limit read from XML attributes: either a fixed
 * dimension or the width times a ratio. When the height spec is not exact, the children are
 * measured and their heights summed. A sum over the cap collapses the layout to zero height, and a
 * positive height fires onAdShowListener with true. Exact heights go to FrameLayout, clipped to
 * the cap. replaceView and removeAllView change children without a layout pass unless asked, and
 * addViewInLayout refuses a second child.
 */
package com.daltato.ad_protocol.draw

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.daltato.ad_common.AdLogger
import com.daltato.ad_protocol.R
import com.daltato.utils.system.window.DensityUtils
import com.daltato.utils.system.window.ScreenTool

class AutoAdFeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_HEIGHT_TYPE_WH_POINT = 2
        private const val MAX_HEIGHT_TYPE_DIMEN = 1
        private const val TAG = "AutoAdFeedLayout"
    }

    /**
     * Only MAX_HEIGHT_TYPE_DIMEN uses maxHeight as the cap; any other value switches to the ratio
     * path based on whPoint.
     */
    private var maxHeightType = MAX_HEIGHT_TYPE_DIMEN

    /**
     * Default cap of 135dp in pixels, kept when there are no attrs or no max_height attribute.
     */
    private var maxHeight = DensityUtils.dp2px(context, 135f).toFloat()

    private var whPoint = 1f

    /**
     * Fallback cap for ratio mode, set to the screen width in pixels only when attrs are given;
     * otherwise it stays 0.
     */
    private var defaultMaxHeight = 0

    /**
     * Called with true on every non-exact measure pass that ends with a positive height, so it can
     * fire more than once; onDestroy clears it.
     */
    var onAdShowListener: ((Boolean) -> Unit)? = null

    init {
        if (attrs != null) {
            defaultMaxHeight = ScreenTool.getScreenWidth(context)
            val array = resources.obtainAttributes(attrs, R.styleable.AutoAdFeedLayout)
            maxHeightType =
                array.getInt(R.styleable.AutoAdFeedLayout_max_height_type, MAX_HEIGHT_TYPE_DIMEN)
            if (maxHeightType == MAX_HEIGHT_TYPE_DIMEN) {
                maxHeight = array.getDimension(
                    R.styleable.AutoAdFeedLayout_max_height,
                    maxHeight
                )
            } else {
                whPoint = array.getFloat(R.styleable.AutoAdFeedLayout_wh_point, 1f)
            }
            // The TypedArray must be recycled once the values are read.
            array.recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        val realMaxHeight = getRealMaxHeight(widthMeasureSpec)
        AdLogger.log(TAG, "realMaxHeight=$realMaxHeight")
        if (mode != MeasureSpec.EXACTLY) {
            var maxHeightForChild = 0f
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each child gets the parent's own specs with no space used, so each may claim the
                // full height; the heights are summed, not maxed.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                AdLogger.log(TAG, "广告宽度为=${child.measuredWidth}")
                AdLogger.log(TAG, "广告高度为=${child.measuredHeight}")
                maxHeightForChild += child.measuredHeight
            }
            // E.g. a 135dp cap is 405px at density 3; a 500px child exceeds it, so the height
            // becomes 0 and the ad is hidden rather than oversized.
            if (maxHeightForChild > realMaxHeight) {
                maxHeightForChild = 0F
                AdLogger.log(TAG, "广告高度异常，高度重置为0")
                AdLogger.adTobidLog("广告高度异常，高度重置为0")
            }
            val width = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
            // Under AT_MOST this clips to the spec size; under UNSPECIFIED the summed height is
            // used as is.
            val height = View.resolveSize(maxHeightForChild.toInt(), heightMeasureSpec)
            setMeasuredDimension(width, height)
            if (maxHeightForChild.toInt() > 0) {
                onAdShowListener?.invoke(true)
            }
        } else if (size <= realMaxHeight) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(size, mode)
            )
        } else {
            // An exact height above the cap is replaced by the cap, truncated to an int.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(realMaxHeight.toInt(), mode)
            )
        }
    }

    /**
     * Ratio example: whPoint 0.5 with an exact width of 1080 gives 540; a whPoint above 2 or a
     * non-exact width falls back to defaultMaxHeight.
     */
    private fun getRealMaxHeight(widthMeasureSpec: Int): Float {
        return when {
            maxHeightType == MAX_HEIGHT_TYPE_DIMEN -> {
                maxHeight
            }
            whPoint > 2 -> {
                defaultMaxHeight.toFloat()
            }
            else -> {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                val size = MeasureSpec.getSize(widthMeasureSpec)
                if (mode == MeasureSpec.EXACTLY) {
                    whPoint * size
                } else {
                    defaultMaxHeight.toFloat()
                }
            }
        }
    }

    /**
     * Clears first so the single-child check in addViewInLayout cannot throw, then adds the child
     * at index 0 with no layout request unless isRequestLayout is true.
     */
    fun replaceView(child: View, isRequestLayout: Boolean = false) {
        safeRemoveAllChildren()
        val params = child.layoutParams ?: generateDefaultLayoutParams()
        requireNotNull(params) { "generateDefaultLayoutParams() cannot return null  " }
        addViewInLayout(child, 0, params)
        if (isRequestLayout) {
            requestLayout()
        }
    }

    fun removeAllView(isRequestLayout: Boolean = false) {
        safeRemoveAllChildren()
        if (isRequestLayout) {
            requestLayout()
        }
    }

    /**
     * If the in-layout removal throws, this falls back to removeAllViews, which also requests a
     * layout.
     */
    private fun safeRemoveAllChildren() {
        try {
            removeAllViewsInLayout()
        } catch (t: Throwable) {
            AdLogger.log(TAG, "removeAllViewsInLayout 失败，降级 removeAllViews：${t.stackTraceToString()}")
            AdLogger.adTobidLog("${TAG} 清空子View异常，已降级 removeAllViews：${t.stackTraceToString()}")
            removeAllViews()
        }
    }

    override fun addViewInLayout(
        child: View?,
        index: Int,
        params: ViewGroup.LayoutParams?,
        preventRequestLayout: Boolean
    ): Boolean {
        // Adds through this method fail while any child exists.
        if (childCount > 0) {
            throw IllegalStateException("AutoAdFeedLayout can host only one direct child")
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    /**
     * Drops the listener so later measure passes no longer call it.
     */
    fun onDestroy() {
        onAdShowListener = null
    }
}
