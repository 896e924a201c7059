package com.daltato.ad_protocol

/** What is known of a served ad; isOmitClick marks a click the network made without the user. */
data class YPAdInfo(
    val networkId: String? = null,
    val placementId: String? = null,
    val networkPlacementId: String? = null,
    val ecpm: String? = null,
    var isOmitClick: Boolean = false
)
