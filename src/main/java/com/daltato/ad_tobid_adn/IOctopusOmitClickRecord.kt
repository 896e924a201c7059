/*
 * Marks ZhangYu (Octopus) adapters and ads that record whether a click was an omitted one: a click
 * the SDK made without the user's click callback.
 */
package com.daltato.ad_tobid_adn

interface IOctopusOmitClickRecord {

    fun isOmitClick(): Boolean

    fun setOmitClick(omitClick: Boolean) {}
}
