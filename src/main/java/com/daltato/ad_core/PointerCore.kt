/*
 * Turns the lifecycle callbacks of one ad instance into named event points submitted through
 * AdPointer.commitPoint, each stamped with the slot settings captured at init and refresh time.
 * init stores the slot identity, update takes over refresh settings, and the load, show, click and
 * close callbacks read those fields. Three tracers time load (onLoadStart to onLoadSuccess), show
 * (onLoadSuccess to show success or error) and bidding (beginBidingAdPointTime to bidingAdPoint).
 * On show success a record keyed by this instance's uuid is stored in AdShowRecorder with prebuilt
 * click points; onClick updates it, and onClose and onDestroy clear it.
 */
package com.daltato.ad_core

import android.util.Log
import android.view.View
import com.daltato.ad_core.monitor.AdRecordData
import com.daltato.ad_core.monitor.AdShowRecorder
import com.daltato.ad_core.pointer.AdPointBuilder
import com.daltato.ad_core.pointer.AdPointName
import com.daltato.ad_core.pointer.AdPointer
import com.daltato.ad_core.pointer.TimeConsumingTracer
import com.daltato.ad_helper.AdFucHelper
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_protocol.AdShowExtraConfig
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.PointerModelType
import com.daltato.ad_protocol.PointerTriggerType
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import java.util.UUID

class PointerCore : IAdStatusManager {

    companion object {
        //重新初始化标识
        var isRetryInit: Boolean = false

    }

    private var adLocation: String? = null

    private var placementId: String? = null

    /**
     * Starts as false but init overwrites it with whatever the config yields, which may be null.
     */
    private var isNativeRender: Boolean? = false

    private var secondBack: Boolean? = null

    private var pendingBack: Boolean? = null

    private var showErrBack: Boolean? = null

    private var refreshNum: Int? = null

    private var refreshType: Int? = null

    private var nativeRefreshShowAd = false

    private var ecpmDis: Double? = null

    private var isMissedRetry: Boolean? = null

    private var isNew: Boolean? = false

    // Show and click are reported only once until the ad is refreshed
    private var showAlreadyReport = false
    private var clickAlreadyReport = false

    private var adMaterial: AdMaterial? = null

    private var timeTracer: TimeConsumingTracer = TimeConsumingTracer()

    private var timeTracerBidding: TimeConsumingTracer = TimeConsumingTracer()
    private var timeTracerShow: TimeConsumingTracer = TimeConsumingTracer()

    /**
     * Fixed per instance; it is the only key used for this instance's AdShowRecorder record, so
     * set, update and clear calls all hit the same entry.
     */
    private val uuid = UUID.randomUUID().toString()

    private var adSessionId: String? = null

    /**
     * Only set to true in onReward and never reset here, so it stays true for the rest of this
     * instance's life.
     */
    private var rewarded: Boolean = false

    /**
     * Kept for the click points and the jump info in the show record; it must be set before
     * onShowSuccess for those to carry it.
     */
    fun setAdMaterial(adMaterial: AdMaterial) {
        this.adMaterial = adMaterial
        Log.d(
            "PointerCore",
            "setAdMaterial: " +
                    "adTitle=${adMaterial.adTitle}, " +
                    "adDesc=${adMaterial.adDesc}, " +
                    "imageUrl=${adMaterial.imageUrl}, " +
                    "imageUrls=${adMaterial.imageUrls}, " +
                    "videoUrl=${adMaterial.videoUrl}, " +
                    "linkInfo=${adMaterial.linkInfo}, " +
                    "adType=${adMaterial.adType}, " +
                    "clickType=${adMaterial.clickType}, " +
                    "jumpInfo=[" +
                    "deepLinkUrl=${adMaterial.jumpInfo?.deepLinkUrl}, " +
                    "landingPageUrl=${adMaterial.jumpInfo?.landingPageUrl}, " +
                    "quickUrl=${adMaterial.jumpInfo?.quickUrl}, " +
                    "downloadUrl=${adMaterial.jumpInfo?.downloadUrl}, " +
                    "marketUrl=${adMaterial.jumpInfo?.marketUrl}, " +
                    "deepLinkUrlList=${adMaterial.jumpInfo?.deepLinkUrlList}" +
                    "]"
        );
    }

