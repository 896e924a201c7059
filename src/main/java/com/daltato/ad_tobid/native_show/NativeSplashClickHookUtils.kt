/*
 * After a click on a native splash the user leaves for the landing page or a download confirm
 * dialog; when the splash activity comes back to the front, the ad is over. Each listener is
 * kept under its show's id and called once.
 */
package com.daltato.ad_tobid.native_show

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

object NativeSplashClickHookUtils {

    private val callbacks = HashMap<String, Pair<Application, Application.ActivityLifecycleCallbacks>>()

    fun setAdConfirmDialogListener(uuid: String, context: Context, onDismiss: () -> Unit) {
        val activity = context as? Activity ?: return
        clear(uuid)
        val callback = object : Application.ActivityLifecycleCallbacks {
            private var left = false
            override fun onActivityPaused(act: Activity) { if (act === activity) left = true }
            override fun onActivityResumed(act: Activity) {
                if (act === activity && left) {
                    clear(uuid)
                    onDismiss()
                }
            }
            override fun onActivityDestroyed(act: Activity) { if (act === activity) clear(uuid) }
            override fun onActivityCreated(act: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(act: Activity) {}
            override fun onActivityStopped(act: Activity) {}
            override fun onActivitySaveInstanceState(act: Activity, outState: Bundle) {}
        }
        callbacks[uuid] = activity.application to callback
        activity.application.registerActivityLifecycleCallbacks(callback)
    }

    fun clear(uuid: String) {
        val (application, callback) = callbacks.remove(uuid) ?: return
        application.unregisterActivityLifecycleCallbacks(callback)
    }
}
