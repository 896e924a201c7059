/*
 * Holds a diffRate value together with an optional loadId.
 */
package com.daltato.ad_tobid_adn

internal data class NativeAdapterMultiPriceConfig(
    val diffRate: Double,
    val loadId: String?,
)