    /**
     * Each call replaces all five fields, so a null config or a missing part leaves them null
     * rather than keeping older values.
     */
    override fun init(nativeAdConfig: NativeAdConfig?, adStatusManagerConfig: AdStatusManagerConfig?) {
        adLocation = nativeAdConfig?.adConfig?.adLocation
        placementId = nativeAdConfig?.adConfig?.placementId
        isNativeRender = nativeAdConfig?.getCustomRenderConfig()?.isNativeRender
        adSessionId =  nativeAdConfig?.getCustomRenderConfig()?.adSessionId
        isNew = nativeAdConfig?.adConfig?.isNew
    }

    /**
     * ecpmDis and isMissedRetry are replaced on every call, while the refresh fields only change
     * when refreshType is above 0; a null config or null refreshType counts as 0 and leaves them
     * untouched.
     */
    override fun update(nativeAdShowConfig: NativeAdShowConfig?, adShowExtraConfig: AdShowExtraConfig?) {
        ecpmDis = nativeAdShowConfig?.ecpmDis
        isMissedRetry = nativeAdShowConfig?.isMissedRetry
        Log.d("PointerCore", "update: adShowExtraConfig:$adShowExtraConfig");
        val refreshType = adShowExtraConfig?.refreshType ?: 0
        // A refresh resets the report flags and takes over the refresh settings
        if ((refreshType) > 0) {
            showAlreadyReport = false
            clickAlreadyReport = false

            // The slot location from the refresh config replaces the one from init, even when it
            // is null.
            adLocation = adShowExtraConfig?.adLocation
            this.refreshType = adShowExtraConfig?.refreshType
            refreshNum = adShowExtraConfig?.refreshNum
            showErrBack = adShowExtraConfig?.showErrBack
            pendingBack = adShowExtraConfig?.pendingBack
            secondBack = adShowExtraConfig?.secondBack
        }
    }

    override fun onLoadStart(adType: Int) {

        // Starts the load timer that onLoadSuccess ends; onLoadError does not end it.
        timeTracer.beginTrace()

        AdPointer.commitPoint(AdPointBuilder("requestAd").setAdType(adType)
            .setAdPosition(adLocation)
            .setAdPlatform(1)
            .setAdPlacementId(placementId)
            .setAdNativeRender(isNativeRender)
            .setRetryInit(isRetryInit)
            .setIsNew(isNew)
            .setIsRealRequest(true)
            .buildPointerImpl())
    }

    override fun onDestroy() {
        AdShowRecorder.clearAdRecord(uuid)
    }

