package com.daltato.pointer.factory

import android.content.Context

/** Starts the tracking SDK; the host calls start once at launch. */
class PointerApiStarter private constructor() {

    companion object {
        private val instance = PointerApiStarter()

        @JvmStatic
        fun getInstance() = instance
    }

    fun start(context: Context) {
        PointerApiFactory.api.isInit = true
    }

    fun apiFindAll(): PointerApi = PointerApiFactory.api
}
