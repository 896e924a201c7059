/*
 * Defines the preload lifecycle for ads inside a list: configs are set with
 * updateNativeAdConfigList, ads are requested ahead with preLoadAd, and then placed into a
 * container with showPrAd. Item attach and detach callbacks and scroll-speed measurement feed the
 * implementation, and canConsumePreAd tells whether a position may take a preloaded ad directly. A
 * separate reload path, gated by openReloadAd, loads and shows ads on its own.
 */
package com.daltato.ad_service.natives.pre

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_protocol.YPAdError

/**
 * <p>信息流广告预加载核心能力</p>
 */
interface ListPreLoadAdCore {

    companion object {
        /**
         * Default position meaning the caller supplies no list index; because it is -1, it cannot
         * collide with a real index, which starts at 0.
         */
        const val NO_POSITION = -1
    }
    /**
     * 更新广告配置列表
     * 需要有两个参数
     * 1. 需要组装的原生广告请求模型列表
     * 2. 本次无法展示的广告列表
     *
     * @param nativeAdConfigList 原生广告请求模型列表
     * @param noDisplayReasonEntity 本次无法展示的广告列表
     */
    fun updateNativeAdConfigList(
        nativeAdConfigList: MutableList<NativeAdConfig>,
        noDisplayReasonEntity: List<NoDisplayReasonEntity>
    )


    /**
     * 预请求
     *
     * @param inventoryTarget
     */
    fun preLoadAd(inventoryTarget: Int = 1)

    /**
     * 展示预请求广告
     *
     * @param adContainer 展示广告的容器
     * @param position 位置（需要与onAdItemAttach和onAdItemDetach中的position一致，否则样式将会错乱）
     * @param nativeAdShowConfig 展示的配置（广告定制属于广告模块，和广告有关应该通过广告模块进行处理，这样一来模块间的解藕更明确）
     * @param preLoadCallback 预请求回调，由预请求服务最终调用
     */
    fun showPrAd(
        adContainer: ViewGroup,
        position: Int = NO_POSITION,
        nativeAdShowConfig: NativeAdShowConfig,
        preLoadCallback: PreLoadCallback? = null
    )


    /**
     * 获取预加载过程中发生的错误封装[YPAdError]
     *
     * @return
     */
    fun getYPAdError(): YPAdError

    /**
     * Tells whether the reload path may be used before loadReloadAd and showReloadAd.
     */
    fun openReloadAd(): Boolean

    fun loadReloadAd()

    fun showReloadAd(
        adContainer: ViewGroup,
        position: Int = NO_POSITION,
        nativeAdShowConfig: NativeAdShowConfig,
        preLoadCallback: PreLoadCallback? = null
    )

    /**
     * 列表的Item回调某条广告 Attach
     *
     * @param position
     */
    fun onAdItemAttach(position: Int)

    /**
     * 列表的Item回调某条广告 Detach
     *
     * @param position
     */
    fun onAdItemDetach(position: Int)

    /**
     * 计算列表速度
     *
     * @param recyclerView
     */
    fun calculateScrollSpeed(recyclerView: RecyclerView)

    /**
     * 是否可以直接展示预请求的广告
     *
     * @param position
     * @return
     */
    fun canConsumePreAd(position: Int): Boolean

}