    override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) {
        Log.d("PointerCore", "onLoadSuccess: ${adInfo?.networkId}")

        // The tracer result is divided by 1000, so a trace of 1500 is reported as 1.5; a null
        // result leaves the time null.
        val adTime = timeTracer.endTrace()?.div(1000f)

        // Starting the show timer here means showAd and showAdError measure from load success, not
        // from the show request.
        timeTracerShow.beginTrace()

        AdPointer.commitPoint(AdPointBuilder("responseSAd")
            .setAdType(adType)
            .setAdPosition(adLocation)
            .setAdPlatform(1)
            .setAdPlacementId(placementId)
            .setAdNativeRender(isNativeRender)
            .setAdTime(adTime)
            .setRetryInit(isRetryInit)
            .setEcpm(adInfo?.ecpm?.toFloatOrNull())
            .setAdNetworkId(adInfo?.networkId)
            .setNetworkPlacementId(adInfo?.ritId)
            .setAdnEcpmList(adInfo?.adnEcpmList)
            .buildPointerImpl())

    }

    override fun onLoadError(adType: Int, error: YPAdError?) {
    }

    override fun onRenderSuccess(adInfo: YPAdInfo?, view: View?, width: Float, height: Float) {
    }

    override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) {

        // The show timer is ended before the duplicate check, so a repeated show still consumes
        // the trace even though no point is sent.
        val adNativeTime = timeTracerShow.endTrace()?.div(1000f)
        Log.d("PointerCore", "onShowSuccess :showAlreadyReport:$showAlreadyReport");
        if (showAlreadyReport) return
        showAlreadyReport = true

        AdPointer.commitPoint(
            AdPointBuilder("showAd").setAdType(adType).setAdPosition(adLocation)
                .setAdNetworkId(adInfo?.networkId)
                .setAdPlatform(1)
                .setAdPlacementId(placementId)
                .setNetworkPlacementId(adInfo?.networkPlacementId)
                .setEcpm(adInfo?.ecpm?.toFloatOrNull())
                .setAdNativeRender(isNativeRender)
                .setRetryInit(isRetryInit)
                .setAdNativeTime(adNativeTime)
                .setNativeRefreshType(refreshType)
                .setNativeRefreshNum(refreshNum)
                .setShowErrBack(showErrBack)
                .setPendingBack(pendingBack)
                .setSecondBack(secondBack)
                .setEcpmDis(ecpmDis)
                .setMissedRetry(isMissedRetry)
                .buildPointerImpl()
        )
        // Click builders are created now, from the fields and trigger or model type as they stand
        // at show time, and stored with the network id and jump info under this instance's uuid.
        AdShowRecorder.setAdRecord(uuid, AdRecordData(adInfo?.networkId, adMaterial?.jumpInfo,
            makeClickAdPointBuilder("clickAd",adType ,adInfo),
            makeInterceptAdClickPointBuilder(adType, adInfo)))
    }

    override fun onShowError(adType: Int, error: YPAdError?) {
        val adNativeTime = timeTracerShow.endTrace()?.div(1000f)
        AdPointer.commitPoint(AdPointBuilder("showAdError")
                .setAdType(adType)
                .setAdPosition(adLocation)
                .setAdPlatform(1)
                .setAdPlacementId(placementId)
                .setAdNativeRender(isNativeRender)
                .setAdNativeTime(adNativeTime)
                .setRetryInit(isRetryInit)
                .buildPointerImpl())
    }

    /**
     * Reads the shared trigger and model type strings; onClick resets both to -1 right after using
     * this, so it must run before that reset.
     */
    private fun makeClickAdPointBuilder(@AdPointName name: String, adType: Int, adInfo: YPAdInfo?): AdPointBuilder {
        val triggerType = PointerTriggerType.getPointerTriggerTypeStr()
        val modelType = PointerModelType.getPointerModelTypeStr()
        return AdPointBuilder(name).setAdType(adType)
                .setAdPosition(adLocation)
                .setAdNetworkId(adInfo?.networkId)
                .setAdPlatform(1)
                .setAdPlacementId(placementId)
                .setRetryInit(isRetryInit)
                .setNetworkPlacementId(adInfo?.networkPlacementId)
                .setEcpm(adInfo?.ecpm?.toFloatOrNull())
                .setAdNativeRender(isNativeRender)
                .setTriggerType(triggerType)
                .setModelType(modelType)
                .setNativeRefreshType(refreshType)
                .setNativeRefreshNum(refreshNum)
                .setAdMaterial(adMaterial)
    }

    /**
     * A slimmer point than clickAd: it carries no platform, native-render flag, refresh or
     * material fields.
     */
    private fun makeInterceptAdClickPointBuilder(adType: Int, adInfo: YPAdInfo?): AdPointBuilder {
        return AdPointBuilder("InterceptAdClick")
                .setAdType(adType)
                .setAdPosition(adLocation)
                .setAdNetworkId(adInfo?.networkId)
                .setAdPlacementId(placementId)
                .setNetworkPlacementId(adInfo?.networkPlacementId)
                .setEcpm(adInfo?.ecpm?.toFloatOrNull())
    }

    override fun onClick(adType: Int, adInfo: YPAdInfo?) {

        // This check comes before the duplicate guard, so a suppressed click never sets
        // clickAlreadyReport and a later click from another network can still be reported.
        if (AdFucHelper.isForceNoClickPoint(adInfo?.networkId)) return
        Log.d("TobidNativeAd", "PointerCore onClick:clickAlreadyReport:$clickAlreadyReport")
        if (clickAlreadyReport) return
        clickAlreadyReport = true

        // Omitted clicks send "octopusClickAd" with triggerClick false and leave the show record
        // untouched; only real clicks update the record's click callback before sending clickAd.
        if (adInfo?.isOmitClick == true) {
            AdPointer.commitPoint(makeClickAdPointBuilder("octopusClickAd", adType, adInfo)
                    .setTriggerClick(false)
                    .buildPointerImpl())
        } else {
            AdShowRecorder.updateAdRecordClickCallback(uuid)
            AdPointer.commitPoint(makeClickAdPointBuilder("clickAd", adType, adInfo)
                    .setTriggerClick(true)
                    .buildPointerImpl())
        }

        // Resetting to -1 clears the shared trigger and model type so the next click on any ad
        // does not reuse these values.
        PointerTriggerType.setTriggerTypeStr(-1)
        PointerModelType.setModelTypeStr(-1)
    }

    override fun onReward() {
        // The inherited behavior runs first, then the flag is kept for the reward-close point in
        // onClose.
        super.onReward()
        rewarded = true
    }

    override fun onClose(adType: Int, adInfo: YPAdInfo?) {

        // closeAd is sent on every close, regardless of ad type.
        AdPointer.commitPoint(AdPointBuilder("closeAd")
            .setAdType(adType)
            .setAdPosition(adLocation)
            .setAdNetworkId(adInfo?.networkId)
            .setAdPlatform(1)
            .setAdPlacementId(placementId)
            .setNetworkPlacementId(adInfo?.networkPlacementId)
            .setEcpm(adInfo?.ecpm?.toFloatOrNull())
            .setAdNativeRender(isNativeRender)
            .buildPointerImpl())

        // Only ad type 4 also sends adIncentiveclose, carrying the session id from init and
        // whether onReward was called before the close.
        if(adType == 4){
            AdPointer.commitPoint(AdPointBuilder("adIncentiveclose")
                .setAdPosition(adLocation)
                .setAdNetworkId(adInfo?.networkId)
                .setAdPlatform(1)
                .setAdPlacementId(placementId)
                .setNetworkPlacementId(adInfo?.networkPlacementId)
                .setAdNativeRender(isNativeRender)
                .setAdSessionId(adSessionId)
                .setReward(rewarded)
                .buildPointerImpl())
        }

        // Clearing after the points means a later click or close for this uuid finds no record.
        AdShowRecorder.clearAdRecord(uuid)

    }

    /**
     * Must be called before bidingAdPoint so the bidding time covers the span between the two
     * calls.
     */
    fun beginBidingAdPointTime() {
        timeTracerBidding.beginTrace()
    }

    /**
     * Ends the bidding timer; the result is divided by 1000 just as in onLoadSuccess, and a
     * non-numeric ecpm is sent as null.
     */
    fun bidingAdPoint(adType: Int, adInfo: AdBidSuccessEntity?) {
        val adTime = timeTracerBidding.endTrace()?.div(1000f)
        AdPointer.commitPoint(AdPointBuilder("biddingAd").setAdType(adType).setAdPosition(adLocation)
            .setAdNativeRender(isNativeRender).setAdPlatform(1)
            .setEcpm(adInfo?.ecpm?.toFloatOrNull())
            .setAdNetworkId(adInfo?.networkId)
            .setAdTime(adTime)
            .setRetryInit(isRetryInit)
            .setAdPlacementId(placementId)
            .buildPointerImpl())
    }

}
