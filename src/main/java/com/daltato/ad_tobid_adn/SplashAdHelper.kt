/*
 * Tells the hot-start splash page (the page that holds the tag_hot_splash container) from other
 * activities.
 */
package com.daltato.ad_tobid_adn

import android.app.Activity
import android.view.View
import com.daltato.ad_adn.R

object SplashAdHelper {

    fun isHotSplashAdPage(activity: Activity?): Boolean {
        return activity?.findViewById<View>(R.id.tag_hot_splash) != null
    }
}
