/*
 * Converts ad objects from the ad SDK into the shared AdMaterial form, and answers only for the
 * network whose id equals MS_NETWORK_ID. Every collect method first calls findAdSlot, a
 * breadth-first reflective search for a BaseAdSlot. On success it passes the slot to
 * buildFromAdSlot, which calls buildJumpInfo for the links. Native and express ads fall back to
 * buildFromRecycler only when no slot is found and the input is itself a RecyclerAdData. Each SDK
 * getter is wrapped in runCatching, so a throwing getter gives null or a default instead of
 * stopping collection, and the object keeps no mutable state between calls.
 */
package com.daltato.ad_material.tobid

import com.meishu.sdk.core.ad.BaseAdSlot
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.platform.ms.c
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.ExtInfo
import com.daltato.ad_material.IAdMaterialCollector
import com.daltato.ad_material.JumpInfo
import com.daltato.ad_material.subAdLinkIFNeed
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * 美数 SDK 广告素材采集实现（按网络ID分发）
 *
 * 对象：
 * - com.meishu.sdk.core.ad.BaseAdSlot（核心字段：title、desc、imageUrls、video_cover、clickUrl、deep_link）
 * - com.meishu.sdk.core.ad.recycler.RecyclerAdData（回退字段：title、desc、content、imgUrls）
 *
 * 解析策略：
 * - 首选：当传入对象为 BaseAdSlot 或持有 BaseAdSlot（如 com.meishu.sdk.platform.ms.c 通过 a_6()）时，直接读取 Slot 的字段；
 * - 回退：对 RecyclerAdData，使用 title/desc/imgUrls 字段，desc 为空时回退 content；
 * - Recycler 场景中 videoUrl 取自 getVideoUrl()，videoCover 若有则作为 cover。
 *
 * 跳转信息：
 * - 分别填充 deepLink、clickUrl、dUrl、scheme。
 *
 * 元信息：
 * - interactionType 取自 interactionType，adPattern 取自 adPatternType。
 */
object MSAdMaterialCollector : IAdMaterialCollector {

    /** 美数网络ID */
    private const val MS_NETWORK_ID = 35

    /** 美数 BaseAdSlot 中表示视频类型的常量值 */
    private const val AD_PATTERN_VIDEO = 2

    /**
     * 采集开屏素材：通过反射获取美数 SDK 的 BaseAdSlot 并转换为统一素材结构。
     * 关键词：开屏、反射、AdMaterial、JumpInfo、ExtInfo
     */
    override fun collectSplashAd(adData: Any?): AdMaterial? {
        /**
         * 关键词：开屏、反射、BaseAdSlot 获取、复用填充
         * - 从 adData 取到 BaseAdSlot，并复用与插屏相同的填充逻辑
         */
        val slot = findAdSlot(adData) ?: return null
        // No null guard is needed here, because findAdSlot returns null for a null root and the
        // method then returns null.
        return buildFromAdSlot(slot)
    }

    /**
     * 采集插屏素材：通过反射获取美数 SDK 的 BaseAdSlot 并转换为统一素材结构。
     * 关键词：插屏、反射、AdMaterial、JumpInfo、ExtInfo
     */
    override fun collectInterstitialAd(
        adData: Any?,
        interstitialAd: WMInterstitialAd?,
        tobidAdInfo: AdInfo
    ): AdMaterial? {
        /**
         * 从 adData 中反射查找 BaseAdSlot；
         * 关键词：插屏、反射查找、空指针兜底、字段解析
         */
        if (adData == null) return null
        // Interstitials have no Recycler fallback, so the result is null whenever no BaseAdSlot
        // can be reached within MAX_DEPTH.
        val slot = findAdSlot(adData) ?: return null
        return buildFromAdSlot(slot)
    }

    override fun collectRewardAd(adData: Any?): AdMaterial? {
        /**
         * 与插屏相同的调用链路；
         * 关键词：激励视频、反射查找、列表字段过滤
         */
        if (adData == null) return null
        // Same chain as the interstitial method: no slot means a null result.
        val slot = findAdSlot(adData)
        return slot?.let { buildFromAdSlot(it) }
    }

    override fun collectNativeAd(adData: Any?): AdMaterial? {
        /**
         * 能找到 BaseAdSlot 则直接复用，否则走 Recycler 解析；
         * 关键词：信息流、BaseAdSlot 优先、RecyclerAdData 兜底、字段映射
         */
        if (adData == null) return null
        val slot = findAdSlot(adData)
        // The slot search wins even when adData is also a RecyclerAdData, so the Recycler path
        // runs only when no slot is reachable.
        if (slot != null) return buildFromAdSlot(slot)
        val recycler = adData as? RecyclerAdData
        return recycler?.let { buildFromRecycler(it) }
    }

