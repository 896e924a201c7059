/*
 * Gson-mapped interaction group in which every field is nullable, so absent JSON keys yield null.
 */
package com.daltato.ad_protocol

import com.google.gson.annotations.SerializedName

/**
 * Explicit keys keep the JSON names fixed if properties are renamed.
 */
data class InteractGroupConfig(
    @SerializedName("ratio") val ratio: Int?,        //权重占比
    @SerializedName("template") val template: Int?,  //交互模版ID
    @SerializedName("interactConfigList") val interactConfigList: List<InteractConfig>?, //交互配置参数
    @SerializedName("valueRangeStart") val valueRangeStart: Int?,
    @SerializedName("valueRangeEnd") val valueRangeEnd: Int?
)
