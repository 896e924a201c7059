/*
 * Chained setters, each returning this builder, collect an ad source's placement id, network
 * placement id, network id and time. build turns them into a new IPointer named by the event, with
 * the three ids as string params and the time as a property. A value never set goes in as null.
 */
package com.daltato.ad_common.pointer

import com.daltato.pointer.point.IPointer
import com.daltato.pointer.point.impl.IPointerImpl

/** Builds a point with an ad source's placement, network and time. */
class AdPointBuilderTemp(private val eventName: String) {
    private var adPlacementId: String? = null
    private var networkPlacementId: String? = null
    private var adNetworkId: String? = null
    private var adTime: Float? = null

    fun setAdPlacementId(placementId: String?) = apply { adPlacementId = placementId }

    fun setNetworkPlacementId(placementId: String?) = apply { networkPlacementId = placementId }

    fun setAdNetworkId(networkId: String) = apply { adNetworkId = networkId }

    fun setAdTime(time: Float) = apply { adTime = time }

    /**
     * Each call makes a new pointer from the current values, so the builder can be reused after
     * further setter calls.
     */
    fun build(): IPointer = IPointerImpl(eventName)
        .addStringParam("ad_codeid", adPlacementId)
        .addStringParam("ad_rit_id", networkPlacementId)
        .addStringParam("ad_platform", adNetworkId)
        .addProperties("ad_time", adTime)
}
