/*
 * Forwards callOnClick to a wrapped MercuryNativeAdData, doing nothing when the wrapped object is
 * null.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.MercuryCallClickConfig
import com.daltato.ad_model.MercuryNativeAdData

class MercuryNativeAdDataImpl(private val mercuryAdData: MercuryNativeAdData?) : MercuryNativeAdData {
    override fun callOnClick(config: MercuryCallClickConfig?) {
        mercuryAdData?.callOnClick(config)
    }
}
