/*
 * Adapts an Octopus SplashAd to the WindMill custom splash adapter. loadAd builds the ad on the UI
 * thread with a listener wrapping this instance. isReady and getChannelObject expose that ad,
 * showAd places it into the caller's container, and notifyBiddingResult forwards the auction
 * outcome to it as a win or loss notice. onStart weakly remembers a hot splash page, so that
 * showAd can tie the ad's destroy to that page's lifecycle rather than to the caller's activity.
 * loadAd has to run before showAd, because until then every call that touches the ad does nothing
 * to it.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.octopus.ad.SplashAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.IOctopusOmitClickRecord
import com.daltato.ad_tobid_adn.OctopusOmitClickRecordImpl
import com.daltato.ad_tobid_adn.SplashAdHelper
import java.lang.ref.WeakReference

/**
 *  章鱼开屏实现
 */
class ZhangYuCustomTemplateSplash(val adapter: WMCustomSplashAdapter) : AdnMixAd, IOctopusOmitClickRecord by OctopusOmitClickRecordImpl() {


    companion object {
        private const val TAG = "ZhangYuCustomTemplateSplash"
    }

    /**
     * Assigned inside the posted UI-thread block in loadAd, so it can still be null just after
     * loadAd returns; every reader null-checks it.
     */
    var splashAd: SplashAd? = null
    /**
     * Weak, so a recorded hot splash activity can still be collected once it is finished; only
     * onStart writes it.
     */
    private var hotSplashActivityWK: WeakReference<Activity>? = null


    /**
     * False until loadAd's UI-thread block has created the ad and the SDK reports it as loaded.
     */
    override fun isReady(): Boolean {
        val splashAd = splashAd ?: return false
        return splashAd.isLoaded
    }

    override fun getChannelObject(): Any? {
        return splashAd
    }

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        // Only activities that SplashAdHelper counts as hot splash pages are recorded; any other
        // activity leaves the earlier reference in place.
        if (SplashAdHelper.isHotSplashAdPage(activity)) {
            hotSplashActivityWK = WeakReference(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
    }

    private fun getHotSplashActivity(): Activity? {
        return hotSplashActivityWK?.get()
    }

    /**
     * Destroys splashAd on the first ON_DESTROY of the given activity, after which the observer
     * removes itself so it fires only once; an activity that is not a FragmentActivity gets no
     * observer at all.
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
        localExtra: MutableMap<String, Any>?,
        serverExtra: MutableMap<String, Any>?,
    ) {
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            adapter.callLoadFail(
                WMAdapterError(
                    TBError.ERROR_ADN_LOAD.errorCode,
                    "章鱼 activity is null"
                )
            )
            return
        }
        // A missing key or null map gives a null id, while a non-String value makes the cast
        // throw.
        val placementId = serverExtra?.get("placementId") as String?
        ThreadUtils.runOnUIThread {
            splashAd = SplashAd(context, placementId, SplashAdListenerImpl(this@ZhangYuCustomTemplateSplash)).apply {
                openAdInNativeBrowser(true)
            }
        }

    }

    override fun showAd(
        activity: Activity?,
        viewGroup: ViewGroup?,
        localExtra: MutableMap<String, Any>?,
        serverExtra: MutableMap<String, Any>?,
    ) {
        // A null container reports a show error and returns before the ad is shown or any destroy
        // observer is registered.
        if (viewGroup == null) {
            AdLogger.log(TAG, "章鱼 showAd activity is null 或者 viewGroup is null")
            adapter.callSplashAdShowError(
                WMAdapterError(
                    TBError.ERROR_ADN_SHOW.errorCode,
                    "章鱼 showAd activity is null 或者 viewGroup is null"
                )
            )
            return
        }
        // If loadAd has not created the ad yet, nothing is shown, but the destroy observer below
        // is still registered.
        splashAd?.showAd(viewGroup)
        val hotSplashActivity = getHotSplashActivity()
        // The page is checked again because the weak reference may still point at it. If it is
        // gone or no longer counts as a hot splash page, destroy follows the caller's activity
        // instead, or the container's when the caller gives none.
        if (hotSplashActivity != null && SplashAdHelper.isHotSplashAdPage(hotSplashActivity)) {
            pageDestroy(hotSplashActivity)
        } else {
            (activity ?: viewGroup.context as? Activity)?.let { pageDestroy(it) }
        }
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        val isSuccess = bidResult.isWin
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // Example: a winEcpm of "12.8" becomes 12; a null or non-numeric price becomes 0.
        val price = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        if (isSuccess) {
            splashAd?.sendWinNotice(price)
        } else {
            splashAd?.sendLossNotice(price, "1002", "OCTOPUS")
        }
    }

    override fun destroy() {

    }


}
