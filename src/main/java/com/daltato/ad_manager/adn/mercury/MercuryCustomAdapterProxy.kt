/*
 * The Mercury init class that the WindMill SDK loads by name: starts the SDK through
 * MercurySdkUtils with serverExtra's appId and appKey and reports the result.
 */
package com.daltato.ad_manager.adn.mercury

import android.content.Context
import com.windmill.sdk.base.TBError
import com.windmill.sdk.custom.WMCustomAdapterProxy

class MercuryCustomAdapterProxy : WMCustomAdapterProxy() {

    override fun initializeADN(context: Context?, serverExtra: Map<String, Any>?) {
        MercurySdkUtils.initSdk(context, serverExtra?.get("appId") as? String ?: "", serverExtra?.get("appKey") as? String ?: "",
            { callInitSuccess() }, { callInitFail(TBError.ERROR_ADN_LOAD.errorCode, it) })
    }

    override fun getNetworkSdkVersion(): String = MercurySdkUtils.getSdkVersion()
}
