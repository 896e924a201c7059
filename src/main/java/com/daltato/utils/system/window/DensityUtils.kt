/*
 * Converts between dp and pixels with the display density of the context, or of the system
 * resources when the context is null.
 */
package com.daltato.utils.system.window

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context?, px: Float): Float = px / density(context)

    @JvmStatic
    fun px2dp(context: Context?, px: Int): Float = px2dp(context, px.toFloat())
}
