package com.daltato.ad_service.config

/**
 * 推荐开关配置
 */
interface IAdRecommendProvider {
    /**
     * 当前用户的年龄，用于个性化广告推荐＜是＞
     */
    fun userAge():Int

    /**
     * 是否开启程序化广告推荐＜是＞
     */
    fun isProgrammaticRecommendOn():Boolean
    /**
     * 是否开启个性化广告推荐＜是＞
     */
    fun isPersonalizedAdvertisingOn():Boolean

    /**
     * 是否开启广告推荐调试＜否＞
     * @return true 开启调试； false 关闭调试
     */
    fun debugEnable():Boolean

    /**
     * 广告推荐的自定义参数＜是＞
     */
    fun customParam():MutableMap<String, String>
}
