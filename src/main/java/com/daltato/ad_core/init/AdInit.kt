/*
 * Sets up the ad stack on each call to init. It reads the config provider, switches the logging
 * and helper flags, and publishes a UniformAdConfig for the rest of the ad code. It then starts
 * the TobidAdInit SDK, the activity hook and the jump monitor, unless ads are declared unwanted or
 * the crash-shield config turns them off. Finally it registers a listener that turns SDK init
 * results into pointer events, and the other overrides forward to the same TobidAdInit instance.
 */
package com.daltato.ad_core.init

import android.content.Context

import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.AdShakeConfigHelper
import com.daltato.ad_core.LogCore
import com.daltato.ad_core.PointerCore
import com.daltato.ad_core.monitor.AdJumpChecker
import com.daltato.ad_core.monitor.StartActivityHook
import com.daltato.ad_core.pointer.AnalyzePointerUtils
import com.daltato.ad_helper.AdFucHelper
import com.daltato.ad_protocol.AdInitStatusManager
import com.daltato.ad_protocol.IRenderListener
import com.daltato.ad_protocol.InitResult
import com.daltato.ad_service.IAdInit
import com.daltato.ad_service.config.IAdConfigProvider
import com.daltato.ad_service.config.IAdShakeConfigProvider
import com.daltato.ad_tobid.TobidAdInit
import com.daltato.pointer.factory.PointerApiFactory
import com.daltato.pointer.point.impl.IPointerImpl
import com.daltato.utils.log.LogUtil

object AdInit : IAdInit {

    var renderListener: IRenderListener? = null
    private val tobidAdInit = TobidAdInit()

    override fun init(
        context: Context,
        appId: String,
        configProvider: IAdConfigProvider,
        isRetry: Boolean
    ) {
        // A provider that does not implement IAdShakeConfigProvider yields null here, and that
        // null is passed on as is.
        val shakeConfigProvider = configProvider as? IAdShakeConfigProvider
        AdShakeConfigHelper.init(
            ShakeConfigCallback(shakeConfigProvider)
        )

        // A missing basic provider counts as ads being wanted.
        val noAd = configProvider.iAdBasicProvider?.isNoAd() ?: false

        val helperConfig = configProvider.adHelperConfigProvider
        AdLogger.openAdLog(helperConfig.isOpenAdLog())
        LogCore.openAdStatusPoint(helperConfig.isOpenAdStatusPoint())
        AdFucHelper.openAdFucHelper(helperConfig.isOpenAdFucHelper())

        renderListener = configProvider.adPrePointProvider?.renderStart()

        val crashShield = configProvider.adCrashShieldConfigProvider

        //初始化Uniform配置
        UniformAdConfigHelper.init(
            UniformAdConfig(
                notLoadAd = crashShield?.isInitAdSdk()?.not() ?: false,
                noAd = noAd,
                shieldAdTypeList = crashShield?.shieldAdTypeList,
                shieldAdNetworkIdList = crashShield?.shieldAdNetworkIdList,
                clickInterceptAdNetworkIdList = configProvider.adClickInterceptConfigProvider?.clickInterceptAdNetworkIdList
            )
        )

        // noAd takes priority: even when a crash-shield config is present, no SDK init happens,
        // and neither the crash-shield point nor the retry flag is recorded.
        if (noAd) {
            //如果业务声明不需要广告
            AdLogger.adCoreLog("业务声明不需要广告(isNoAd),跳过广告SDK初始化")
        } else if (crashShield == null) {
            AdLogger.adCoreLog("没有crash屏蔽配置,常规初始化")
            //常规初始化
            initSdk(context, appId, configProvider, isRetry)
        } else {
            if (crashShield.isInitAdSdk()) {
                //按照业务方的配置进行初始化
                initSdk(context, appId, configProvider, isRetry)

            } else {
                //按照业务方的配置,无需初始化广告SDK
                AdLogger.adCoreLog("根据配置不初始化SDK")
            }

            // Reported whether or not the SDK was initialised, but only when a crash-shield config
            // exists.
            AnalyzePointerUtils.adCrashShieldPoint(crashShield)
            //是否配置了屏蔽重试
            PointerCore.isRetryInit = isRetry
        }

        // Registered on every init call, whichever branch ran above.
        AdInitStatusManager.addListener(::initStatusListener)

    }

    private fun initSdk(
        context: Context,
        appId: String,
        configProvider: IAdConfigProvider,
        isRetry: Boolean
    ) {
        tobidAdInit.init(
            context,
            appId,
            configProvider,
            isRetry
        )
        // The hook and the jump monitor start only after the SDK init call returns, and only on
        // the paths that initialise the SDK.
        StartActivityHook.registerHook()
        AdJumpChecker.startMonitor()
    }

    private fun initStatusListener(initResult: InitResult) {
        try {
            LogUtil.e("ad_sdk_init_status", initResult.toString())
            // A failed result is reported as ad_sdk_init_err, with a null code or msg sent as an
            // empty string.
            if (initResult.isSuccess().not()) {
                PointerApiFactory.getInstance().apiFindAll().autoCommit(
                    IPointerImpl("ad_sdk_init_err")
                        .addStringParam("code", initResult.code ?: "")
                        .addStringParam("msg", initResult.msg ?: "")
                        .addStringParam("network_id", initResult.networkId)
                        .addIntParam("type", initResult.type)
                )
            }
            // An initCount above 1 is reported separately as ad_sdk_multi_init, and it can be sent
            // alongside an error event for the same result.
            if (initResult.initCount > 1) {
                PointerApiFactory.getInstance().apiFindAll().autoCommit(
                    IPointerImpl("ad_sdk_multi_init")
                        .addStringParam("network_id", initResult.networkId)
                        .addIntParam("type", initResult.type)
                )
            }
        } catch (e: Throwable) {
            //上报失败不影响流程
        }
    }

    /**
     * Only writes a log line; no interception is set up here.
     */
    override fun openFastAppIntercept() {
        //开启拦截快应用
        AdLogger.adCoreLog("开启拦截快应用")
    }

    override fun openAdMaterialReport() {
        tobidAdInit.openAdMaterialReport()
    }

    override fun openAdMaterialCollect() {
        tobidAdInit.openAdMaterialCollect()
    }

    override fun isInit(): Boolean {
        return tobidAdInit.isInit()
    }
}
