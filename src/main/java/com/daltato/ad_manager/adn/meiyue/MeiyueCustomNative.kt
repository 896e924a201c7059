/*
 * Picks one of two Meiyue native implementations for the WindMill custom native slot and drives
 * it. loadAd reads the custom_info JSON in serverExtra to choose between MeiyueNativeUnifiedAd and
 * MeiyueNativeExpressAd, then starts the load through the chosen object. Readiness, bidding
 * results and destroy are forwarded to that object afterwards.
 */
package com.daltato.ad_manager.adn.meiyue

import android.app.Activity
import android.content.Context

import com.windmill.sdk.base.TBError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.models.WMBidResult
import com.daltato.ad_common.AdLogger
import com.daltato.ad_tobid_adn.AdnNativeAd
import com.daltato.utils.system.asm.AppManager

import org.json.JSONObject

/**
 * 美阅原生广告，按 custom_info 中的 isNativeAd 选择自渲染或模板渲染
 */
class MeiyueCustomNative : WMCustomNativeAdapter() {

    companion object {
        const val TAG = "MeiyueCustomNative"
    }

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

    override fun loadAd(context: Context?, localExtra: Map<String, Any>?, serverExtra: Map<String, Any>?) {
        this.localExtra = localExtra
        AdLogger.log(TAG, "loadAd context as activity result: " + (context as? Activity))
        if (context == null) {
            AdLogger.log(TAG, "context不能为空")
            return
        }
        runCatching {
            val positionId = serverExtra?.get("placementId") as? String
            val customInfo = serverExtra?.get("custom_info") as? String
            // A missing custom_info or a missing isNativeAd key gives false, which selects the
            // express ad. Malformed JSON throws, and the surrounding runCatching turns it into a
            // load failure, so nativeAd is not replaced.
            val isNativeAd = customInfo?.let { JSONObject(it).optBoolean("isNativeAd") } ?: false
            nativeAd = if (isNativeAd) MeiyueNativeUnifiedAd(this) else MeiyueNativeExpressAd(this)
            // A context that is not an Activity falls back to the top activity held by AppManager.
            val activity = context as? Activity ?: AppManager.getAppManager().topActivity
            nativeAd?.loadAd(activity, positionId, localExtra, serverExtra)
        }.onFailure {
            callLoadFail(WMAdapterError(TBError.ERROR_ADN_LOAD.errorCode, "广告加载出错 ${it.message}"))
        }
    }

    override fun isExpressRender(): Boolean {
        return false
    }
}
