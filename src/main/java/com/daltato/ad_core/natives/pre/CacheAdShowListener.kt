/*
 * Show listener of a cached feed ad: a failed show is reported to the host as a load error.
 */
package com.daltato.ad_core.natives.pre

import com.daltato.ad_common.AdLogger
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_service.IAdShowListener
import com.daltato.ad_service.natives.pre.PreLoadCallback

open class CacheAdShowListener(private val preLoadCallback: PreLoadCallback?) : IAdShowListener {
    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {}

    override fun onShowError(adType: Int, error: YPAdError?) {
        AdLogger.adCoreLog("feed ad show error ${error?.code} ${error?.msg}")
        preLoadCallback?.onLoadError()
    }

    override fun onClick(adType: Int, adInfo: YPAdInfo?) {}

    override fun onClose(adType: Int, adInfo: YPAdInfo?) {}
}
