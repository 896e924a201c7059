/*
 * Answers the ad module's configuration questions with fixed values, except for the logging and
 * debug switches. Those follow whether the app was built debuggable. The flag is read once, when
 * the object is constructed, and shared by the nested providers. The crash-shield and
 * click-intercept providers come in through the constructor, and @JvmOverloads lets Java callers
 * leave them out as null.
 */
package com.torlanex.jlongg.main.ad

import android.content.Context
import android.content.pm.ApplicationInfo
import android.location.Location
import com.daltato.ad_protocol.IRenderListener
import com.daltato.ad_service.config.IAdBasicProvider
import com.daltato.ad_service.config.IAdClickInterceptConfigProvider
import com.daltato.ad_service.config.IAdConfigProvider
import com.daltato.ad_service.config.IAdCrashShieldConfigProvider
import com.daltato.ad_service.config.IAdHelperConfigProvider
import com.daltato.ad_service.config.IAdPointProvider
import com.daltato.ad_service.config.IAdPrivacyProvider
import com.daltato.ad_service.config.IAdRecommendProvider

/**
 * The app's answers to the ad module: ads wanted, ad logs while the app is debuggable, the
 * recommend switches on, no device ids handed out, and no crash shield or click intercept unless
 * one is set.
 */
class AppAdConfigProvider @JvmOverloads constructor(
    context: Context,
    override val adCrashShieldConfigProvider: IAdCrashShieldConfigProvider? = null,
    override val adClickInterceptConfigProvider: IAdClickInterceptConfigProvider? = null
) : IAdConfigProvider {

    /**
     * Masks the single FLAG_DEBUGGABLE bit out of the application flags. Any other bits set in
     * flags do not change the result.
     */
    private val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override val iAdBasicProvider: IAdBasicProvider = object : IAdBasicProvider {
        // Returning false here means ads stay enabled for every user.
        override fun isNoAd() = false
    }

    override val adRecommendProvider: IAdRecommendProvider = object : IAdRecommendProvider {
        override fun userAge() = 0
        override fun isProgrammaticRecommendOn() = true
        override fun isPersonalizedAdvertisingOn() = true
        override fun debugEnable() = debuggable
        // Builds a new empty map on each call, so no caller shares state with another through this
        // map.
        override fun customParam() = mutableMapOf<String, String>()
    }

    override val adHelperConfigProvider: IAdHelperConfigProvider = object : IAdHelperConfigProvider {
        // Ad logs and status points are on in debuggable builds and off in release builds, and
        // both follow the same flag.
        override fun isOpenAdLog() = debuggable
        override fun isOpenAdStatusPoint() = debuggable
        override fun isOpenAdFucHelper() = false
    }

    /**
     * Every permission check answers false and every getter answers null. Location, Android ID,
     * OAID and the app list are therefore never handed to the ad module.
     */
    override val adPrivacyProvider: IAdPrivacyProvider = object : IAdPrivacyProvider {
        override fun isCanUseLocation() = false
        override fun getLocation(): Location? = null
        override fun isCanUseAndroidId() = false
        override fun getAndroidId(): String? = null
        override fun isCanUseOaid() = false
        override fun getDevOaid(): String? = null
        override fun isCanUseAppList() = false
    }

    override val adPrePointProvider: IAdPointProvider = object : IAdPointProvider {
        // A null return means no render listener is attached when rendering starts.
        override fun renderStart(): IRenderListener? = null
    }
}
