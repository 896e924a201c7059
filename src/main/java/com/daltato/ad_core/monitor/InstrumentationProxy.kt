/*
 * Wraps the process's original Instrumentation so that every activity launch first passes through
 * the handlers registered in StartActivityHook. execStartActivity logs the intent and asks each
 * handler whether to intercept. It then either returns null to drop the launch or forwards the
 * call by reflection to the wrapped instance. If the reflective call itself fails, it undoes the
 * hook through StartActivityHook and reports the failure to every handler, so later launches go
 * straight to the original Instrumentation.
 */
package com.daltato.ad_core.monitor

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.daltato.ad_common.AdLogger
import java.lang.reflect.InvocationTargetException

/**
 * 代理系统 Instrumentation, 在 execStartActivity 时交由已注册的 StartActivityHookHandler 处理.
 */
class InstrumentationProxy(private val mInstrumentation: Instrumentation) :
    Instrumentation() {

    /**
     * rollbackHookStartActivity uses this to write the wrapped Instrumentation back into
     * ActivityThread.
     */
    fun origin() = mInstrumentation

    override fun onException(obj: Any?, e: Throwable?): Boolean {
        // Returning true tells the framework the exception was handled; only throwables whose text
        // mentions DeadSystemException are treated that way, and every other exception propagates
        // as usual.
        return e != null && e.toString().contains("DeadSystemException")
    }

    override fun newActivity(cl: ClassLoader?, className: String?, intent: Intent?): Activity {
        return mInstrumentation.newActivity(cl, className, intent)
    }

    /**
     * Overrides the base method (hidden from the public SDK), so calls made through the
     * Instrumentation type dispatch here once the proxy is installed.
     */
    override fun execStartActivity(
        who: Context,
        contextThread: IBinder?,
        token: IBinder?,
        target: Activity?,
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ): ActivityResult? {
        // Stays null when a handler intercepts, when the wrapped call returns something other than
        // an ActivityResult, or when reflection fails.
        var result: ActivityResult? = null
        try {
            val componentName = intent.component
            AdLogger.log(
                StartActivityHook.TAG, "execStartActivity() >>> who:$who " +
                        "scheme:${intent.scheme} " +
                        "dataString:${intent.dataString} " +
                        "componentName:${componentName?.className} " +
                        "packageName:${componentName?.packageName}"
            )
            // 所有 handler 都会被调用, 任一 handler 拦截则不再真正跳转
            var intercept = false
            // Every handler runs even after one has intercepted, so each one sees every launch;
            // for example, if handlers return false, true and false, all three still run and the
            // launch is dropped.
            StartActivityHook.hookHandlers.forEach {
                if (it.hookHandle(who, intent)) {
                    intercept = true
                }
            }
            if (intercept) {
                // Returning without calling the wrapped Instrumentation means the activity is
                // never started.
                return null
            }
            // The method is looked up on every launch; if the lookup throws, the catch block below
            // removes the hook.
            val execStartActivity = Instrumentation::class.java.getDeclaredMethod(
                "execStartActivity", Context::class.java, IBinder::class.java,
                IBinder::class.java, Activity::class.java, Intent::class.java, Int::class.java,
                Bundle::class.java
            )
            // Invoking on the wrapped instance rather than on this proxy keeps the call from
            // recursing back into this method.
            val launchResult = execStartActivity.invoke(
                mInstrumentation, who, contextThread, token, target, intent,
                requestCode, options
            )
            if (launchResult is ActivityResult) {
                result = launchResult
            }
        } catch (e: Throwable) {
            // A failure inside the real launch arrives wrapped, so unwrapping rethrows the
            // framework's own exception, such as ActivityNotFoundException, to the caller instead
            // of treating it as a hook failure.
            if (e is InvocationTargetException) {
                throw e.targetException ?: e
            } else {
                // Any other throwable means the reflective path itself broke: the flag is cleared,
                // the original Instrumentation is restored, and each handler is told; the current
                // launch is not retried and returns null.
                StartActivityHook.hooked = false
                StartActivityHook.rollbackHookStartActivity()
                StartActivityHook.hookHandlers.forEach {
                    it.onHookFail(
                        who,
                        intent,
                        e.message
                    )
                }
            }
        }
        return result
    }
}
