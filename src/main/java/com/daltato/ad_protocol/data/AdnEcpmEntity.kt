/*
 * Pairs an adn with a nullable numeric ecpm, unlike the text ecpm in AdBidSuccessEntity.
 */
package com.daltato.ad_protocol.data

data class AdnEcpmEntity(
    val adn: String?,
    val ecpm: Double?
)
