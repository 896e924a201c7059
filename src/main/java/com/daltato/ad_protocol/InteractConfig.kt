/*
 * Holds one interaction of a render template as Gson fills it; every field defaults to null or
 * false, so a key the server leaves out stays empty, and sensitiveXYZ groups the three shake
 * thresholds into one value.
 */
package com.daltato.ad_protocol

/**
 * One interaction of a render template (Gson model). interactMode "4" shake with thresholds, "5" twist,
 * "6" forward, "8"/"9" gestures, "12" red packet rain.
 */
data class InteractConfig(
    val isClickControl: Boolean = false,
    val isRotateControl: Boolean = false,
    val isRedPacketControl: Boolean = false,
    val interactMode: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val sensitiveX: Int? = null,
    val sensitiveY: Int? = null,
    val sensitiveZ: Int? = null,
    val roundTripCount: Int? = null,
    val imgShowSecond: Int? = null,
    val rainExpiry: Int? = null,
    val minSlideDistance: Int? = null,
    val gestureDesc: String? = null,
    val splashClickHotArea: Int? = null,
    val splashShake: Int? = null,
    val splashRedBag: Int? = null,
    val nativeClickHotArea: Int? = null,
    val nativeShake: Int? = null,
    val twistConfig: AngleConfig? = null,
    val forwardConfig: AngleConfig? = null
) {
    /**
     * Angle of a twist or forward interaction; null when the server sends none.
     */
    data class AngleConfig(val angle: Int? = null)

    /**
     * Null only when all three thresholds are null; if any one is set, the Triple keeps the unset
     * ones as null, e.g. only sensitiveX 10 gives (10, null, null).
     */
    val sensitiveXYZ: Triple<Int?, Int?, Int?>?
        get() = if (sensitiveX == null && sensitiveY == null && sensitiveZ == null) null
        else Triple(sensitiveX, sensitiveY, sensitiveZ)
}
