/*
 * Forwards tracking points to the pointer SDK and holds them back while the SDK reports that it is
 * not initialised. Every commitPoint call checks initialisation first. Once the check passes, all
 * held points are sent before the current one and the hold list is emptied. Held points are sent
 * only by a later commitPoint call, never on their own.
 */
package com.daltato.ad_core.pointer

import com.daltato.ad_common.AdLogger
import com.daltato.pointer.factory.PointerApiFactory
import com.daltato.pointer.factory.PointerApiStarter
import com.daltato.pointer.point.IPointer

object AdPointer {

    private const val LOG_PREFIX = "AdPoint"

    /**
     * 埋点SDK是否未初始化
     * 验证SDK是否初始化：findAll().isInit
     */
    private fun isSdkUnInitialized(): Boolean = !PointerApiStarter.getInstance().apiFindAll().isInit

    /**
     * 易读的日志文本format函数
     * @param pointData 埋点数据
     * */
    private fun toLogString(pointData: IPointer): String {
        return "event=${pointData.name}, params=${pointData.properties}"
    }

    /**
     * 缓存待补报点位
     */
    private val pointDataCache: MutableList<IPointer> = mutableListOf()

    /**
     * 上报报点
     * @param pointData 埋点数据
     */
    fun commitPoint(pointData: IPointer) {
        if (isSdkUnInitialized()) {
            // SDK 未初始化，缓存报点数据
            AdLogger.adCoreLog("${LOG_PREFIX} 缓存待补报(埋点SDK未初始化) ${toLogString(pointData)}")
            pointDataCache.add(pointData)
            return
        }
        // SDK 已经初始化，首先补报
        pointDataCache.forEach {
            AdLogger.adCoreLog("${LOG_PREFIX} 补报 ${toLogString(it)}")
            // Sending held points first keeps delivery in the same order as the commitPoint calls.
            PointerApiFactory.getInstance().apiFindAll().autoCommit(it)
        }
        // 清空缓存
        pointDataCache.clear()
        // 上报当前点位
        AdLogger.adCoreLog("${LOG_PREFIX} 上报 ${toLogString(pointData)}")
        PointerApiFactory.getInstance().apiFindAll().autoCommit(pointData)
    }

}
