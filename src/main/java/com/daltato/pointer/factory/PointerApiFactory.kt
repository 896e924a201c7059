/*
 * Gives every caller the single shared PointerApi, which PointerApiStarter.start switches on
 * before any point is logged.
 */
package com.daltato.pointer.factory

class PointerApiFactory private constructor() {

    companion object {
        internal val api = PointerApi()
        private val instance = PointerApiFactory()

        @JvmStatic
        fun getInstance() = instance
    }

    fun apiFindAll(): PointerApi = api
}
