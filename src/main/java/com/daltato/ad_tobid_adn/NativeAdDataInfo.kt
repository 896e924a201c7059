/*
 * Holds one loaded native ad together with its code id, eCPM, adapter and load id. compareTo
 * compares ecpm only, so sorting puts the cheapest ad first. secondBack starts as false and stays
 * mutable.
 */
package com.daltato.ad_tobid_adn

import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.natives.WMNativeAdData

data class NativeAdDataInfo(
    val codeId: String,
    val ecpm: Double,
    val wmNativeAdData: WMNativeAdData,
    val wmCustomNativeAdapter: WMCustomNativeAdapter?,
    val loadId: String?,
) : Comparable<NativeAdDataInfo> {
    var secondBack: Boolean = false
    override fun compareTo(other: NativeAdDataInfo): Int {
        return ecpm.compareTo(other.ecpm)
    }
}
