/*
 * Holds the single UniformAdConfig set by init and answers queries on it; before init, every check
 * returns false and every list is empty.
 */
package com.daltato.ad_core.init

import com.daltato.ad_common.AdLogger
import com.daltato.utils.lang.json.GsonUtil

object UniformAdConfigHelper {

    private var uniformAdConfig: UniformAdConfig? = null

    fun init(uniformAdConfig: UniformAdConfig) {
        this.uniformAdConfig = uniformAdConfig
        AdLogger.adCoreLog("UniformAdConfigHelper ${GsonUtil.toJson(uniformAdConfig)}")
    }

    //是否不执行广告内容加载
    fun isNotLoadAd(): Boolean = uniformAdConfig?.notLoadAd == true

    fun isNoAd(): Boolean = uniformAdConfig?.noAd == true

    /**
     * A null list and a null config both mean the type is not shielded.
     */
    fun isShieldAdType(adType: Int): Boolean = uniformAdConfig?.shieldAdTypeList?.contains(adType) == true

    fun getShieldAdNetworkIdList(): List<String> = uniformAdConfig?.shieldAdNetworkIdList ?: emptyList()

    fun getClickInterceptAdNetworkIdList(): List<String> = uniformAdConfig?.clickInterceptAdNetworkIdList ?: emptyList()
}
