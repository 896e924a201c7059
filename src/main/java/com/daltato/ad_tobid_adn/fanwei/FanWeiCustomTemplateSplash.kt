/*
 * Connects a Ptg SDK splash ad to a WindMill custom splash adapter. loadAd requests an ad sized to
 * the screen, keeps it in splashAd, reports its bid price and load success to the adapter, and
 * attaches a listener that passes shows, clicks, skips, closes and render errors on to the
 * adapter. onStart remembers a hot splash page weakly. showAd then draws into that page's
 * container, or into a new full-size FrameLayout added to the given ViewGroup, and ties the ad's
 * destruction to the host activity's lifecycle. isReady, showAd, destroy and notifyBiddingResult
 * all act on splashAd, so they have no effect until a load has succeeded.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.interf.PtgSplashAd
import com.ptg.adsdk.lib.model.AdBidLossReason
import com.ptg.adsdk.lib.model.AdError
import com.ptg.adsdk.lib.model.AdSlot
import com.ptg.adsdk.lib.provider.PtgAdNative
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_adn.R
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.SplashAdHelper
import com.daltato.utils.system.window.DensityUtils
import com.daltato.utils.system.window.ScreenTool
import java.lang.ref.WeakReference

/**
 * 开屏
 */
class FanWeiCustomTemplateSplash(private val adapter: WMCustomSplashAdapter) : AdnMixAd {

    /**
     * Set only in onSplashAdLoad and never cleared here, so it is null until the first successful
     * load.
     */
    private var splashAd: PtgSplashAd? = null

    companion object {
        private const val TAG = "FanWeiTemplateSplash"
    }

    /**
     * A null ad counts as not ready, so this is true only after a load when the SDK also reports
     * the ad ready.
     */
    override fun isReady(): Boolean = splashAd?.isReady == true

    override fun destroy() {
        splashAd?.destroy()

    }

    override fun getChannelObject(): Any? = splashAd

    /**
     * Held weakly so the page can still be collected after it finishes; get() then returns null
     * and showAd falls back to the container it is given.
     */
    private var hotSplashActivityWK: WeakReference<Activity>? = null

    override fun onStart(activity: Activity?) {
        super.onStart(activity)
        // Only pages that SplashAdHelper recognises as the hot splash page are stored; other
        // starts keep any earlier reference.
        if (SplashAdHelper.isHotSplashAdPage(activity)) {
            hotSplashActivityWK = WeakReference(activity)
        }
    }

    private fun getHotSplashActivity(): Activity? {
        return hotSplashActivityWK?.get()
    }

