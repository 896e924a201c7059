/*
 * Pairs a text label with a root object of any type.
 */
package com.daltato.ad_tobid_adn

internal data class PriceStrategyRoot(
    val label: String,
    val root: Any,
)
