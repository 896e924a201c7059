package com.daltato.ad_protocol

/** How the last ad click was triggered (click, shake, slide...); -1 means none. */
object PointerTriggerType {
    private var triggerType = -1

    fun setTriggerTypeStr(type: Int) {
        triggerType = type
    }

    fun getPointerTriggerTypeStr(): String? = triggerType.takeIf { it >= 0 }?.toString()
}

/** Which interaction template the last clicked ad showed; -1 means none. */
object PointerModelType {
    private var modelType = -1

    fun setModelTypeStr(type: Int) {
        modelType = type
    }

    fun getPointerModelTypeStr(): String? = modelType.takeIf { it >= 0 }?.toString()
}
