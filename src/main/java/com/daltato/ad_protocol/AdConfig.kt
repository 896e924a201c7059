/*
 * Immutable settings for loading one ad; timeout is the only parameter without a default, so every
 * caller must pass it, while ratioDisplayType defaults to 0 rather than null.
 */
package com.daltato.ad_protocol

data class AdConfig(

    val adLocation : String? = null,
    val adPlatform: Int = 1,
    val placementId: String? = null,
    val isHotSplash: Boolean = false,
    val adType: Int = 1,
    val timeout : Long,
    val adWidth: Int? = null,
    val adHeight: Int? = null,
    val isNew: Boolean? = null,
    val needMultiPriceAd: Boolean = false,

    /**
     * 收益拉平差异化系数填充
     */
    val diffRate: Double = 0.0,

    /**
     * 服务端返回的渲染配置数据
     * @see AdRenderConfigEntity
     */
    val ratioDisplayType: Int = 0
)
