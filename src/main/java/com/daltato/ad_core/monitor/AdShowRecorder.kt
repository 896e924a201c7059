package com.daltato.ad_core.monitor

import com.daltato.ad_core.pointer.AdPointBuilder
import com.daltato.ad_material.JumpInfo

/** A shown ad: its network, jump info and prebuilt click points; clickTime is set by its click. */
class AdRecordData(
    val networkId: String?,
    val jumpInfo: JumpInfo?,
    val clickPointBuilder: AdPointBuilder,
    val interceptClickPointBuilder: AdPointBuilder
) {
    var clickTime: Long = 0L
}

/** The ads on screen, by the id of their PointerCore, and which of them was clicked. */
object AdShowRecorder {

    private val records = LinkedHashMap<String, AdRecordData>()

    @Synchronized
    fun setAdRecord(uuid: String, adRecordData: AdRecordData) {
        records[uuid] = adRecordData
    }

    @Synchronized
    fun clearAdRecord(uuid: String) {
        records.remove(uuid)
    }

    @Synchronized
    fun updateAdRecordClickCallback(uuid: String) {
        records[uuid]?.clickTime = System.currentTimeMillis()
    }

    /** The ad clicked last within the given time, or null. */
    @Synchronized
    fun lastClickedRecord(withinMillis: Long): AdRecordData? =
        records.values.filter { it.clickTime > 0 && System.currentTimeMillis() - it.clickTime <= withinMillis }
            .maxByOrNull { it.clickTime }
}
