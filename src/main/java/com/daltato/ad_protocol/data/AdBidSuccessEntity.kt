/*
 * Result of a successful bid: ecpm as text, networkId, codeId, ritId and an optional per-adn ecpm
 * list.
 */
package com.daltato.ad_protocol.data

data class AdBidSuccessEntity(
    val ecpm: String?,
    val networkId: String?,
    val codeId: String?,
    val ritId: String?,
    val adnEcpmList: List<AdnEcpmEntity>? = null
)
