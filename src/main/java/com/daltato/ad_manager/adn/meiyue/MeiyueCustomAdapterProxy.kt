/*
 * The Meiyue init class that the WindMill SDK loads by name: starts the SDK through MeiyueSdkUtils
 * with serverExtra's appId and reports the result.
 */
package com.daltato.ad_manager.adn.meiyue

import android.content.Context
import com.windmill.sdk.base.TBError
import com.windmill.sdk.custom.WMCustomAdapterProxy

class MeiyueCustomAdapterProxy : WMCustomAdapterProxy() {

    override fun initializeADN(context: Context?, serverExtra: Map<String, Any>?) {
        MeiyueSdkUtils.initSdk(context, serverExtra?.get("appId") as? String ?: "",
            { callInitSuccess() }, { callInitFail(TBError.ERROR_ADN_LOAD.errorCode, it) })
    }

    override fun getNetworkSdkVersion(): String = MeiyueSdkUtils.getSdkVersion()
}
