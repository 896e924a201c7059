/*
 * Forwards every show callback unchanged to an optional wrapped listener, so a subclass can
 * override only the callbacks it needs while the rest still pass through. When no listener is
 * given, each callback does nothing.
 */
package com.daltato.ad_service

import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo

import org.json.JSONException

/**
 * 适配器类，用于将IAdShowListener的回调方法转发到另一个IAdShowListener实例。
 *
 * @property listener 可选的另一个IAdShowListener实例，如果存在，则回调方法将被转发到该实例。
 */
open class AdShowListenerAdapter(private val listener: IAdShowListener? = null) : IAdShowListener {

    /**
     * 当广告显示成功时被调用。
     *
     * @param adType 广告类型
     * @param adInfo 广告信息的YPAdInfo对象。
     */
    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {
        // A null listener makes this call, and each forwarding call below, a no-op.
        listener?.onShowSuccess(adType, adInfo)
    }

    /**
     * 当广告显示时遇到错误时被调用。
     *
     * @param error 广告显示错误的YPAdError对象。
     */
    override fun onShowError(adType: Int, error: YPAdError?) {
        listener?.onShowError(adType, error)
    }

    /**
     * 当广告被点击时被调用。
     *
     * @param adType 广告类型
     * @param adInfo 广告信息的YPAdInfo对象。
     */
    override fun onClick(adType: Int, adInfo: YPAdInfo?) {
        listener?.onClick(adType, adInfo)
    }

    /**
     * 当广告关闭时被调用。
     *
     * @param adType 广告类型
     * @param adInfo 广告信息的YPAdInfo对象。
     */
    override fun onClose(adType: Int, adInfo: YPAdInfo?) {
        listener?.onClose(adType, adInfo)
    }

    /**
     * 当广告发放时被调用。
     */
    @Throws(JSONException::class)
    override fun onReward() {
        // Runs the interface's default onReward, whose body is empty, before forwarding.
        super.onReward()
        listener?.onReward()
    }
}
