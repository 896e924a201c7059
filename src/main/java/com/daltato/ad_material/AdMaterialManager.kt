/*
 * Collects an ad's material through the collector of its network, once TobidAdInit has switched
 * collecting on, and reports it when reporting is switched on.
 */
package com.daltato.ad_material

import com.daltato.ad_common.pointer.AdPointerTemp
import com.daltato.ad_material.tobid.BYAdMaterialCollector
import com.daltato.ad_material.tobid.BZAdMaterialCollector
import com.daltato.ad_material.tobid.KSAdMaterialCollector
import com.daltato.ad_material.tobid.MSAdMaterialCollector
import com.daltato.ad_material.tobid.QMAdMaterialCollector
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_tobid.AdMaterialBlockingPointer
import com.daltato.ad_tobid.TobidAdInit
import com.daltato.pointer.point.impl.IPointerImpl
import com.daltato.utils.lang.json.GsonUtil
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdData

object AdMaterialManager {

    private val collectors: List<IAdMaterialCollector> = listOf(
        BYAdMaterialCollector, BZAdMaterialCollector, KSAdMaterialCollector,
        MSAdMaterialCollector, QMAdMaterialCollector
    )

    fun isCollectAdMaterial(): Boolean = TobidAdInit.isAdMaterialCollect

    private fun collector(networkId: Int): IAdMaterialCollector? = collectors.firstOrNull { it.handle(networkId) }

    fun getSplashAdMaterial(adObject: Any?, networkId: Int, adInfo: AdInfo): AdMaterial? =
        runCatching { collector(networkId)?.collectSplashAd(adObject) }.getOrNull()

    /**
     * The network's own ad object is the native data's origin object, else the ad's channel object;
     * express ads and self-render ads are read by their own collect methods.
     */
    fun getNativeAdMaterial(adData: WMNativeAdData?, adInfo: AdInfo, networkId: Int): AdMaterial? {
        val collector = collector(networkId) ?: return null
        val adObject = adData?.originNativeAdData ?: adInfo.channelObject
        return runCatching {
            if (adData?.isExpressAd == true) collector.collectExpressAd(adObject) else collector.collectNativeAd(adObject)
        }.getOrNull()
    }

    /** Reports collected material, with the type and platform in the report codes the block point uses. */
    fun adMaterialPointer(adInfo: YPAdInfo?, adMaterial: AdMaterial?, adLocation: String?, adType: Int) {
        if (!TobidAdInit.isAdMaterialReport || adMaterial == null) return
        AdPointerTemp.commitPoint(
            IPointerImpl("adMaterial")
                .addStringParam("ad_types", AdMaterialBlockingPointer.formatAdType(adType))
                .addStringParam("ad_position", adLocation)
                .addStringParam("ad_codeid", adInfo?.placementId)
                .addStringParam("ad_rit_id", adInfo?.networkPlacementId)
                .addStringParam("ad_platform", AdMaterialBlockingPointer.formatPlatform(adInfo?.networkId))
                .addProperties("ad_ecpm", adInfo?.ecpm?.toFloatOrNull())
                .addStringParam("ad_title", adMaterial.adTitle)
                .addStringParam("ad_text", adMaterial.adDesc)
                .addStringParam("ad_picture", adMaterial.imageUrl ?: adMaterial.imageUrls?.firstOrNull())
                .addStringParam("ad_video", adMaterial.videoUrl)
                .addStringParam("ad_jump_link", GsonUtil.toJson(adMaterial.jumpInfo))
        )
    }
}
