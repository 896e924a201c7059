/*
 * Picks and drives a Mercury native ad for the WindMill custom native adapter. loadAd reads
 * placementId and custom_info from serverExtras and builds a self-rendered unified ad or a
 * template express ad bound to this adapter. It then starts that ad's load on a thread pool.
 * Readiness, destroy and bidding results go to whichever ad was built.
 */
package com.daltato.ad_manager.adn.mercury

import android.app.Activity
import android.content.Context
import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_common.utils.ThreadUtils
import com.daltato.ad_tobid_adn.AdnNativeAd
import org.json.JSONObject

class MercuryCustomNative : WMCustomNativeAdapter() {
    private var nativeAd: AdnNativeAd? = null

    override fun isReady(): Boolean {
        return nativeAd?.isReady() == true
    }

    override fun destroyAd() {
        nativeAd?.destroy()
    }

    override fun notifyBiddingResult(bidResult: WMBidResult) {
        nativeAd?.notifyBiddingResult(bidResult)
    }

    override fun loadAd(context: Context?, localExtras: MutableMap<String, Any>?, serverExtras: MutableMap<String, Any>?) {
        localExtra = localExtras
        AdLogger.log(TAG, "loadAd context as activity result: ${context as? Activity}")
        // A null context ends the load here, before any ad object is created.
        if (context == null) {
            AdLogger.log(TAG, "context不能为空")
            return
        }
        // This covers only the setup on the calling thread: for example, malformed custom_info
        // JSON throws here and is reported through callLoadFail. Errors inside the pooled load are
        // not caught here.
        runCatching {
            val placementId = serverExtras?.get("placementId") as? String
            val customInfo = serverExtras?.get("custom_info") as? String
            // custom_info decides between a self-rendered and a template native ad
            val isNative = customInfo?.let {
                JSONObject(it).optBoolean("isNativeAd")
            } == true
            nativeAd = if (isNative) {
                MercuryNativeUnifiedAd(this)
            } else {
                MercuryNativeExpressAd(this)
            }
            ThreadUtils.runOnThreadPool {
                nativeAd?.loadAd(context.applicationContext, placementId, localExtras, serverExtras)
            }
        }.onFailure {
            AdLogger.log(TAG, it.message ?: "")
            callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, it.message))
        }
    }
    /**
     * Always false for this adapter, whichever ad type was chosen.
     */
    override fun isExpressRender(): Boolean {
        return false
    }

    companion object {
        const val TAG: String ="MercuryNative"
    }

}
