/*
 * Optional show-time extras; every field defaults to null, so an unset flag stays distinguishable
 * from false.
 */
package com.daltato.ad_protocol

data class AdShowExtraConfig(
    /**
     * 刷新类型
     */
    val refreshType: Int? = null,

    /**
     * 投放广告位置
     */
    val adLocation: String? = null,

    /**
     * 刷新计数
     */
    val refreshNum: Int? = null,

    // 未选中拉新开关
    val showErrBack: Boolean? = null,
    // 待审核拉新开关
    val pendingBack: Boolean? = null,
    // 二次触发拉新
    val secondBack: Boolean? = null,
    val peekNextSecondBack: Boolean? = null,
)
