package com.daltato.ad_protocol.data

/** An ad's facts handed to the host's render hook. */
data class AdPointData(
    val imageUrlList: List<String>?,
    val title: String?,
    val adPatternType: Int?,
    val adType: Int,
    val isNativeRender: Boolean?,
    val isTrigger: Boolean
)
