package com.daltato.ad_service.config

/**
 * <p>配置项</p>
 */
interface IAdConfigProvider {
    /**
     * 基础配置
     */
    fun getIAdBasicProvider(): IAdBasicProvider

    /**
     * 推荐开关配置
     */
    fun getAdRecommendProvider(): IAdRecommendProvider

    /**
     * 广告补发
     */
    fun getAdHelperConfigProvider(): IAdHelperConfigProvider

    /**
     * 隐私合规
     */
    fun getAdPrivacyProvider(): IAdPrivacyProvider

    /**
     * 崩溃防护配置
     */
    fun getAdCrashShieldConfigProvider(): IAdCrashShieldConfigProvider

    /**
     * 禁止一键关闭
     */
    fun getAdClickInterceptConfigProvider(): IAdClickInterceptConfigProvider

    /**
     * 预请求点位
     */
    fun getAdPrePointProvider(): IAdPointProvider
}
