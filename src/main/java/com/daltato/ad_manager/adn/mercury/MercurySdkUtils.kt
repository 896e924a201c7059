/*
 * Starts the Mercury SDK under the WindMill privacy settings and reports the result through one of
 * two callbacks. When the context is null, the SDK is never touched. Otherwise tracking, the
 * privacy controller and install listening are set before initialization.
 */
package com.daltato.ad_manager.adn.mercury

import android.content.Context
import android.location.Location
import com.mercury.sdk.core.config.MercuryAD
import com.mercury.sdk.core.config.MercuryPrivacyController
import com.windmill.sdk.WindMillAd
import com.daltato.utils.system.AppRuntimeUtils

object MercurySdkUtils {
    const val TAG = "MercurySdkUtils"

    fun initSdk(
        context: Context?,
        appId: String,
        appKey: String,
        onSuccess: () -> Unit,
        onFailed: (msg: String?) -> Unit
    ) {
        // A null context fails at once with a fixed message, and initialization is skipped.
        if (context == null) {
            onFailed("上下文context为空")
            return
        }
        try {
            // The privacy getters below read from this controller each time the SDK calls them, so
            // they return its values at that moment.
            val customController = WindMillAd.sharedAds().adConfig.customController
            MercuryAD.enableTrackAD(WindMillAd.sharedAds().isPersonalizedAdvertisingOn)
            // 不具备的权限就按照false来处理就行
            MercuryAD.setMercuryPrivacyCustomController(object : MercuryPrivacyController() {
                // Phone-state and Wi-Fi access are always denied, and IMEI and MAC are always
                // empty strings.
                override fun isCanUsePhoneState(): Boolean = false
                override fun getDevImei(): String = ""

                override fun isCanUseWifiState(): Boolean = false
                override fun getDevMac(): String = ""

                override fun getDevAndroidID(): String? = customController.androidId

                override fun getDevOaid(): String? = customController.devOaid

                override fun isCanUseLocation(): Boolean = customController.isCanUseLocation

                override fun getMLocation(): Location? = customController.location

                override fun alist(): Boolean = customController.isCanUseAppList
            })
            MercuryAD.enableInstallReceiver(false) //不监听应用安装状态
            MercuryAD.initSDK(context, appId, appKey)
            // Success is signalled right after initSDK returns, and the debug flag is applied
            // after it.
            onSuccess()
            MercuryAD.setDebug(AppRuntimeUtils.isDebug())
        } catch (e: Throwable) {
            // Any Throwable ends up here, and its message may be null.
            onFailed(e.message)
        }


    }

    fun getSdkVersion(): String = MercuryAD.getVersion()


}
