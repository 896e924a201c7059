/*
 * The plain omit-click record that ZhangYu (Octopus) classes delegate to; false until set.
 */
package com.daltato.ad_tobid_adn

class OctopusOmitClickRecordImpl : IOctopusOmitClickRecord {

    private var omitClick = false

    override fun isOmitClick(): Boolean = omitClick

    override fun setOmitClick(omitClick: Boolean) {
        this.omitClick = omitClick
    }
}
