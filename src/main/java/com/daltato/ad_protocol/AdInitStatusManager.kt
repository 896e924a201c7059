package com.daltato.ad_protocol

/**
 * One SDK init result: type 1 is the aggregation SDK (ToBid), 2 an ad network started by an
 * adapter; initCount counts the init results of that network so far.
 */
class InitResult(
    val type: Int,
    val networkId: String,
    val code: String?,
    val msg: String?,
    val initCount: Int
) {
    fun isSuccess(): Boolean = code == null

    override fun toString() =
        "InitResult(type=$type, networkId=$networkId, success=${isSuccess()}, code=$code, msg=$msg, initCount=$initCount)"
}

/** Collects the ad SDKs' init results and hands each one to the registered listeners. */
object AdInitStatusManager {

    private val listeners = mutableListOf<(InitResult) -> Unit>()
    private val initCounts = mutableMapOf<String, Int>()

    @Synchronized
    fun addListener(listener: (InitResult) -> Unit) {
        if (listener !in listeners) listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: (InitResult) -> Unit) {
        listeners.remove(listener)
    }

    fun callInitSuccess(type: Int, networkId: String) = dispatch(type, networkId, null, null)

    fun callInitError(type: Int, networkId: String, code: String, msg: String?) =
        dispatch(type, networkId, code, msg)

    private fun dispatch(type: Int, networkId: String, code: String?, msg: String?) {
        val result: InitResult
        val targets: List<(InitResult) -> Unit>
        synchronized(this) {
            val count = (initCounts["$type:$networkId"] ?: 0) + 1
            initCounts["$type:$networkId"] = count
            result = InitResult(type, networkId, code, msg, count)
            targets = listeners.toList()
        }
        targets.forEach { it(result) }
    }
}
