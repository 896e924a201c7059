/*
 * The ad module's AdService, the provider the router hands out for AdService: each read of
 * nativeAd gives a new NativeAdImpl, one native ad request.
 */
package com.daltato.ad_core.natives

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.daltato.ad_core.IPlatformAd
import com.daltato.ad_core.getPlatformAd as createPlatformAd
import com.daltato.ad_protocol.AdConfigListEmptyYPAdError
import com.daltato.ad_protocol.AdSourceStatusListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_service.AdService
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.INativeAd

@Route(path = "/ad_core/service")
class AdServiceImpl : AdService {
    override val nativeAd: INativeAd get() = NativeAdImpl()

    override fun init(context: Context?) {}
}

/**
 * Loads the first config's ToBid native platform ad and keeps it; a config without placement id
 * fails the load at once.
 */
class NativeAdImpl : INativeAd {
    private var platformAd: IPlatformAd? = null

    override fun loadAd(
        act: FragmentActivity?,
        nativeAdConfigList: List<NativeAdConfig>?,
        adLoadListener: IAdLoadListener?,
        adSourceStatusListener: AdSourceStatusListener?,
        noDisplayReason: NoDisplayReasonEntity?
    ) {
        val adConfig = nativeAdConfigList?.firstOrNull()
        if (adConfig?.adConfig?.placementId.isNullOrBlank()) {
            adLoadListener?.onLoadError(1, AdConfigListEmptyYPAdError("NativeAd adConfig?.placementId is empty"))
            return
        }
        platformAd = createPlatformAd(1, 1)
        platformAd?.load(act, adConfig, adLoadListener, adSourceStatusListener, noDisplayReason)
    }

    override fun destroyAd() {
        platformAd?.destroy()
        platformAd = null
    }

    override fun getPlatformAd(): IPlatformAd? = platformAd
}
