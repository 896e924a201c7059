/*
 * Measures elapsed wall-clock milliseconds between paired begin and end calls. Named traces keep
 * their start times in traceMap, keyed by the caller's id. The no-argument pair instead generates
 * a random UUID, remembers it in currentTraceId and delegates to the named methods. Each end call
 * removes its entry, so a trace can be ended once; a second end returns null.
 */
package com.daltato.ad_core.pointer

import com.daltato.ad_common.AdLogger
import com.daltato.pointer.point.impl.IPointerImpl
import com.daltato.utils.system.AppRuntimeUtils
import java.util.UUID

/**
 * 时长追踪器类，用于追踪和计算不同点位的时间消耗。
 *
 * @property traceMap 用于存储每个追踪点的开始时间
 * @property currentTraceId 当前追踪的ID，用于标识正在进行的追踪
 */
class TimeConsumingTracer {
    private val traceMap: MutableMap<String, Long> = mutableMapOf()
    private var currentTraceId: String? = null

    /**
     * 开始一个耗时追踪点。
     *
     * @param traceId 追踪点的唯一标识，用于后续结束追踪时引用。
     */
    fun beginTrace(traceId: String) {
        // Calling again with the same id restarts that trace by overwriting its start time.
        traceMap[traceId] = System.currentTimeMillis()
        AdLogger.adCoreLog("TimeConsumingTracer beginTrace:$traceId")
    }

    /**
     * 结束一个耗时追踪点，并计算两次追踪点之间的时间差。
     *
     * @param traceId 要结束的追踪点的唯一标识，必须与 beginTrace 中的 traceId 匹配。
     * @return 返回从追踪开始到结束所消耗的时间（毫秒），如果对应的 traceId 未找到则返回 null。
     */
    fun endTrace(traceId: String): Long? {
        // 获取对应 traceId 的开始时间，并将其从 traceMap 中移除
        val startTime = traceMap.remove(traceId)
        return if (startTime != null) {
            // 计算时间差
            val elapsedTime = System.currentTimeMillis() - startTime
            // The log shows seconds, so 1500 ms appears as 1.5, while the returned value stays in
            // milliseconds.
            AdLogger.adCoreLog("TimeConsumingTracer endTrace:$traceId  elapsedTime: ${elapsedTime.toFloat() / 1000}")
            elapsedTime
        } else {
            // 如果未找到对应的开始时间，返回 null
            null
        }
    }

    /**
     * 开始一个广告的总耗时追踪点。
     */
    fun beginTrace() {
        // In debug builds, beginning while another trace is running sends a warning point through
        // AdPointer. The new trace still starts and replaces currentTraceId.
        if (AppRuntimeUtils.isDebug() && currentTraceId != null) {
            AdPointer.commitPoint(
                IPointerImpl("TimeConsumingTracer")
                    .addStringParam("message", "Please call endTrace() before starting a new trace.")
            )
        }
        val uniqueId = UUID.randomUUID().toString()
        currentTraceId = uniqueId
        beginTrace(uniqueId)
    }

    /**
     * 结束一个广告的总耗时追踪点，并计算统计到的时间差。
     *
     * @return 返回从追踪开始到结束所消耗的时间（毫秒），如果未找到则返回 null。
     */
    fun endTrace(): Long? {
        if (AppRuntimeUtils.isDebug() && currentTraceId == null) {
            AdPointer.commitPoint(
                IPointerImpl("TimeConsumingTracer")
                    .addStringParam("message", "Please call beginTrace() before ending a trace.")
            )
        }
        currentTraceId?.let { uniqueId ->
            val elapsedTime = endTrace(uniqueId)
            // Clearing the id makes a repeated endTrace() return null, and in debug builds it also
            // sends a warning point.
            currentTraceId = null
            return elapsedTime
        }
        return null
    }
}
