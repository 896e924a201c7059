/*
 * Tracks created activities through the application's lifecycle callbacks and holds each one
 * weakly, so the list keeps no activity alive. Until register runs, the list stays empty and
 * topActivity is null. Each creation appends an entry. Each destruction drops that activity and
 * any entries already collected.
 */
package com.daltato.utils.system.asm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps the started activities, newest last, once registered with the application. */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = instance

        /**
         * Kotlin property form of the same instance, renamed for Java so its getter does not clash
         * with getAppManager().
         */
        val appManager: AppManager
            @JvmName("appManagerInstance") get() = instance
    }

    private val activities = mutableListOf<WeakReference<Activity>>()
    private var registered = false

    fun register(application: Application) {
        // A second call returns early, so the callbacks are not added twice and activities are not
        // recorded twice.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Searches from the newest entry back and skips collected or finishing activities; with A then
     * B, where B is finishing, A is returned.
     */
    val topActivity: Activity?
        get() = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