    /**
     * Hosts that are not a FragmentActivity are skipped, so for them the ad is freed only through
     * destroy(). The observer removes itself on ON_DESTROY, so each registration destroys the ad
     * once.
     */
    private fun pageDestroy(activity: Activity) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragmentActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    splashAd?.destroy()
                    fragmentActivity.lifecycle.removeObserver(this)
                }
            }
        })
    }

    override fun loadAd(
        context: Context?,
        localExtra: Map<String, Any>?,
        serverExtra: Map<String, Any>?
    ) {
        // A null context fails the load at once, before any SDK call is made.
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            adapter.callLoadFail(
                WMAdapterError(
                    TBError.ERROR_ADN_LOAD.errorCode,
                    "泛为 activity is null"
                )
            )
            return
        }
        // A missing placementId key gives a null slot id, which is passed to the builder
        // unchanged.
        val slotId = serverExtra?.get("placementId") as String?
        ThreadUtils.runOnUIThread {
            // The size is measured inside the UI-thread block, and the width is the full screen
            // width in dp.
            val adWidth: Float = DensityUtils.px2dp(context, ScreenTool.getScreenWidth(context))
            // The gap is subtracted after the height is converted, so it is in dp: a height that
            // converts to 780 dp requests a 622 dp tall ad.
            val bottomGapHeight = 158
            val adHeight: Float =
                DensityUtils.px2dp(context, ScreenTool.getScreenHeight(context)) - bottomGapHeight

            Log.d(TAG, "loadAd: adWidth:$adWidth, adHeight:$adHeight")
            val adSlot: AdSlot = AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setExpressViewAcceptedDpSize(adWidth, adHeight)
                .build()

            // Both failure paths, error and timeout, report callLoadFail with the ADN load error
            // code.
            PtgAdSdk.get()
                .loadSplashAd(context, adSlot, object : PtgAdNative.SplashAdListener {

                    override fun onError(adError: AdError) {
                        AdLogger.log(TAG, "onAdError")
                        adapter.callLoadFail(
                            WMAdapterError(
                                TBError.ERROR_ADN_LOAD.errorCode,
                                adError.toString()
                            )
                        )
                    }

                    override fun onSplashAdLoad(ad: PtgSplashAd) {
                        // The ad is stored before any success is reported, so later adapter calls
                        // such as isReady, showAd and notifyBiddingResult can find it. The bid
                        // price comes from the ad's ecpm as a string and is sent before the plain
                        // load success.
                        this@FanWeiCustomTemplateSplash.splashAd = ad

                        // 竞价广告回调
                        adapter.callLoadBiddingSuccess(BidPrice(ad.ecpm.toString()))
                        adapter.callLoadSuccess()

                        AdLogger.log(TAG, "onAdReady")
                        // The interaction listener is attached only after a load, so display
                        // events exist only for an ad that has loaded.
                        ad.setSplashInteractionListener(object :
                            PtgSplashAd.AdInteractionListener {
                            override fun onAdClicked() {
                                AdLogger.log(TAG, "onAdClicked")
                                adapter.callSplashAdClick()
                            }

                            override fun onAdShow() {
                                AdLogger.log(TAG, "onAdShow(")
                                adapter.callSplashAdShow()
                            }

                            override fun onDismiss(reason: Int) {
                            }

                            override fun onAdSkip() {
                                AdLogger.log(TAG, "onAdSkip")
                                adapter.callSplashAdSkipped()
                            }

                            // The countdown running out is reported as a close, while a user skip
                            // is reported as skipped.
                            override fun onAdTimeOver() {
                                AdLogger.log(TAG, "onAdTimeOver")
                                adapter.callSplashAdClosed()
                            }

                            // A render failure becomes a show error. A null error gives a null
                            // message.
                            override fun onRenderError(error: AdError?) {
                                AdLogger.log(TAG, "onRenderError")
                                adapter.callSplashAdShowError(
                                    WMAdapterError(
                                        TBError.ERROR_ADN_SHOW.errorCode,
                                        error?.toString()
                                    )
                                )
                            }

                            override fun onRenderSuccess() {
                            }

                        })
                    }

                    override fun onTimeout() {
                        adapter.callLoadFail(
                            WMAdapterError(
                                TBError.ERROR_ADN_LOAD.errorCode,
                                "广告加载超时"
                            )
                        )
                    }

                })

        }
    }

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        localExtra: MutableMap<String, Any>?,
        serverExtra: MutableMap<String, Any>?
    ) {
        // A missing activity or container fails the show before the ad is touched.
        if (activity == null || viewGroup == null) {
            AdLogger.log(TAG, "泛为 showAd activity is null 或者 viewGroup is null")
            adapter.callSplashAdShowError(
                WMAdapterError(
                    TBError.ERROR_ADN_SHOW.errorCode,
                    "泛为 showAd activity is null 或者 viewGroup is null"
                )
            )
            return
        }
        // If a hot splash page was stored and is still alive, the ad draws into its
        // R.id.tag_hot_splash view and the viewGroup argument is not used. With no loaded ad, the
        // splashAd?.showAd calls do nothing and no error is reported.
        val hotSplashActivity = getHotSplashActivity()
        if (hotSplashActivity != null) {
            val hotSplashAdContainer =
                hotSplashActivity.findViewById<ViewGroup>(R.id.tag_hot_splash)
            splashAd?.showAd(hotSplashAdContainer)
        } else {
            // Each call on this path appends a new match-parent FrameLayout to viewGroup.
            val container = FrameLayout(activity)
            container.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            viewGroup.addView(container)
            splashAd?.showAd(container)
        }


        // Cleanup is tied to the hot splash page only while it is still recognised as one;
        // otherwise it is tied to the activity passed in.
        if (hotSplashActivity != null && SplashAdHelper.isHotSplashAdPage(hotSplashActivity)) {
            pageDestroy(hotSplashActivity)
        } else {
            pageDestroy(activity)
        }

    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {

        val isSuccess = bidResult.isWin
        // A win reports winEcpm and a loss reports lossEcpm.
        val ecpm = if (isSuccess) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // A missing or non-numeric price becomes 0.0. For example, "12.5" gives 12.5 and "abc"
        // gives 0.0.
        val price = ecpm?.toDoubleOrNull() ?: 0.00
        if (isSuccess) {
            // The second argument is always 0.0.
            splashAd?.notifyBidWin(price, 0.00)
        } else {
            // Every loss sends the same generic other-reason text, whatever the real cause.
            val adBidLossReason = AdBidLossReason()
            adBidLossReason.setLossOtherReason("失败")
            splashAd?.notifyBidLoss(adBidLossReason)
        }


    }
}
