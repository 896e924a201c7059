/*
 * Exposes the feed-ad preload operations of ListPreLoadAdCore, with each call taking the
 * FragmentActivity it works for; showPrAd also accepts isForceLoad.
 */
package com.daltato.ad_service.natives.pre

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.YPAdError

interface FeedAdPreLoad {

    /**
     * inventoryTarget defaults to 1 when the caller gives no count.
     */
    fun preLoadAd(act: FragmentActivity?, inventoryTarget: Int = 1)
    fun showPrAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        position: Int = ListPreLoadAdCore.NO_POSITION,
        nativeAdShowConfig: NativeAdShowConfig?,
        isForceLoad: Boolean = false,
        preLoadCallback: PreLoadCallback? = null
    )

    fun onPageDestroy(act: FragmentActivity?)

    /**
     * 获取预加载过程中发生的错误封装[YPAdError]
     *
     * @return
     */
    fun getYPAdError(act: FragmentActivity): YPAdError?

    /**
     * Tells whether the reload path is open; loadReloadAd and showReloadAd form that separate
     * path.
     */
    fun openReloadAd() : Boolean

    fun loadReloadAd(act: FragmentActivity?)

    fun showReloadAd(
        act: FragmentActivity?,
        adContainer: ViewGroup?,
        nativeAdShowConfig: NativeAdShowConfig?,
        position: Int = ListPreLoadAdCore.NO_POSITION,
        preLoadCallback: PreLoadCallback? = null
    )

    /**
     * Reports whether preloaded ad data exists for the given activity.
     */
    fun hasAdData(act: FragmentActivity?): Boolean

    /**
     * 广告展示过程中，列表触发Item Detached回调
     */
    fun onAdItemDetach(act: FragmentActivity?, position: Int)
}