    override fun collectExpressAd(adData: Any?): AdMaterial? {
        /**
         * 能找到 BaseAdSlot 则直接复用，否则走 Recycler 解析；
         * 关键词：Express、BaseAdSlot 优先、RecyclerAdData 兜底、字段映射
         */
        if (adData == null) return null
        val slot = findAdSlot(adData)
        if (slot != null) return buildFromAdSlot(slot)
        // Mirrors collectNativeAd exactly, so a change to one fallback order should be made in
        // both.
        val recycler = adData as? RecyclerAdData
        return recycler?.let { buildFromRecycler(it) }
    }

    /**
     * 基于美数 BaseAdSlot 构建素材。
     * 关键词：复用、AdMaterial
     */
    private fun buildFromAdSlot(slot: BaseAdSlot): AdMaterial {
        // A missing or throwing adPatternType becomes 0, which never equals AD_PATTERN_VIDEO, so
        // such slots are handled as image ads.
        val adPattern = runCatching { slot.adPatternType }.getOrNull() ?: 0
        val isVideo = adPattern == AD_PATTERN_VIDEO

        val imgUrls = runCatching { slot.imageUrls }.getOrNull()
        val videoCover = runCatching { slot.video_cover }.getOrNull()

        val videoUrl = if (isVideo) {
            imgUrls?.firstOrNull { !it.isNullOrBlank() }
        } else null

        // Example: a video slot with video_cover null and imageUrls [a, b] gets cover a, and with
        // video_cover v it gets v. A non-video slot takes the first element even if that element
        // is null.
        val cover = if (isVideo) {
            videoCover ?: imgUrls?.firstOrNull()
        } else {
            imgUrls?.firstOrNull()
        }

        // For video, coverUrls holds only the video cover and is null when there is none, with no
        // fallback to images. Otherwise it holds all non-null image URLs, so [a, null, b] becomes
        // [a, b].
        val coverList = if (isVideo) videoCover?.let { listOf(it) } else imgUrls?.filterNotNull()

        val title = runCatching { slot.title }.getOrNull()
        val desc = runCatching { slot.desc }.getOrNull()

        val jumpInfo = buildJumpInfo(slot)

        // A missing or throwing interactionType falls back to -1, so AdMaterial always gets a
        // numeric string, for example "-1".
        val interactionType = runCatching { slot.interactionType }.getOrNull() ?: -1
        val interactionTypeStr = interactionType.toString()
        val materialTypeStr = adPattern.toString()

        return AdMaterial(
            title = title,
            desc = desc,
            coverUrl = cover,
            coverUrls = coverList,
            videoUrl = videoUrl,
            jumpInfo = jumpInfo,
            interactionType = interactionTypeStr,
            materialType = materialTypeStr
        )
    }

    /**
     * 跳转信息映射：分别填充 deepLinkUrl、clickUrl、dUrl、scheme。
     */
    private fun buildJumpInfo(slot: BaseAdSlot): JumpInfo {
        // Blank links are dropped before subAdLinkIFNeed runs, so each field is either null or a
        // processed non-blank string.
        val deepLink = runCatching { slot.deep_link }.getOrNull()
            ?.takeIf { it.isNotBlank() }?.subAdLinkIFNeed()

        // clickUrl and getdUrl() are lists, and only the first non-null, non-blank entry is kept,
        // so ["", "u1", "u2"] yields u1.
        val click = runCatching { slot.clickUrl }.getOrNull()
            ?.firstOrNull { !it.isNullOrBlank() }?.subAdLinkIFNeed()

        val dUrl = runCatching { slot.getdUrl() }.getOrNull()
            ?.firstOrNull { !it.isNullOrBlank() }?.subAdLinkIFNeed()

        val scheme = runCatching { slot.scheme }.getOrNull()
            ?.takeIf { it.isNotBlank() }?.subAdLinkIFNeed()

        // packageName is passed through unfiltered, so a blank value reaches ExtInfo as is.
        val pkg = runCatching { slot.packageName }.getOrNull()

        return JumpInfo(
            deepLinkUrl = deepLink,
            clickUrl = click,
            scheme = scheme,
            dUrl = dUrl,
            extInfo = ExtInfo(packageName = pkg)
        )
    }

