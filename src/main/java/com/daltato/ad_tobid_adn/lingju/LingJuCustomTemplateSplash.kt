/*
 * Bridges the ad SDK's template SplashAd into the WindMill custom splash adapter. loadAd builds a
 * screen-sized request on the UI thread, and the SplashAd listener forwards load, bid price, show,
 * click and close events to the adapter. showAd renders into the hot-splash page's container when
 * onStart recorded one, or else into a new full-size FrameLayout added to the given ViewGroup. It
 * then ties destroyAd to ON_DESTROY of the chosen FragmentActivity. notifyBiddingResult reports
 * the auction outcome back to the ad. All of these share the splashAd field, which stays null
 * until loadAd's UI-thread block has run.
 */
package com.daltato.ad_tobid_adn.lingju

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.adprof.sdk.api.AdError
import com.adprof.sdk.api.AdRequest
import com.adprof.sdk.api.SplashAd
import com.adprof.sdk.api.SplashAdListener
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_adn.R
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnMixAd
import com.daltato.ad_tobid_adn.SplashAdHelper
import com.daltato.utils.system.window.DensityUtils
import com.daltato.utils.system.window.ScreenTool

import java.lang.ref.WeakReference

class LingJuCustomTemplateSplash(private val adapter: WMCustomSplashAdapter) : AdnMixAd {

    companion object {
        private const val TAG = "LingJuTemplateSplash"
    }

    /**
     * Held weakly so that the recorded hot-splash Activity can still be collected. It is set only
     * when onStart sees a hot-splash page and is never cleared here.
     */
    private var hotSplashActivityWK: WeakReference<Activity>? = null

