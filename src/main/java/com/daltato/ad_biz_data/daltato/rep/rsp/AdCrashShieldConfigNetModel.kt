package com.daltato.ad_biz_data.daltato.rep.rsp

/** Crash-shield config from the server. */
data class AdCrashShieldConfigNetModel(
    val isInitAdSdk: Boolean? = null,
    val shieldAdTypeList: List<Int>? = null,
    val shieldAdNetworkIdList: List<String>? = null
)
