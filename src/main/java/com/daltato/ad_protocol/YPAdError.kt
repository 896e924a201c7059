/*
 * Wraps fixed codes and messages into YPAdError values, and adds an extension that sorts any error
 * code into one of five categories. The four code lists behind that sorting are built lazily on
 * first use.
 */
package com.daltato.ad_protocol

import com.windmill.sdk.base.TBError

/** An ad error: code and message. */
data class YPAdError(val code: Int?, val msg: String?)

/** WindMill SDK init failure. */
fun createAdSdkInitErrorCodeList(): List<Int> = listOf(TBError.ERROR_TOBID_INIT.errorCode, -10003)

/** Wrong or missing request parameters. */
fun createAdParamsErrorCodeList(): List<Int> = listOf(-10002)

/** Network or config: shielded types and versions, no-ad, too many threads. */
fun createAdNetOrConfigErrorCodeList(): List<Int> = listOf(-10001, -10004, -10005, -10006)

/** Loading: no fill, an ad network's load failure, all bids failed. */
fun createAdLoadErrorCodeList(): List<Int> =
    listOf(TBError.ERROR_NO_FILL.errorCode, TBError.ERROR_ADN_LOAD.errorCode, -5)

/**
 * 复杂的错误
 */
fun ComplexYPAdError(msg:String): YPAdError {
    return YPAdError(-10000,msg)
}

/**
 * 华为兼容性,被拦截了不加载广告
 */
fun HwNoLoadYPAdError(): YPAdError {
    return YPAdError(-10001,"华为线程超量设备，不加载广告")
}

/**
 * 广告配置列表为空
 */
fun AdConfigListEmptyYPAdError(msg:String):YPAdError {
    return YPAdError(-10002,msg)
}

/**
 * 未初始化,不加载广告,广告sdk未初始化
 */
fun AdUnInitYPAdError():YPAdError{
    return YPAdError(-10003,"广告sdk未初始化,不加载广告")
}

/**
 * 不加载广告,被屏蔽的广告类型
 */
fun ShieldAdTypeYPAdError():YPAdError{
    return YPAdError(-10004,"被屏蔽的广告类型")
}
/**
 * 不加载广告,被屏蔽的系统版本
 */
fun ShieldOsVersionYPAdError():YPAdError{
    return YPAdError(-10005,"被屏蔽的系统版本")
}
/**
 * 不加载广告, isNoAd==true,不需要加载广告
 */
fun NoAdYPAdError():YPAdError{
    return YPAdError(-10006,"业务声明不需要广告(isNoAd),不加载广告")
}
/**
 * 全部竞败广告
 */
fun BiddingAllFailureYPAdError(msg: String):YPAdError{
    return YPAdError(-5,msg)
}

/**
 * 按错误码归类:3 sdk初始化错误,2 参数错误,1 网络或配置错误,0 加载错误,-1 未知
 */
fun YPAdError?.formatError(): YPAdError? {

    // A null error maps to null rather than to the unknown category.
    if (this == null) {
        return null
    }
    // The first matching list wins, so a code found in both the init list and the params list
    // reports 3.
    val code = when{
        adSdkInitErrorCodeList.contains(this.code) -> 3
        adParamsErrorCodeList.contains(this.code) -> 2
        adNetOrConfigErrorCodeList.contains(this.code) -> 1
        adLoadErrorCodeList.contains(this.code) -> 0
        else -> -1
    }
    // Only the code is replaced: msg is carried over into a new instance.
    return YPAdError(code, this.msg)
}

/**
 * The lazy delegate builds each list once, on its first read in formatError.
 */
private val adSdkInitErrorCodeList by lazy { createAdSdkInitErrorCodeList() }

private val adParamsErrorCodeList by lazy { createAdParamsErrorCodeList() }

private val adNetOrConfigErrorCodeList by lazy { createAdNetOrConfigErrorCodeList() }

private val adLoadErrorCodeList by lazy { createAdLoadErrorCodeList() }
