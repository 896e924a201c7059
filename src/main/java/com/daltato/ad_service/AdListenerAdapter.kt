package com.daltato.ad_service

import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity

/**
 * 适配器类，同时实现IAdLoadListener与IAdShowListener接口。
 *
 * 该类允许我们同时处理广告加载和广告显示的监听器，将两个监听器的功能整合到一个适配器中。
 * 这样，我们就可以在一个地方来处理所有与广告相关的事件。
 *
 * @param loadListener 广告加载监听器。
 * @param showListener 广告显示监听器。
 */
open class AdListenerAdapter(
    loadListener: IAdLoadListener? = null,
    showListener: IAdShowListener? = null
) : IAdLoadListener by AdLoadListenerAdapter(loadListener),
    IAdShowListener by AdShowListenerAdapter(showListener) {
    // 子类可以直接复用实现
}
