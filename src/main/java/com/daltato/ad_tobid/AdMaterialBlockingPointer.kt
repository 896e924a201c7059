/*
 * Builds one analytics event recording that an ad was hidden by a blocking rule and commits it
 * through AdPointerTemp. Ad type and network id are turned into fixed codes by two private
 * lookups, and the material's jump info is sent as JSON.
 */
package com.daltato.ad_tobid

import com.daltato.ad_common.pointer.AdPointerTemp
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_protocol.BlockingRuleConfig
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.pointer.point.impl.IPointerImpl
import com.daltato.utils.lang.json.GsonUtil

/**
 * 广告素材命中拦截规则，上报展示拦截
 */
internal object AdMaterialBlockingPointer {

    /**
     * Event name under which every display-block report is committed.
     */
    private const val EVENT_NAME = "adMaterialDisplayBlock"

    /**
     * 上报展示拦截事件
     * @param adType 广告类型
     * @param adLocation 广告位置
     * @param placementId 代码占位ID
     * @param adInfo 广告信息（包含联盟、价格等数据）
     * @param adMaterial 广告素材内容
     * @param hitRule 命中的拦截规则
     */
    fun commitDisplayBlock(
        adType: Int,
        adLocation: String?,
        placementId: String?,
        adInfo: YPAdInfo?,
        adMaterial: AdMaterial?,
        hitRule: BlockingRuleConfig
    ) {
        // Each call builds its own pointer under the fixed event name; ecpm is parsed with
        // toFloatOrNull, so a missing or non-numeric value goes in as null.
        val pointer = IPointerImpl(EVENT_NAME)
        // 广告类型
        pointer.addStringParam("ad_types", formatAdType(adType))
        // 广告位置
        pointer.addStringParam("ad_position", adLocation)
        // 广告位
        pointer.addStringParam("ad_codeid", placementId)
        // 广告位
        pointer.addStringParam("ad_rit_id", adInfo?.networkPlacementId)
        // 广告平台
        pointer.addStringParam("ad_platform", formatPlatform(adInfo?.networkId))
        // 广告事件类型
        pointer.addStringParam("ad_network", "2")
        // ecpm
        pointer.addProperties("ad_ecpm", adInfo?.ecpm?.toFloatOrNull())
        // 分类
        pointer.addIntParam("blocking_type", hitRule.getBlockingType())
        // 本次命中的域名/关键词
        pointer.addStringParam("block_key_info", hitRule.getKeyInfo())
        // 拦截广告标题
        pointer.addStringParam("ad_title", adMaterial?.adTitle)
        // 拦截广告描述
        pointer.addStringParam("ad_text", adMaterial?.adDesc)
        // 拦截广告跳转内容
        pointer.addStringParam("ad_jump_link", GsonUtil.toJson(adMaterial?.jumpInfo))

        AdPointerTemp.commitPoint(pointer)
    }

    /**
     * Maps the network id string to a platform code; gm and tt share code 2, and both null and any
     * unlisted id give 0.
     */
    internal fun formatPlatform(networkId: String?): String {
        return when (networkId) {
            null -> "0"
            "gdt" -> "1"
            "gm", "tt" -> "2"
            "bd" -> "3"
            "ks" -> "4"
            "adscope" -> "5"
            "qm" -> "6"
            "ms" -> "7"
            "yt" -> "8"
            "hw" -> "9"
            "octopus" -> "10"
            "ubix" -> "11"
            "oppo" -> "12"
            "by" -> "13"
            "my" -> "14"
            "sigmob" -> "15"
            "tobid_adx" -> "16"
            "fw" -> "17"
            "bc" -> "18"
            "noah" -> "19"
            else -> "0"
        }
    }

    /**
     * Maps ad type 1 to 2 and 2 to 1, and likewise swaps 3 and 4; any other type yields null.
     */
    internal fun formatAdType(adType: Int): String? {
        return when (adType) {
            1 -> "2"
            2 -> "1"
            3 -> "4"
            4 -> "3"
            else -> null
        }
    }
}
