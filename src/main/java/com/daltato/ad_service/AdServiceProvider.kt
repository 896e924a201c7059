package com.daltato.ad_service

/** The ad service the router holds, or null. */
val adService: AdService? get() = getAdService()
