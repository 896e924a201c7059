package com.daltato.ad_helper

/**
 * Debug helper switched on by the host; while on, click points of every network are left out.
 */
object AdFucHelper {

    private var open = false

    fun openAdFucHelper(open: Boolean) {
        this.open = open
    }

    fun isForceNoClickPoint(networkId: String?): Boolean = open
}
