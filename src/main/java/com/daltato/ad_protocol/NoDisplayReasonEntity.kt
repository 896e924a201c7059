package com.daltato.ad_protocol

/** Why the server matched no ad for a location. */
data class NoDisplayReasonEntity(
    val adLocation: String? = null,
    val reasonCode: Int? = null,
    val reasonMsg: String? = null
)
