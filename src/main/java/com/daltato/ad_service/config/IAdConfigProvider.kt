package com.daltato.ad_service.config

/**
 * <p>配置项</p>
 */
interface IAdConfigProvider {
    /**
     * 基础配置
     */
    val iAdBasicProvider: IAdBasicProvider?

    /**
     * 推荐开关配置
     */
    val adRecommendProvider: IAdRecommendProvider?

    /**
     * 广告补发
     */
    val adHelperConfigProvider: IAdHelperConfigProvider

    /**
     * 隐私合规
     */
    val adPrivacyProvider: IAdPrivacyProvider?

    /**
     * 崩溃防护配置
     */
    val adCrashShieldConfigProvider: IAdCrashShieldConfigProvider?

    /**
     * 禁止一键关闭
     */
    val adClickInterceptConfigProvider: IAdClickInterceptConfigProvider?

    /**
     * 预请求点位
     */
    val adPrePointProvider: IAdPointProvider?
}
