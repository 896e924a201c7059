/*
 * The ToBid native feed ad as a platform ad, what getPlatformAd(1, 1) creates: it loads through a
 * TobidBaseNativeAd drawn by a plain self-render view whose corner button closes the ad, reports
 * every event to adStatusManager with type 1, and shows the loaded ad or, for refresh type 2, the
 * next ad of its second-price (refresh) list.
 */
package com.daltato.ad_core.natives

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdLoadListener
import com.daltato.ad_core.AbsPlatformAd
import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_render.render.YPAdViewRender
import com.daltato.ad_service.IAdShowListener
import com.daltato.ad_tobid.TobidBaseNativeAd
import com.daltato.ad_tobid.TobidNativeAdDataProvider
import com.daltato.ad_tobid.TobidNativeAdRender
import com.daltato.ad_tobid.additionData
import com.daltato.ad_tobid.toYPAdError
import com.daltato.ad_tobid.toYPAdInfo

/**
 * Every event is reported with type 1 through adStatusManager, so the points and the caller's
 * listeners are driven by AbsPlatformAd. disablePointer is passed up unchanged.
 */
class TobidPlatformNativeAd(disablePointer: Boolean = false) : AbsPlatformAd(disablePointer) {
    /**
     * Created anew by each loadAd. While it is null, showAd returns without reporting anything and
     * the readiness checks answer false.
     */
    private var tobidNativeAd: TobidBaseNativeAd? = null
    /**
     * Stored by show because showAd's signature has no place for it.
     */
    private var nativeAdShowConfig: NativeAdShowConfig? = null
    /**
     * Set only at exposure and reused for the close events from the render button and the dislike
     * menu, so a close before exposure reports null info.
     */
    private var adInfo: YPAdInfo? = null

    override fun loadAd(activity: FragmentActivity?, nativeAdConfig: NativeAdConfig) {
        // Reported before the SDK ad is built, so the load-start point comes before any SDK
        // callback.
        adStatusManager.onLoadStart(1)
        // The self-render view's corner button closes the ad through the same close event as the
        // dislike menu.
        val render = object : YPAdViewRender("关闭") {
            override fun onButtonClick(splashData: YPNativeSplashAdData?) {
                adStatusManager.onClose(1, adInfo)
            }
        }
        val ad = object : TobidBaseNativeAd(
            TobidNativeAdRender(render, nativeAdConfig, null, TobidNativeAdDataProvider(nativeAdConfig))
        ) {}
        tobidNativeAd = ad
        ad.setLoadListener(object : WMNativeAdLoadListener {
            override fun onError(error: WindMillError?, placementId: String?) {
                adStatusManager.onLoadError(1, error?.toYPAdError())
            }

            override fun onFeedAdLoad(adList: MutableList<WMNativeAdData>?, placementId: String?) {
                // The bid info is read once and used twice: its ecpm string becomes bidPrice
                // before onLoadSuccess, so listeners see the new price.
                val bidInfo = ad.getAdBidSuccessInfo()
                callOnBidPrice(bidInfo?.ecpm)
                adStatusManager.onLoadSuccess(1, bidInfo)
            }
        })
        // Both the base listeners are attached before loadAd, so the SDK's first callbacks can
        // reach them.
        ad.setAdSourceStatusListener(adSourceStatusListener)
        ad.iAdMaterialListener = adMaterialListener
        ad.loadAd(activity, nativeAdConfig)
    }

    override fun show(
        adContainer: ViewGroup?,
        act: FragmentActivity?,
        nativeAdShowConfig: NativeAdShowConfig?,
        adShowListener: IAdShowListener?,
        adShowExtraConfig: AdShowExtraConfig?
    ) {
        this.nativeAdShowConfig = nativeAdShowConfig
        // The config is stored first, because super.show calls showAd, which reads it.
        super.show(adContainer, act, nativeAdShowConfig, adShowListener, adShowExtraConfig)
    }

    override fun showAd(adContainer: ViewGroup?, activity: FragmentActivity?, adShowExtraConfig: AdShowExtraConfig?) {
        val ad = tobidNativeAd ?: return
        // Any choice in the dislike menu closes the ad; showing or cancelling the menu reports
        // nothing.
        ad.setDislikeCallback(object : WMNativeAdData.WMDislikeInteractionCallback {
            override fun onShow() {}

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                adStatusManager.onClose(1, adInfo)
            }

            override fun onCancel() {}
        })
        ad.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            // Exposure is the show success, and the converted info is kept for later close events.
            override fun onADExposed(info: AdInfo?) {
                adInfo = info?.toYPAdInfo()
                adStatusManager.onShowSuccess(1, adInfo)
            }

            override fun onADClicked(info: AdInfo?) {
                // The click carries fresh info from this callback, extended by additionData with
                // the SDK ad, not the info stored at exposure.
                adStatusManager.onClick(1, info?.toYPAdInfo()?.additionData(ad))
            }

            // Render success goes only to the points through adStatusManager, with the view and
            // its size.
            override fun onADRenderSuccess(info: AdInfo?, view: View?, width: Float, height: Float) {
                adStatusManager.onRenderSuccess(info?.toYPAdInfo(), view, width, height)
            }

            override fun onADError(info: AdInfo?, error: WindMillError?) {
                adStatusManager.onShowError(1, error?.toYPAdError())
            }
        })
        ad.showAd(adContainer, activity, nativeAdShowConfig, adShowExtraConfig)
    }

    /**
     * The comparison with true turns a missing ad into false.
     */
    override fun isReady(): Boolean = tobidNativeAd?.isReady() == true

    override fun hasSecondPriceAd(): Boolean = tobidNativeAd?.hasValidSecondPriceAd() == true

    override fun peekNextSecondBack(): Boolean = tobidNativeAd?.peekNextSecondBack() == true

    /**
     * Always mirrors hasSecondPriceAd, so it never returns null here.
     */
    override fun canShowSecondPriceAd(): Boolean? = hasSecondPriceAd()

    override fun getAdType(): Int = 1

    override fun getAdBidSuccessInfo(): AdBidSuccessEntity? = tobidNativeAd?.getAdBidSuccessInfo()

    /**
     * super runs first, so points see the destroy and listeners are dropped before the SDK ad
     * itself is destroyed and released.
     */
    override fun destroy() {
        super.destroy()
        tobidNativeAd?.destroy()
        tobidNativeAd = null
    }
}
