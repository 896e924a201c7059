/*
 * Conversions between the WindMill SDK's types and the ad module's own: network ids, ad info,
 * errors, request extras, and the checks the wrappers make on a served ad.
 */
package com.daltato.ad_tobid

import com.daltato.ad_common.AdLogger
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

/**
 * WindMill network ids of the networks this module knows by number; any other id gives "".
 */
fun convertNetworkId(networkId: Int): String = when (networkId) {
    19 -> "ks"
    27 -> "octopus"
    28 -> "qm"
    35 -> "ms"
    10224 -> "by"
    else -> ""
}

@JvmName("convertNetworkIdExt")
fun Int.convertNetworkId(): String = convertNetworkId(this)

fun AdInfo.toYPAdInfo(): YPAdInfo =
    YPAdInfo(convertNetworkId(networkId), placementId, networkPlacementId, geteCPM())

fun WindMillError.toYPAdError(): YPAdError = YPAdError(errorCode, message)

const val MATERIAL_BLOCK_ERROR_CODE = -10007

fun materialBlockWindMillError(): WindMillError = TBError(MATERIAL_BLOCK_ERROR_CODE, "广告素材命中屏蔽规则")

/**
 * Extra request values for the SDK; null when the config sets none.
 */
fun NativeAdConfig.toTobidMap(): Map<String, Any>? {
    val map = HashMap<String, Any>()
    adConfig.adLocation?.let { map["ad_location"] = it }
    adConfig.adWidth?.let { map["ad_width"] = it }
    adConfig.adHeight?.let { map["ad_height"] = it }
    return map.takeIf { it.isNotEmpty() }
}

/**
 * A splash filled by a native ad source hands its native ad data as the channel object.
 */
fun isNativeMixedAdSource(adInfo: AdInfo): Boolean = adInfo.channelObject is WMNativeAdData

fun getNativeMixedAdMaterialObject(adInfo: AdInfo, tag: String): Any? {
    val nativeAdData = adInfo.channelObject as? WMNativeAdData
    val materialObject = nativeAdData?.originNativeAdData ?: nativeAdData
    AdLogger.adTobidLog("$tag: $materialObject")
    return materialObject
}

fun WMNativeAdData.isOppoAd(): Boolean = networkId.convertNetworkId() == "oppo"

fun WMNativeAdData.isOctopusAd(): Boolean = networkId.convertNetworkId() == "octopus"

fun adType2Name(adType: Int): String = when (adType) {
    1 -> "信息流"
    2 -> "开屏"
    3 -> "插屏"
    4 -> "激励视频"
    else -> "未知类型"
}

fun noAdDataCode(networkId: Int, errorCode: Int): Boolean = errorCode == TBError.ERROR_NO_FILL.errorCode

/**
 * Marks whether the click the SDK reported was an omitted one, as the wrapper's adapter recorded it.
 */
fun YPAdInfo.additionData(provider: IOctopusOmitClickProvider?): YPAdInfo? {
    isOmitClick = provider?.getOmitClick(networkPlacementId ?: "") == true
    return this
}
