/*
 * The small models a native ad hands to its renders: images, the advertised app, the host's
 * layout, and the Mercury and Meiyue click and shake hooks.
 */
package com.daltato.ad_model

data class AdImage(val width: Int, val height: Int, val url: String?, val isValid: Boolean)

data class YPAppInfo(
    val appName: String?,
    val appVersion: String?,
    val packageSize: Long?,
    val developerName: String?,
    val privacyUrl: String?,
    val permissionInfoUrl: String?,
    val functionDescUrl: String?
)

class ViewBinder(val layoutId: Int)

/** Settings of a programmatic click on a Mercury ad. */
class MercuryCallClickConfig

/** Click settings of a Meiyue ad. */
class MeiyueClickConfig

/** Shake settings of a Meiyue ad. */
class MeiyueShakeConfig

interface MercuryNativeAdData : ExtNativeAdData {
    fun callOnClick(config: MercuryCallClickConfig?)
}

interface MeiyueNativeAdData : ExtNativeAdData {
    fun bindClickConfig(config: MeiyueClickConfig?)

    fun bindShakeConfig(config: MeiyueShakeConfig?)
}
