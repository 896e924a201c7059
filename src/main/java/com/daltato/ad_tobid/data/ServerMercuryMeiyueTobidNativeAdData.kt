/*
 * A ToBid native ad together with the server's render settings, as the renders read it.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.MeiyueNativeAdData
import com.daltato.ad_model.MercuryNativeAdData
import com.daltato.ad_model.ServerNativeAdData
import com.daltato.ad_model.YPNativeAdData

class ServerMercuryMeiyueTobidNativeAdData(
    data: MercuryMeiyueTobidNativeAdData,
    server: ServerTobidNativeAdData
) : YPNativeAdData by data, MercuryNativeAdData by data, MeiyueNativeAdData by data,
    ServerNativeAdData by server
