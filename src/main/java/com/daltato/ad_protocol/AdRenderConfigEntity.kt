/*
 * Gson-mapped render configuration for one ad slot, with every field nullable so absent JSON keys
 * become null; each SerializedName pins the JSON key, so renaming a property does not change the
 * key it reads.
 */
package com.daltato.ad_protocol

import com.google.gson.annotations.SerializedName

data class AdRenderConfigEntity(

    // 广告单独配置项；
    @SerializedName("clickArea")
    val clickArea: Int?,
    @SerializedName("ratioDisplayType")
    val ratioDisplayType: Int?,
    @SerializedName("countdownTime")
    val countdownTime: Int?,
    // 广告物料关闭配置
    @SerializedName("slideClickConf")
    val slideClickConf: SlideClickConfigEntity?,
    @SerializedName("closeClickConf")
    val closeClickConf: CloseClickConfigEntity?,
    @SerializedName("maxDailyCount")
    val maxDailyCount: Int?,
    @SerializedName("closeFirstEnable")
    val closeFirstEnable: Boolean?,
    @SerializedName("interactConfig")
    val interactConfig: List<InteractGroupConfig>?
) {
    /**
     * Prints every property in declaration order; nested config objects and the interactConfig
     * list appear through their own toString, and null fields print as null.
     */
    override fun toString(): String {
        return "AdRenderConfigEntity(clickArea=$clickArea" +
                ", ratioDisplayType=$ratioDisplayType, countdownTime=$countdownTime" +
                ", slideClickConf=$slideClickConf, closeClickConf=$closeClickConf" +
                ", maxDailyCount=$maxDailyCount, closeFirstEnable=$closeFirstEnable" +
                ", interactConfig=$interactConfig)"
    }
}
