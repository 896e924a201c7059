/*
 * Declares the callbacks raised while an ad is shown; only onReward has a default body, which is
 * empty, so implementers may skip it.
 */
package com.daltato.ad_service

import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo

import org.json.JSONException

/**
 * <p>广告展示回调接口</p>
 */
interface IAdShowListener {
    /**
     * 广告展示成功
     *
     * @param adType 广告类型
     * @param adInfo 广告信息的YPAdInfo对象。
     */
    fun onShowSuccess(adType: Int, adInfo: YPAdInfo?)
    /**
     * Reports a display failure with the ad type alongside the error.
     */
    fun onShowError(adType: Int, error: YPAdError?)
    fun onClick(adType: Int, adInfo: YPAdInfo?)
    fun onClose(adType: Int, adInfo: YPAdInfo?)

    /**
     * 当广告发放时被调用。
     */
    @Throws(JSONException::class)
    fun onReward() {

    }
}
