package com.daltato.ad_model

/** A native ad's data with the extras of a network (marker type). */
interface ExtNativeAdData
