/*
 * The ZhangYu (Octopus) init class that the WindMill SDK loads by name: starts the SDK with
 * serverExtra's appId and the WindMill privacy settings (ZhangYuSdkController) and reports the result.
 */
package com.daltato.ad_manager.adn.zhangyu

import android.content.Context
import com.octopus.ad.OctopusAd
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.base.TBError
import com.windmill.sdk.custom.WMCustomAdapterProxy

class ZhangYuCustomAdapterProxy : WMCustomAdapterProxy() {

    override fun initializeADN(context: Context?, serverExtra: Map<String, Any>?) {
        runCatching {
            OctopusAd.init(context, serverExtra?.get("appId") as? String,
                ZhangYuSdkController(WindMillAd.sharedAds().adConfig.customController))
        }.onSuccess { callInitSuccess() }
            .onFailure { callInitFail(TBError.ERROR_ADN_LOAD.errorCode, it.message) }
    }

    override fun getNetworkSdkVersion(): String = OctopusAd.getSdkVersion()
}
