/*
 * Tells the host whether a feed slot got an ad: isCache is true when the ad came from a ready
 * preload rather than a fresh load. The host app implements it.
 */
package com.daltato.ad_service.natives.pre

interface PreLoadCallback {
    fun onLoadSuccess(isCache: Boolean)
    fun onLoadError()
}
