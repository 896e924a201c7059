/*
 * Builds the self-rendered view that the windmill mixed-ad SDK requests through
 * IWMCustomMixedAdView, for splash (adType 2) or interstitial (adType 3) ads. getView picks a
 * usable context and attaches interaction and dislike listeners to the native ad data. It then
 * builds a TobidNativeAdRender whose data factory wraps the SDK data with config, container height
 * and skip/close listeners, renders the view and caches it. Skip, close, dislike and click-confirm
 * paths all report closing through notifyAdClose, which fires at most once per builder. destroy
 * detaches the cached view and clears the click hook registered under this builder's UUID.
 */
package com.daltato.ad_tobid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.TBError
import com.windmill.sdk.mix.custom.IWMCustomMixedAdView
import com.windmill.sdk.mix.custom.IWMCustomViewConfig
import com.windmill.sdk.mix.custom.IWMMixedAdViewListener
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData
import com.daltato.ad_common.AdLogger
import com.daltato.ad_model.YPNativeSplashAdData
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_render.render.YPSplashAdRenderImpl
import com.daltato.ad_render.render.interstitial.InterstitialExtraImpl
import com.daltato.ad_render.render.interstitial.YPInterstitialAdRenderImpl
import com.daltato.ad_tobid.data.MercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeAdData
import com.daltato.ad_tobid.data.ServerMercuryMeiyueTobidNativeSplashAdData
import com.daltato.ad_tobid.data.ServerTobidNativeAdData
import com.daltato.ad_tobid.native_show.NativeSplashClickHookUtils
import com.daltato.utils.log.LogUtil
import com.daltato.utils.system.window.ScreenTool
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 混合开屏/插屏自渲染构建器
 */
