/*
 * Sets up the SDK in three steps. It builds a MyCustomControl privacy setup from WindMill's custom
 * controller, then initializes MyAdEntrance with the application context and appId, then registers
 * a listener that relays each third-party SDK's init result to AdInitStatusManager. onSuccess runs
 * once registration returns, not when those third-party results arrive. Any exception thrown
 * during setup goes to onFailed with its message. getSdkVersion reads the version from the same
 * MyAdEntrance singleton.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Application
import android.content.Context
import com.my.adpoymer.manager.MyAdEntrance
import com.my.adpoymer.manager.MyCustomControl
import com.windmill.sdk.WindMillAd
import com.daltato.ad_protocol.AdInitStatusManager

object MeiyueSdkUtils {
    const val TAG = "MeiyueSdkUtils"

    /**
     * 初始化美阅SDK
     * @param context Context 上下文
     * @param appId String 平台统一的广告APPID
     */
    fun initSdk(
        context: Context?,
        appId: String,
        onSuccess: () -> Unit,
        onFailed: (msg: String?) -> Unit
    ) {
        // A null context fails at once, without touching either SDK.
        if (context == null) {
            onFailed("上下文context为空")
            return
        }
        kotlin.runCatching {
            // Flags the WindMill controller allows are passed through. Wifi state, phone state,
            // IMEI, MAC address and one app-list flag are always false, and a null androidId or
            // devOaid becomes "".
            with(WindMillAd.sharedAds().adConfig.customController) {
                MyCustomControl.Builder(context.applicationContext)
                    .setUseLocation(isCanUseLocation)//是否可读取地理位置
                    .setUseAndroidId(isCanUseAndroidId)//是否可读取AndroidId
                    .setUseWifiState(false)
                    .setUseWriteExternal(isCanUseWriteExternal)//是否可读取sd卡
                    .setCanUsePhoneState(false)
                    .setCanUseOaid(isCanUseOaid)//是否可读取设备Oaid
                    .setCanDevImei(false)
                    .setCanUseMacAddress(false)
                    .setCanUseApplist(isCanUseAppList)// 应用安装列表
                    .setCanGdtUnionUseAppList(false)// 应用安装列表(优量汇)
                    .setCanCSJUnionUseAppList(isCanUseAppList)// 应用安装列表（穿山甲）
                    .setCanKuaiShouUseAppList(isCanUseAppList)// 应用安装列表（快手）
                    .setAndroidid(androidId ?: "")// 设置Androidid
                    .setOaid(devOaid ?: "")// 设置Oaid
                    .setProgrammaticRecommendState(
                        WindMillAd.sharedAds().isPersonalizedAdvertisingOn
                    ) // 是否开启个性化推荐(穿山甲)
                    .build()
            }
            with(MyAdEntrance.getInstance()) {
                // The safe cast passes null when the application context is not an Application.
                init(context.applicationContext as? Application, appId)
                setThirdPartySdkListener {
                    // Code 0 counts as success. sdkName "csj" is reported under "tt", "ks" and
                    // "gdt" under their own names, and any other name is ignored.
                    if (it?.code == 0) {
                        when (it.sdkName) {
                            "ks" -> AdInitStatusManager.callInitSuccess(
                                2, "ks"
                            )

                            "csj" -> AdInitStatusManager.callInitSuccess(
                                2, "tt"
                            )

                            "gdt" -> AdInitStatusManager.callInitSuccess(
                                2, "gdt"
                            )
                        }
                    } else {
                        // A null result leaves the lambda without reporting anything.
                        val code =
                            it?.code ?: return@setThirdPartySdkListener
                        val errorMessage = it.errorMessage
                        when (it.sdkName) {
                            "ks" -> AdInitStatusManager.callInitError(
                                2,
                                "ks",
                                code.toString(),
                                errorMessage
                            )

                            "csj" -> AdInitStatusManager.callInitError(
                                2,
                                "tt",
                                code.toString(),
                                errorMessage
                            )

                            "gdt" -> AdInitStatusManager.callInitError(
                                2,
                                "gdt",
                                code.toString(),
                                errorMessage
                            )
                        }
                    }
                }
            }
            // Reached only if every step above returned without throwing.
            onSuccess()
        }.onFailure {
            // The throwable's message may be null, so onFailed can receive null.
            onFailed(it.message)
        }
    }

    /**
     * 获取美阅SDK版本
     */
    fun getSdkVersion(): String = MyAdEntrance.getInstance().sdkv
}
