/*
 * Reads screen sizes in pixels from display metrics, using the system resources when the context
 * is null. getScreenRealHeight asks the window manager for the full display height instead.
 */
package com.daltato.utils.system.window

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenTool {
    private fun metrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /** The whole display's height, system bars included. */
    @JvmStatic
    fun getScreenRealHeight(context: Context?): Int {
        // With no context, or no window manager, the plain metrics height from getScreenHeight is
        // returned.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return getScreenHeight(context)
        // API 30 and later read the largest window bounds. Older versions fill a DisplayMetrics
        // from the display's real metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return windowManager.maximumWindowMetrics.bounds.height()
        return DisplayMetrics().also { windowManager.defaultDisplay.getRealMetrics(it) }.heightPixels
    }
}
