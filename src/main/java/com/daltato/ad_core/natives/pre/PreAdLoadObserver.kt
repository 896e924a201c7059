/*
 * Waits for a preloaded ad for one list position; isCache is true when a ready ad was handed over
 * at once.
 */
package com.daltato.ad_core.natives.pre

import com.daltato.ad_service.INativeAd

interface PreAdLoadObserver {
    fun onAdLoaded(nativeAd: INativeAd?, isCache: Boolean)
    fun onAdLoadError()
}
