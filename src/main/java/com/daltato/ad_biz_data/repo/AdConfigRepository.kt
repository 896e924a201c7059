/*
 * Asks the config server (ADService) for the ad slot configs and turns them into NativeAdConfig
 * lists through NativeAdConfig.Builder; a location with no slot gives an empty list. The base URL
 * is the host's setting. A failed request throws, a non-zero answer code gives no data.
 */
package com.daltato.ad_biz_data.repo

import com.daltato.ad_biz_data.daltato.ADService
import com.daltato.ad_biz_data.daltato.rep.req.AdConfigParamsModel
import com.daltato.ad_biz_data.rep.req.BaseAdConfigParamsModel
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdConfigEntity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AdConfigRepository(baseUrl: String) {
    private val service = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ADService::class.java)

    /** The slots of one ad location, in the server's order. */
    suspend fun getNativeAdConfigList(adLocation: String): List<NativeAdConfig> =
        service.getAdConfig(AdConfigParamsModel(adLocation)).data?.adConfigList.toNativeAdConfigList()

    /** The slots of every ad location, by location. */
    suspend fun getAllNativeAdConfigList(): Map<String?, List<NativeAdConfig>> =
        service.getAllAdConfig(BaseAdConfigParamsModel()).data?.list.orEmpty()
            .associate { it.adLocation to it.adConfigList.toNativeAdConfigList() }

    private fun List<NativeAdConfigEntity>?.toNativeAdConfigList(): List<NativeAdConfig> =
        orEmpty().map { NativeAdConfig.Builder(it).build() }
}
