/*
 * Looks up AdService through RouterApi; any thrown error yields null.
 */
package com.daltato.ad_service

import com.daltato.utils.system.RouterApi

/**
 * 获取广告服务，获取失败时返回null
 */
fun getAdService(): AdService? {
    return try {
        RouterApi.getByClass(AdService::class.java)
    } catch (_: Throwable) {
        null
    }
}
