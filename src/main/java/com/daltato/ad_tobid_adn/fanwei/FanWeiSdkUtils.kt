/*
 * Initialises the Ptg SDK from WindMill settings. It resolves the app label, copies WindMill's
 * personalization and programmatic-recommendation switches, wraps WindMill's custom controller in
 * the Ptg config, and then calls init. The outcome is reported through the onSuccess or onFailed
 * callbacks. getSdkVersion reads the version from the SDK's config.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import com.ptg.adsdk.lib.PtgAdSdk
import com.ptg.adsdk.lib.PtgSDKConfig
import com.windmill.sdk.WMCustomController
import com.windmill.sdk.WindMillAd
import com.daltato.utils.system.AppRuntimeUtils

object FanWeiSdkUtils {

    const val TAG = "FanWei"

    fun initSdk(
        context: Context?,
        appId: String,
        appKey: String,
        onSuccess: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        // A null context fails before any SDK call is made.
        if (context == null) {
            onFailed("上下文context为空")
            return
        }
        try {
            val appName: String = getAppName(context)
            Log.d(TAG, "initSdk: appName:$appName")

            val customController: WMCustomController =
                WindMillAd.sharedAds().adConfig.getCustomController()
            // Both switches are set before PtgAdSdk.init and copy WindMillAd's values as they are
            // at that moment.
            PtgAdSdk.setPersonalizedState(WindMillAd.sharedAds().isPersonalizedAdvertisingOn())
            PtgAdSdk.setProgrammaticRecommendState(WindMillAd.sharedAds().isProgrammaticRecommendOn())
            val ptgSDKConfig = PtgSDKConfig.Builder()
                .setMediaId(appId)
                .setAppName(appName)
                .setMediaSecret(appKey)
                .setDebug(AppRuntimeUtils.isDebug())
                .setPtgCustomController(PtgCustomControllerAdapter(customController))
                .build()
            // onSuccess runs as soon as init returns, without waiting for any SDK callback. Any
            // exception in the block goes to onFailed as its toString text.
            PtgAdSdk.init(context, ptgSDKConfig)
            onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            onFailed(e.toString())
        }
    }

    /**
     * Returns the application label. It returns an empty string when the context is null, the
     * package info is unavailable, or the lookup throws, because the exception is caught and
     * printed here.
     */
    fun getAppName(context: Context?): String {
        val packageManager: PackageManager? = context?.packageManager
        val packageName: String? = context?.packageName
        var applicationName = ""
        try {
            val applicationInfo: ApplicationInfo? =
                if (packageName == null || packageManager == null) null else packageManager.getApplicationInfo(
                    packageName, 0
                )
            if (applicationInfo != null) {
                applicationName = packageManager?.getApplicationLabel(applicationInfo).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return applicationName
    }

    fun getSdkVersion(): String {
        return PtgAdSdk.getConfig().sdkVersionCode
    }

}
