/*
 * How PreAdShowImpl has NativeCacheOperator.exchangeAll read an ad's eCPM: the price of its
 * winning bid.
 */
package com.daltato.ad_core.natives.pre

import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.cache.NativeCacheOperator

object BidEcpmReader : (IPlatformAd?) -> Double? {
    override fun invoke(platformAd: IPlatformAd?): Double? = NativeCacheOperator.ecpmOf(platformAd)
}
