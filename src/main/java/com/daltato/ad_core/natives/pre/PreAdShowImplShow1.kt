/*
 * The report callback PreAdShowImpl hands to NativeCacheOperator.exchangeAll: it logs each swap.
 */
package com.daltato.ad_core.natives.pre

import com.daltato.ad_common.AdLogger

object PreAdShowImplShow1 : (String) -> Unit {
    override fun invoke(msg: String) {
        AdLogger.adCoreLog(msg)
    }
}
