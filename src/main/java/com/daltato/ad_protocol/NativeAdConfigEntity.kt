package com.daltato.ad_protocol

/** One ad slot as the config server sends it (Gson model). */
data class NativeAdConfigEntity(
    val adType: Int? = null,
    val adPlatform: Int? = null,
    val adLocation: String? = null,
    val placementId: String? = null,
    val timeout: Long? = null,
    val isNativeRender: Boolean? = null,
    val adRenderConfigEntity: AdRenderConfigEntity? = null,
    val blockingRule: List<BlockingRuleConfig>? = null,
    val blockingConfig: BlockingConfig? = null
)

/** Extra load settings of a slot; refreshShowAdDiffRate > 0 builds the refresh list of a native ad. */
data class AdLoadExtraConfig(val refreshShowAdDiffRate: Double? = null)

/** Material-blocking switches of a slot (Gson model). */
data class BlockingConfig(val enable: Boolean? = null)

data class SlideClickConfigEntity(
    val isSlideClick: Boolean? = null,
    val activeAdNum: Int? = null,
    val minSlideDistance: Int? = null
)

data class CloseClickConfigEntity(
    val isCloseClick: Boolean? = null,
    val activeAdNum: Int? = null,
    val activeCount: Int? = null
)

/** Server ad types: 1 splash, 2 native, 3 reward, 4 interstitial; in the app 2 splash, 1 native, 4 reward, 3 interstitial. */
object AdType {
    fun fromServer(adType: Int?): Int = when (adType) {
        1 -> 2
        3 -> 4
        4 -> 3
        else -> 1
    }
}

/** Aggregation platform of a slot; 1 is ToBid, the only one. */
object AdPlatform {
    fun fromServer(adPlatform: Int?): Int = adPlatform ?: 1
}
