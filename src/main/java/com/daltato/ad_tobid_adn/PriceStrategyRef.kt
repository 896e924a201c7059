/*
 * Groups an untyped strategy object with an optional key and bridge.
 */
package com.daltato.ad_tobid_adn

internal data class PriceStrategyRef(
    val strategy: Any,
    val strategyKey: String?,
    val bridge: Any?,
)
