package com.daltato.ad_core.utils

import androidx.fragment.app.FragmentActivity
import java.util.Collections
import java.util.WeakHashMap

/** Remembers the activities that show list (feed) ads. */
object AdHookUtils {
    private val feedActivities = Collections.newSetFromMap(WeakHashMap<FragmentActivity, Boolean>())

    fun addFeedActivity(activity: FragmentActivity?) {
        activity?.let { feedActivities.add(it) }
    }
}