    private var splashAd: SplashAd? = null

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        SplashAdHelper.isHotSplashAdPage(activity).apply {
            if (this) {
                hotSplashActivityWK = WeakReference(activity)
            }
        }
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
    }

    override fun isReady(): Boolean {
        // Both the null check and the SDK's own isReady must pass, so this is false until loadAd's
        // UI-thread block has created the ad.
        return splashAd != null && splashAd!!.isReady
    }

    override fun destroy() {
        splashAd?.destroyAd()
    }

    override fun getChannelObject(): Any? = splashAd

    private fun getHotSplashActivity(): Activity? {
        return hotSplashActivityWK?.get()
    }

    /**
     * Does nothing unless the Activity is a FragmentActivity, because a lifecycle owner is needed.
     * The observer removes itself on the first ON_DESTROY, so each registration calls destroyAd
     * once.
     */
    private fun pageDestroy(activity: Activity?) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        with(fragmentActivity) {
            this.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        splashAd?.destroyAd()
                        this@with.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        if (context == null) {
            AdLogger.log(TAG, "activity不能为空")
            adapter.callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "灵驹 activity is null"))
            return
        }
        // placementId is read from serverExtra, and a missing key gives a null code id.
        val codeId = serverExtra?.get("placementId") as String?
        ThreadUtils.runOnUIThread {
            val widthPx = ScreenTool.getScreenWidth(context)
            val heightPx = ScreenTool.getScreenHeight(context)
            // For example, a 1080x2340 px screen at density 3 gives 360 dp wide and 780 - 158 =
            // 622 dp high.
            val adWidth = DensityUtils.px2dp(context, widthPx.toFloat())  // 转换为dp
            // 广告高度为屏幕高度(dp)减去 158dp
            val adHeight = DensityUtils.px2dp(context, heightPx.toFloat()) - 158
            Log.d(TAG, "loadAd: adWidth:${adWidth}, adHeight:${adHeight}")
            val request = AdRequest.Builder()
                .setCodeId(codeId)
                .setWidth(adWidth)
                .setHeight(adHeight)
                .setBidFloor(1)
                .build()
            // The ad is assigned to the field before also() calls loadAd, so the listener
            // callbacks, which read splashAd through the field, find it already set.
            splashAd = SplashAd(
                request, object : SplashAdListener {
                    override fun onAdLoadSuccess() {
                        AdLogger.log(TAG, "onAdLoadSuccess ==== ")
                        // 广告加载成功后
                        splashAd?.let {
                            // The bid price is reported before callLoadSuccess, so the adapter
                            // already has a price when it learns the load finished. If splashAd is
                            // null, only the success is reported.
                            adapter.callLoadBiddingSuccess(BidPrice(it.bidPrice.toString()))
                        }
                        adapter.callLoadSuccess()
                    }

                    override fun onAdCacheSuccess() {
                        AdLogger.log(TAG, "onAdCacheSuccess")
                    }

                    override fun onSplashAdLoadFail(error: AdError?) {
                        AdLogger.log(TAG, "onSplashAdLoadFail")
                        // A null error maps to code -1 and an empty message.
                        adapter.callLoadFail(WMAdapterError(error?.errorCode ?: -1, error?.message ?: ""))
                    }

                    override fun onSplashAdShow() {
                        AdLogger.log(TAG, "onSplashAdShow")
                        // 广告视图展示完成后
                        adapter.callSplashAdShow()
                    }

                    override fun onSplashAdShowError(error: AdError?) {
                        AdLogger.log(TAG, "onSplashAdShowError")
                        // 广告渲染失败回调
                        adapter.callSplashAdShowError(
                            WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "广告渲染失败")
                        )
                    }

                    override fun onSplashAdClick() {
                        AdLogger.log(TAG, "onSplashAdClick")
                        adapter.callSplashAdClick()
                    }

                    override fun onSplashAdClose(isClosed: Boolean) {
                        AdLogger.log(TAG, "onSplashAdClose")
                        // isClosed is not examined, so every close callback is reported as closed.
                        adapter.callSplashAdClosed()
                    }

                }
            ).also {
                // 触发广告加载请求
                it.loadAd()
            }
        }
    }

    override fun showAd(activity: Activity?, viewGroup: ViewGroup?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        // Falls back to the ViewGroup's context. This activity is used only to bind destroyAd to a
        // lifecycle when no hot-splash page applies.
        val showActivity = activity ?: (viewGroup?.context as? Activity)
        // The null check comes before any rendering, so a missing container fails the show even
        // when a hot-splash page exists.
        if (viewGroup == null) {
            AdLogger.log(TAG, "灵驹 showAd viewGroup is null")
            adapter.callSplashAdShowError(WMAdapterError(TBError.ERROR_ADN_SHOW.errorCode, "灵驹 showAd viewGroup is null"))
            return
        }

        val hotSplashActivity = getHotSplashActivity()
        hotSplashActivity.apply {
            if (this != null) {
                // Looks up the tag_hot_splash container on the recorded hot-splash page and shows
                // the ad there instead of in viewGroup.
                val hotSplashContainerView = findViewById<ViewGroup>(R.id.tag_hot_splash)
                // 新开页面时可以尝试加载到新页面
                splashAd?.showAd(hotSplashContainerView)
            } else {
                // A fresh MATCH_PARENT FrameLayout is added to viewGroup on every call, so
                // repeated showAd calls add more containers.
                val rootContainerView = FrameLayout(viewGroup.context)
                rootContainerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                viewGroup.addView(rootContainerView)
                splashAd?.showAd(rootContainerView)
            }
        }


        // 如果是热启的广告页，则在热启页销毁，否则在渠道的activity销毁
        if (hotSplashActivity != null && SplashAdHelper.isHotSplashAdPage(hotSplashActivity)) {
            // isHotSplashAdPage is checked again on the weakly held activity before destroy is
            // bound to it. Otherwise destroy is bound to the showing activity.
            pageDestroy(hotSplashActivity)
        } else {
            pageDestroy(showActivity)
        }

    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        // 竞胜
        val isSuccess = bidResult.isWin
        // 竞胜价或者竞败价
        val ecpm = if (bidResult.isWin) bidResult.winEcpm else bidResult.lossEcpm
        AdLogger.log(TAG, "notifyBiddingResult isSuccess=$isSuccess ecpm=$ecpm")
        // The ecpm string is parsed as a double and then truncated, so "12.9" becomes 12. A null
        // or non-numeric value becomes 0.
        val ecpmInt = ecpm?.toDoubleOrNull()?.toInt() ?: 0
        val extMap = HashMap<String, Any>()
        if (isSuccess) {
            // On a win, the price is sent as the first price with a highest-loss price of 0. On a
            // loss, it is sent as loss_first_price with the fixed reason 100.
            extMap["win_first_price"] = ecpmInt
            extMap["win_highest_loss_price"] = 0
            splashAd?.sendWinNotify(extMap)
        } else {
            extMap["loss_first_price"] = ecpmInt
            extMap["loss_reason"] = 100
            splashAd?.sendLossNotify(extMap)
        }
    }

}
