/*
 * Names the auction winner for Meiyue's loss notice: WindMill network ids of the channels that
 * Meiyue itself knows become its channel names; any other winner is "other".
 */
package com.daltato.ad_manager.adn.meiyue

object MeiyueBiddingHelper {

    fun convertNetworkId(winnerAdnId: String?): String? {
        return when (winnerAdnId) {
            null -> null
            "13" -> "csj"
            "16" -> "gdt"
            "19" -> "ks"
            "21" -> "bd"
            else -> "other"
        }
    }
}
