/*
 * Keeps the latest ecpm for each adn and ad place under one lock. record parses and stores an
 * entry, snapshot returns a copy of every entry except the winner's, and clear empties the map.
 */
package com.daltato.ad_tobid

import com.windmill.sdk.models.AdInfo
import com.daltato.ad_protocol.data.AdnEcpmEntity

/**
 * 每个 adn:adPlace 对应的最新 ecpm 收集器。
 *
 * 线程：map 的读写都在 lock 内进行。
 */
internal class AdnEcpmCollector {

    private val lock = Any()

    /**
     * LinkedHashMap keeps first-insert order, so snapshot lists entries in the order their keys
     * first appeared; overwriting a key keeps its place.
     */
    private val ecpmMap = LinkedHashMap<String, AdnEcpmEntity>()

    private fun toAdn(adInfo: AdInfo): String =
        convertNetworkId(adInfo.networkId).ifEmpty { adInfo.networkId.toString() }

    /**
     * The key joins the adn with the placement id, so adn "x" and placement "123" give "x:123".
     */
    private fun toKey(adInfo: AdInfo): String =
        "${toAdn(adInfo)}:${adInfo.networkPlacementId}"

    /**
     * 收录一份 ecpm。
     * - ecpm 字段缺失或解析失败 → 丢弃，不更新 map；
     * - key = "adn:adPlace"，同一 adn+adPlace 新值覆盖旧值。
     */
    fun record(adInfo: AdInfo?) {
        if (adInfo == null) return
        val ecpmStr = adInfo.geteCPM() ?: return
        // A non-numeric ecpm such as "abc" returns here and leaves any earlier value for that key
        // untouched.
        val ecpm = ecpmStr.toDoubleOrNull() ?: return
        synchronized(lock) {
            ecpmMap[toKey(adInfo)] = AdnEcpmEntity(toAdn(adInfo), ecpm)
        }
    }

    /**
     * 取本场去重 AdnEcpmEntity 列表。
     *
     * **剔除 winner**：与 [winner] 同 key 的记录不返回；不传时不剔除任何项。
     * 无候选（map 空或全是 winner）→ null。
     */
    fun snapshot(winner: AdInfo? = null): List<AdnEcpmEntity>? {
        synchronized(lock) {
            if (ecpmMap.isEmpty()) return null
            val winnerKey = winner?.let { toKey(it) }
            // A null winner gives a null key, which matches no stored key, so nothing is filtered;
            // toList copies, so callers never see later changes.
            val list = ecpmMap.filterKeys { it != winnerKey }.values.toList()
            return if (list.isEmpty()) null else list
        }
    }

    /** 清空 map。*/
    fun clear() {
        synchronized(lock) {
            ecpmMap.clear()
        }
    }
}
