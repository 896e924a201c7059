package com.daltato.ad_biz_data.rep.rsp

import com.daltato.ad_protocol.NativeAdConfigEntity
import com.daltato.ad_protocol.NoDisplayReasonEntity

/** The ad slots configured for one ad location. */
data class AdConfigListNetModel(
    val adLocation: String? = null,
    val adConfigList: List<NativeAdConfigEntity>? = null
)

/** The answer for one ad location: its slots, or why none shows. */
data class AdConfigNetModel(
    val adLocation: String? = null,
    val adConfigList: List<NativeAdConfigEntity>? = null,
    val noDisplayReason: NoDisplayReasonEntity? = null
)

data class NoDisplayReasonNetModel(val reasonList: List<NoDisplayReasonEntity>? = null)