    /**
     * 从 RecyclerAdData 构建素材（回退方案）。
     * 说明：desc 为空时回退 content；视频封面取 videoCover。
     * 关键词：RecyclerAdData、回退解析、content、videoCover
     */
    private fun buildFromRecycler(data: RecyclerAdData): AdMaterial {
        val adPattern = runCatching { data.adPatternType }.getOrNull() ?: 0
        val isVideo = adPattern == AD_PATTERN_VIDEO

        val imgUrls = runCatching { data.imgUrls }.getOrNull()
        val videoCover = runCatching { data.videoCover }.getOrNull()
        // Unlike the slot path, videoUrl comes from the Recycler's own getter whatever adPattern
        // is, so non-video items may still carry one.
        val videoUrl = runCatching { data.videoUrl }.getOrNull()

        val cover = if (isVideo) {
            videoCover ?: imgUrls?.firstOrNull()
        } else {
            imgUrls?.firstOrNull()
        }

        val title = runCatching { data.title }.getOrNull()
        // Falls back to content when desc is null or blank. If the desc getter throws, content is
        // never tried and desc becomes null.
        val desc = runCatching {
            data.desc.ifNullOrBlank { data.content }
        }.getOrNull()

        val interactionType = runCatching { data.interactionType }.getOrNull() ?: -1
        val interactionTypeStr = interactionType.toString()
        val materialTypeStr = adPattern.toString()

        val coverList = if (isVideo) videoCover?.let { listOf(it) } else imgUrls?.filterNotNull()

        // The Recycler path reads no link fields, so deepLinkUrl and clickUrl are always null and
        // only packageName is reported.
        return AdMaterial(
            title = title,
            desc = desc,
            coverUrl = cover,
            coverUrls = coverList,
            videoUrl = videoUrl,
            jumpInfo = JumpInfo(
                deepLinkUrl = null,
                clickUrl = null,
                extInfo = ExtInfo(
                    packageName = runCatching { data.packageName }.getOrNull(),
                )
            ),
            interactionType = interactionTypeStr,
            materialType = materialTypeStr
        )
    }

    /**
     * Returns the receiver unless it is null or blank. In that case it returns block's result,
     * even when that result is itself null or blank.
     */
    private inline fun String?.ifNullOrBlank(block: () -> String?): String? {
        return if (this.isNullOrBlank()) block() else this
    }

    /**
     * 反射查找 BaseAdSlot：优先直接匹配 BaseAdSlot；若命中可能包裹类（如 com.meishu.sdk.platform.ms.c）调用 a_6() 提取 Slot。
     * 按广度优先遍历 com.meishu.sdk 下的非静态、非基本类型字段，深度不超过 MAX_DEPTH。
     * 关键词：反射查找、包裹类、a_6、BaseAdSlot
     */
    private fun findAdSlot(root: Any?): BaseAdSlot? {
        if (root == null) return null
        // Visited objects are tracked by reference, so cycles between SDK objects end the walk and
        // a custom equals cannot merge distinct objects.
        val visited = IdentityHashMap<Any, Boolean>()
        val queue = ArrayDeque<Pair<Any, Int>>()
        queue.add(root to 0)
        while (queue.isNotEmpty()) {
            val (cur, depth) = queue.removeFirst()
            // put returns the previous value, so a non-null result means cur has already been
            // processed.
            if (visited.put(cur, true) != null) continue

            if (cur is BaseAdSlot) return cur

            // 针对常见包裹类：检测并提取 ms.c.a_6()
            if (cur is c) {
                // If a_6() throws or returns something other than a BaseAdSlot, the walk goes on
                // into the fields of cur.
                val slotViaApi = runCatching { cur.a_6() as? BaseAdSlot }.getOrNull()
                if (slotViaApi != null) return slotViaApi
            }

            // Objects at MAX_DEPTH are still checked as slots, but their fields are not queued.
            // The root is depth 0, so at most five levels are examined.
            if (depth >= MAX_DEPTH) continue

            var clazz: Class<*>? = cur.javaClass
            // Walks superclasses up to, but not including, Object, so inherited private fields are
            // read as well.
            while (clazz != null && clazz != Any::class.java) {
                for (f in clazz.declaredFields) {
                    if (Modifier.isStatic(f.modifiers) || f.type.isPrimitive) continue
                    // Fields that cannot be made accessible or read, and fields holding null, are
                    // skipped.
                    val fieldValue = runCatching { f.isAccessible = true; f.get(cur) }.getOrNull() ?: continue
                    val typeName = fieldValue.javaClass.name
                    // 仅在 com.meishu.sdk 路径下深入
                    if (typeName.startsWith("com.meishu.sdk")) {
                        queue.add(fieldValue to depth + 1)
                    }
                }
                clazz = clazz.superclass
            }
        }
        return null
    }

    private const val MAX_DEPTH = 4
    /**
     * Lets the dispatcher pick this collector only for MS_NETWORK_ID.
     */
    override fun handle(networkId: Int): Boolean {
        return MS_NETWORK_ID == networkId
    }
}
