/*
 * Retrofit interface for the ad config endpoints, where each suspend call posts to a fixed path
 * and returns its payload wrapped in JavaNetEntity. The all-match and crash-shield calls take
 * BaseAdConfigParamsModel, the single-match and warm-start reason calls take AdConfigParamsModel,
 * and the cold-start reason call sends no body.
 */
package com.daltato.ad_biz_data.daltato

import com.daltato.ad_biz_data.rep.req.BaseAdConfigParamsModel
import com.daltato.ad_biz_data.rep.rsp.AdAllConfigNetModel
import com.daltato.ad_biz_data.rep.rsp.AdConfigNetModel
import com.daltato.ad_biz_data.rep.rsp.NoDisplayReasonNetModel
import com.daltato.ad_biz_data.daltato.rep.req.AdConfigParamsModel
import com.daltato.ad_biz_data.daltato.rep.rsp.AdCrashShieldConfigNetModel
import com.daltato.data.net.daltato.BaseListData
import com.daltato.data.net.daltato.JavaNetEntity

import retrofit2.http.Body
import retrofit2.http.POST

interface ADService {

    @POST("/reach/v2/adConfig/allMatch")
    suspend fun getAllAdConfig(@Body body: BaseAdConfigParamsModel?): JavaNetEntity<AdAllConfigNetModel>

    @POST("/reach/v2/adConfig/match")
    suspend fun getAdConfig(@Body body: AdConfigParamsModel?): JavaNetEntity<AdConfigNetModel>

    @POST("/reach/v1/adConfig/noMatch/warmStart")
    suspend fun fetchNoDisplayReasonSingle(@Body body: AdConfigParamsModel?): JavaNetEntity<NoDisplayReasonNetModel>

    @POST("/reach/v1/adConfig/noMatch/coldStart")
    suspend fun fetchNoDisplayReason(): JavaNetEntity<NoDisplayReasonNetModel>

    /**
     * The returned list declares its items nullable, so callers must handle null entries.
     */
    @POST("/reach/v1/adConfig/adCompatibilityConfig/match")
    suspend fun getAdCrashShieldConfig(@Body body: BaseAdConfigParamsModel?): JavaNetEntity<BaseListData<AdCrashShieldConfigNetModel?>>
}
