/*
 * Holds a process-wide debug flag, false until setDebug turns it on.
 */
package com.daltato.utils.system

object AppRuntimeUtils {
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun isDebug(): Boolean = debug
}
