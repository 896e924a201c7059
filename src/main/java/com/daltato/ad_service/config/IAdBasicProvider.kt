package com.daltato.ad_service.config

/**
 * 基础配置
 */
interface IAdBasicProvider {
    /**
     * 设置是否关闭广告展示
     * true：关闭广告展示、false：展示广告
     */
    fun isNoAd(): Boolean
}