class TobidMixedAdViewBuilder(
    private val nativeAdConfig: NativeAdConfig?, private val adType: Int,
    fallbackActivity: Activity? = null
) : IWMCustomMixedAdView {

    /**
     * Height set from outside for the ad container; zero or negative counts as unset, and
     * resolveAdContainerHeight then falls back to the screen height.
     */
    var adContainerHeight: Int = 0
        set(value) {
            AdLogger.adTobidLog("设置开屏容器高度:$value")
            field = value
        }

    //外部设置的展示 Activity,渲染时优先使用
    private var showActivityRef: WeakReference<Activity>? = null

    //广告加载阶段传入的 Activity,作为展示 Activity 缺失/已销毁时的兜底。
    private val fallbackActivityRef: WeakReference<Activity>? =
        fallbackActivity?.let { WeakReference(it) }

    /**
     * Held weakly so the builder does not keep the Activity alive; passing null clears it, and
     * resolveRenderContext then falls through to the load-time Activity.
     */
    fun updateShowActivity(activity: Activity?) {
        showActivityRef = activity?.let { WeakReference(it) }
    }

    /**
     * Never reset, so onAdClose reaches the SDK only once over this builder's life, even if
     * several close paths fire or getView runs again.
     */
    private var hasNotifiedFinish = false

    //当前缓存的广告数据
    private var currentNativeAdData: WMNativeAdData? = null

    //当前缓存的广告展示View
    private var currentView: View? = null

    //点击劫持 UUID
    private val clickHookUuid = UUID.randomUUID().toString()

    override fun getView(
        context: Context?,
        nativeAdData: WMNativeAdData?,
        customViewConfig: IWMCustomViewConfig?,
        mixedAdViewListener: IWMMixedAdViewListener?
    ): View? {
        AdLogger.adTobidLog("触发自渲染")
        // May differ from the SDK context: a non-Activity context is replaced by the show Activity
        // or the load Activity when either is still usable.
        val renderContext = resolveRenderContext(context)
        AdLogger.adTobidLog(
            "混合自渲染 context 来源: adType=${adType}" +
                ", SDK传入=${describeContext(context)}" +
                ", 展示Activity=${describeContext(showActivityRef?.get())}" +
                ", 加载Activity=${describeContext(fallbackActivityRef?.get())}" +
                ", 最终使用=${describeContext(renderContext)}" +
                ", 是否替换=${renderContext !== context}"
        )

        // Any missing input reports a show error but still returns a view; the placeholder is
        // built from the original SDK context, or from the stored Activities when that is null.
        if (renderContext == null || nativeAdData == null || nativeAdConfig == null) {
            val message =
                "混合开屏自渲染参数为空 context=$renderContext nativeAdData=$nativeAdData nativeAdConfig=$nativeAdConfig"
            AdLogger.adTobidLog(message)
            mixedAdViewListener?.showAdError(TBError(TBError.ERROR_ADN_SHOW.errorCode, message))
            return createPlaceholderView(context)
        }

        return kotlin.runCatching {
            currentNativeAdData = nativeAdData

            // Listeners are attached to the ad data before the renderer is built or run.
            bindNativeAdListener(renderContext, nativeAdData, mixedAdViewListener)

            // Throws IllegalArgumentException for an adType other than 2 or 3; runCatching turns
            // that into the placeholder path below.
            val tobidNativeAdRender = createNativeAdRender(nativeAdConfig, mixedAdViewListener)

            tobidNativeAdRender.setAdContainerHeight(resolveAdContainerHeight(renderContext, customViewConfig))
            // The ecpm comes from a static value on the splash or interstitial ad class, chosen by
            // getCurrentEcpm.
            tobidNativeAdRender.setNativeAdShowConfig(NativeAdShowConfig.makeNativeAdShowConfig().copy(ecpm = getCurrentEcpm()))
            val view = tobidNativeAdRender.createView(renderContext, nativeAdData.adPatternType)

            tobidNativeAdRender.renderAdView(view, nativeAdData)

            //View 若已被包进父容器,则返回该父容器
            val displayView = view?.parent as? ViewGroup ?: view
            // Caching the wrapper rather than the inner view lets clearCurrentView detach the
            // whole wrapper from its own parent.
            currentView = displayView
            displayView
        }.onFailure {
            if (LogUtil.isOpenLog()) {
                it.printStackTrace()
            }
            // Keeps the six top frames as "SimpleClass.method(File.kt:line)", joined with " <- ",
            // so the log shows where rendering failed without the full trace.
            val topStack = it.stackTrace.take(6).joinToString(" <- ") { st ->
                "${st.className.substringAfterLast('.')}.${st.methodName}(${st.fileName}:${st.lineNumber})"
            }
            AdLogger.adTobidLog(
                "混合开屏自渲染失败 ${it.javaClass.name}: ${it.message}" +
                    ", context=${describeContext(renderContext)}" +
                    ", stackTop=$topStack"
            )
        }.getOrNull() ?: kotlin.run {
            // Reached on an exception and also when createView returned null, since displayView is
            // then null as well.
            AdLogger.adTobidLog("混合开屏自渲染失败,返回占位 View 避免 SDK addView(null) 崩溃")
            mixedAdViewListener?.showAdError(TBError(TBError.ERROR_ADN_SHOW.errorCode, "混合自渲染失败"))
            createPlaceholderView(renderContext)
        }
    }

    /**
     * 解析用于自渲染的 Context。
     *
     * 传入的已是 Activity 时直接使用;否则优先取外部设置的展示 Activity,
     * 再取加载时的 Activity 兜底,都拿不到再退化到 SDK 传入的 context。
     */
    private fun resolveRenderContext(context: Context?): Context? {
        //本身就是 Activity,直接用
        if (context is Activity) return context
        //1. 外部设置的展示 Activity
        showActivityRef?.get()?.takeIf { it.isUsable() }?.let { return it }
        //2. 广告加载阶段传入的 Activity
        fallbackActivityRef?.get()?.takeIf { it.isUsable() }?.let { return it }
        //3. SDK 传入的 context(仅作兜底)
        return context
    }

    /**
     * A finishing or destroyed Activity is skipped so that rendering never attaches to a dying
     * window.
     */
    private fun Activity.isUsable(): Boolean =
        !this.isFinishing && !this.isDestroyed

    /**
     * Builds a diagnostic string only; nothing in rendering depends on its result.
     */
    private fun describeContext(context: Context?): String {
        if (context == null) return "null"

        val wrapChain = mutableListOf<String>()
        var probe: Context? = context
        var depth = 0
        while (probe != null && depth < 8) {
            wrapChain.add(probe.javaClass.name)
            // The identity check stops a wrapper whose base is itself, and the depth limit of 8
            // bounds any longer cycle.
            probe = (probe as? ContextWrapper)?.baseContext?.takeIf { it !== probe }
            depth++
        }

        // isUiContext exists only from API 30 (R) on; on older devices the field logs as null.
        val isUiContext =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) runCatching { context.isUiContext }.getOrNull()
            else null

        // Holds a Boolean, or an error label naming the exception class when the display query
        // throws.
        val hasDisplay = kotlin.runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display != null
            } else {
                (context as? Activity)?.windowManager?.defaultDisplay != null
            }
        }.fold(
            onSuccess = { it },
            onFailure = { "异常(${it.javaClass.simpleName})" }
        )

        val activity = findActivity(context)
        return "{class=${context.javaClass.name}" +
            ", isActivity=${context is Activity}" +
            ", isApplication=${context is Application}" +
            ", isUiContext=$isUiContext" +
            ", hasDisplay=$hasDisplay" +
            ", wrapChain=${wrapChain.joinToString(">")}" +
            ", innerActivity=${activity?.javaClass?.name}(finishing=${activity?.isFinishing})" +
            ", hash=${System.identityHashCode(context)}}"
    }

    /**
     * Unwraps ContextWrapper bases to find an Activity, giving up after 8 levels or when a context
     * is not a wrapper.
     */
    private fun findActivity(context: Context?): Activity? {
        var probe: Context? = context
        var depth = 0
        while (probe != null && depth < 8) {
            if (probe is Activity) return probe
            probe = (probe as? ContextWrapper)?.baseContext
            depth++
        }
        return null
    }

    /**
     * 创建占位 View,context 为空时依次用展示/加载 Activity,
     * 避免 SDK addView(null) 崩溃。
     */
    private fun createPlaceholderView(context: Context?): View? {
        // The stored Activities are used here without the finishing/destroyed check; when nothing
        // is available the result is null.
        val safeContext = context
            ?: showActivityRef?.get()
            ?: fallbackActivityRef?.get()
            ?: return null
        return View(safeContext)
    }

    override fun destroy() {
        // Must run before currentView is nulled, because clearCurrentView reads currentView to
        // find the parent.
        clearCurrentView()
        currentNativeAdData = null
        currentView = null

        NativeSplashClickHookUtils.clear(clickHookUuid)
    }

    /**
     * 创建原生广告渲染器
     */
    private fun createNativeAdRender(nativeAdConfig: NativeAdConfig, mixedAdViewListener: IWMMixedAdViewListener?): TobidNativeAdRender<ServerMercuryMeiyueTobidNativeSplashAdData> {
        // Only 2 (splash renderer) and 3 (interstitial renderer built from the config) are
        // accepted.
        val ypNativeAdRender = when (adType) {
            2 -> YPSplashAdRenderImpl()
            3 -> YPInterstitialAdRenderImpl(nativeAdConfig)
            else -> throw IllegalArgumentException("不支持的广告类型adType=$adType")
        }

        // The interstitial extra is passed only for type 3; splash rendering gets null.
        val interstitialExtra = if (adType == 3)
            InterstitialExtraImpl
        else
            null

        // The lambda is the renderer's data factory; it receives the SDK data, show config and
        // container height and returns the wrapped splash data.
        return TobidNativeAdRender(
            ypNativeAdRender,
            nativeAdConfig,
            interstitialExtra
        ) { wmAdData, nativeAdShowConfig, adContainerHeight ->
            createAdData(wmAdData, nativeAdConfig, nativeAdShowConfig, adContainerHeight, mixedAdViewListener)
        }
    }

    /**
     *  创建广告数据
     */
    private fun createAdData(nativeAdData: WMNativeAdData, nativeAdConfig: NativeAdConfig, nativeAdShowConfig: NativeAdShowConfig?, adContainerHeight: Int, mixedAdViewListener: IWMMixedAdViewListener?): ServerMercuryMeiyueTobidNativeSplashAdData {
        // SDK data and server config are wrapped separately, then merged into one object that the
        // splash data class wraps with height and listeners.
        val mercuryMeiyueTobidNativeAdData = MercuryMeiyueTobidNativeAdData(nativeAdData)
        val serverTobidNativeAdData = ServerTobidNativeAdData(nativeAdConfig, nativeAdShowConfig)

        val serverMercuryMeiyueTobidNativeAdData = ServerMercuryMeiyueTobidNativeAdData(mercuryMeiyueTobidNativeAdData, serverTobidNativeAdData)

        // Only splash ads get a skip listener; a skip reports onAdSkip first and then the shared
        // close notification.
        val ypNativeAdSkipListener = if (adType == 2)
            YPNativeSplashAdData.YPNativeAdSKipListener {
                mixedAdViewListener?.onAdSkip()
                notifyAdClose(mixedAdViewListener)
            }
        else
            null

        val ypNativeAdCloseListener = YPNativeSplashAdData.YPNativeAdCloseListener {
            notifyAdClose(mixedAdViewListener)
        }

        return ServerMercuryMeiyueTobidNativeSplashAdData(serverMercuryMeiyueTobidNativeAdData, adContainerHeight, ypNativeAdSkipListener, ypNativeAdCloseListener)
    }

    /**
     * 添加原生广告监听
     */
    private fun bindNativeAdListener(context: Context, nativeAdData: WMNativeAdData, mixedAdViewListener: IWMMixedAdViewListener?) {
        //添加原生广告监听
        nativeAdData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADExposed(adInfo: AdInfo?) {
                AdLogger.adTobidLog(
                    "onADExposed==>混合自渲染 广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.geteCPM()}"
                )
            }

            override fun onADClicked(adInfo: AdInfo?) {
                // Registers a confirm-dialog listener under this builder's UUID, so that the
                // dialog's callback also ends in the once-only close notification.
                NativeSplashClickHookUtils.setAdConfirmDialogListener(clickHookUuid, context) {
                    notifyAdClose(mixedAdViewListener)
                }
                AdLogger.adTobidLog(
                    "onADClicked==>混合自渲染 广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.geteCPM()}"
                )
            }

            override fun onADRenderSuccess(adInfo: AdInfo?, expressView: View?, width: Float, height: Float) {
                // A null template view is only logged; the exposure log line below is skipped.
                if (expressView == null) {
                    AdLogger.adTobidLog("onADRenderSuccess==>混合自渲染广告模版视图为空")
                    return
                }

                AdLogger.adTobidLog(
                    "onADRenderSuccess==>混合自渲染 广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId},ecpm=${adInfo?.geteCPM()}"
                )
            }

            override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
                AdLogger.adTobidLog(
                    "onADError==>混合自渲染 广告位:${adInfo?.placementId},代码位:${adInfo?.networkPlacementId},分组:${adInfo?.groupId}  ${error}"
                )

                // The view is detached and the ad data destroyed before the error is reported; a
                // null error is reported as ERROR_ADN_SHOW.
                clearCurrentView()
                nativeAdData.destroy()

                mixedAdViewListener?.showAdError(error ?: TBError.ERROR_ADN_SHOW)
            }
        })

        // The dislike dialog gets an Activity only when the bound context is one; otherwise null
        // is passed.
        nativeAdData.setDislikeInteractionCallback(context as? Activity, object : WMNativeAdData.WMDislikeInteractionCallback {
            override fun onShow() {
                AdLogger.adTobidLog("混合自渲染 Dislike弹窗显示")
            }

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                AdLogger.adTobidLog("position:$position, value:$value, enforce(是否关闭广告):$enforce")

                // Any selection removes the ad, drops the click hook and reports close, whatever
                // the enforce flag says.
                clearCurrentView()

                NativeSplashClickHookUtils.clear(clickHookUuid)

                notifyAdClose(mixedAdViewListener)
            }

            override fun onCancel() {
                AdLogger.adTobidLog("混合自渲染 Dislike弹窗取消")
            }

        })
    }

    /**
     * 通知广告关闭
     */
    private fun notifyAdClose(mixedAdViewListener: IWMMixedAdViewListener?) {
        if (hasNotifiedFinish) return
        hasNotifiedFinish = true

        // The flag is already set, so an exception thrown by onAdClose is swallowed and the call
        // is not retried.
        runCatching {
            //重要，务必记得回调
            mixedAdViewListener?.onAdClose()
        }
    }

    /**
     * 清理当前View
     */
    private fun clearCurrentView() {
        // Does nothing when no view is cached or the view has no ViewGroup parent; currentView
        // itself is left as it is.
        val parent = currentView?.parent
        if (parent is ViewGroup) {
            parent.removeView(currentView)
        }
    }

    /**
     * 获取当前获取到的ecpm
     */
    private fun getCurrentEcpm(): Double? {
        // Every type other than 3 reads the splash ecpm.
        return if (adType == 3) {
            TobidInterstitialAd.ecpm
        } else {
            TobidSplashAd.ecpm
        }
    }

    /**
     * 解析开屏广告容器高度
     *
     * <br />
     * <br />
     * <p>
     * 优先使用外部显式设置的容器高度；如果外部没有设置，再取屏幕真实高度，
     * 仍拿不到时使用 displayMetrics 的高度。
     * </p>
     */
    private fun resolveAdContainerHeight(context: Context, customViewConfig: IWMCustomViewConfig?): Int {
        // skipTime and nativeTotalTime are only logged; they do not affect the height.
        AdLogger.adTobidLog("混合开屏自渲染配置 skipTime=${customViewConfig?.skipTime}, nativeTotalTime=${customViewConfig?.nativeTotalTime}")

        // Example: with adContainerHeight 0 and a real screen height of 2400, the result is 2400;
        // if that lookup returns 0 or throws, displayMetrics.heightPixels is used.
        return adContainerHeight.takeIf { it > 0 }
            ?: runCatching {
                ScreenTool.getScreenRealHeight(context).takeIf { it > 0 }
            }.getOrNull() ?: context.resources.displayMetrics.heightPixels
    }
}
