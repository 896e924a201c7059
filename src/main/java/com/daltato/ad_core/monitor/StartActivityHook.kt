/*
 * Installs and removes InstrumentationProxy in the app's ActivityThread by reflection, and holds
 * the handler list that the proxy consults on every launch. registerHook reads the static current
 * ActivityThread, wraps its Instrumentation and writes the proxy back. rollbackHookStartActivity
 * reverses this by calling origin() on the proxy. Handlers are added through addHandler,
 * deduplicated by id, and stay registered across a rollback. Every reflection failure is
 * swallowed, so callers get no signal when hooking did not happen.
 */
package com.daltato.ad_core.monitor

import android.app.Instrumentation
import com.daltato.ad_common.AdLogger

object StartActivityHook {

    const val TAG = "StartActivityHook"

    //记录handler的唯一标准可以作为开关，避免重复注册
    private val handlerIds = ArrayList<String>()
    /**
     * InstrumentationProxy iterates this list in insertion order on every launch and again when
     * hooking fails.
     */
    val hookHandlers = ArrayList<StartActivityHookHandler>()

    /**
     * 功能描述:将ActivityThread的mInstrumentation替换为InstrumentationProxy
     *
     * @methodName: registerHook
     */
    fun registerHook() {
        try {
            //获取ActivityThread(android)
            val activityThread = Class.forName("android.app.ActivityThread")
            //获取ActivityThread里面隐藏的当前线程静态变量sCurrentActivityThread
            val currentActivityThreadField = activityThread.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            // A null static field means there is no ActivityThread yet, so nothing is installed.
            val currentActivityThread = currentActivityThreadField[null] ?: return


            //获取mInstrumentation
            val mInstrumentationField =
                activityThread.getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            val originalInstrumentation =
                mInstrumentationField[currentActivityThread] as? Instrumentation ?: return
            val insStr = originalInstrumentation.toString()
            // Relies on the default toString, which begins with the class name, so any
            // Instrumentation whose class lives under the com.daltato package counts as already
            // hooked; calling registerHook twice therefore installs only one proxy.
            if (insStr.startsWith("com.daltato")) {
                //已经hook,避免重复hook
                return
            }
            AdLogger.log(TAG, "当前ins: $insStr,需要重新hook")
            // Whatever Instrumentation is current gets wrapped, so any earlier replacement keeps
            // receiving the calls the proxy forwards.
            mInstrumentationField[currentActivityThread] = InstrumentationProxy(originalInstrumentation)
            AdLogger.log(TAG, "跳转hook 代理设置成功")
        } catch (e: Throwable) {
        }
    }

    /**
     * The first handler with a given id wins, later ones with the same id are ignored, and ids are
     * never removed.
     */
    fun addHandler(handler: StartActivityHookHandler) {
        val handlerId = handler.id()
        if (handlerIds.contains(handlerId)) {
            AdLogger.log(TAG, "已经注册过同id的StartActivityHookHandler = [$handler]")
            return
        }
        handlerIds.add(handler.id())
        hookHandlers.add(handler)
    }

    /**
     * InstrumentationProxy sets this to false when the reflective launch fails.
     */
    var hooked = false

    /**
     * 功能描述:回滚Hook,恢复成最初的原始mInstrumentation,如果不存在对应的hook直接返回
     *
     * @methodName: rollbackHookStartActivity
     */
    internal fun rollbackHookStartActivity() {
        try {
            //获取ActivityThread(android)
            val activityThread = Class.forName("android.app.ActivityThread")
            //获取ActivityThread里面隐藏的当前线程静态变量sCurrentActivityThread
            val currentActivityThreadField = activityThread.getDeclaredField("sCurrentActivityThread")
            currentActivityThreadField.isAccessible = true
            val currentActivityThread = currentActivityThreadField[null] ?: return            //获取mInstrumentation
            val mInstrumentationField =
                activityThread.getDeclaredField("mInstrumentation")
            mInstrumentationField.isAccessible = true
            val instrumentation = mInstrumentationField[currentActivityThread]
            // If no proxy is installed, or something else has replaced the field since
            // registration, the current value is left untouched.
            if (instrumentation !is InstrumentationProxy) {
                return
            }
            mInstrumentationField[currentActivityThread] = instrumentation.origin()
        } catch (e: Throwable) {
            //忽略异常
        }
    }
}
