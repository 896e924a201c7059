package com.daltato.ad_service.natives.pre

/** The host's answer for a list ad slot: an ad was shown (from the cache or not), or none. */
interface PreLoadCallback {
    fun onLoadSuccess(isCache: Boolean)
    fun onLoadError()
}
