package com.daltato.ad_core.init

/**统一广告配置 */
data class UniformAdConfig(
    //是否不执行广告内容加载
    val notLoadAd: Boolean? = null,
    //是否不需要广告,根据业务声明(IAdBasicProvider)
    val noAd: Boolean? = null,
    //需要屏蔽的广告类型(CrashShield方式)
    val shieldAdTypeList: List<Int>? = null,
    //根据广告网络id屏蔽广告服务商(CrashShield方式)
    val shieldAdNetworkIdList: List<String>? = null,
    //需要点击拦截的广告网络id
    val clickInterceptAdNetworkIdList: List<String>? = null
)
