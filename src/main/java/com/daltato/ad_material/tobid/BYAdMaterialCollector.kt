/*
 * Builds AdMaterial from ad objects by reading their fields through reflection. Each collect
 * method supplies the Field that holds a d model. getAdMaterial reads that model, then reads an
 * inner a model through byModelField and maps its values to title, images, video and jump links.
 * Interstitial ads find their field by type at call time. A null object, a null field or a failed
 * cast gives null.
 */
package com.daltato.ad_material.tobid

import com.mercury.sdk.core.d
import com.mercury.sdk.core.interstitial.MercuryInterstitialWrapConfig
import com.mercury.sdk.core.model.a
import com.mercury.sdk.core.nativ.NativeADData
import com.mercury.sdk.core.nativ.NativeExpressADView
import com.mercury.sdk.core.rewardvideo.RewardVideoAD
import com.mercury.sdk.core.splash.SplashAD
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.ExtInfo
import com.daltato.ad_material.IAdMaterialCollector
import com.daltato.ad_material.JumpInfo
import com.daltato.ad_material.subAdLinkIFNeed
import java.lang.reflect.Field

/**
 * The first field of the class whose type is the given one (the Mercury ad's core, or the core's
 * model), made readable; null when the class has none.
 */
private fun fieldOfType(owner: Class<*>, type: Class<*>): Field? =
    owner.declaredFields.firstOrNull { type.isAssignableFrom(it.type) }?.apply { isAccessible = true }

private val nativeExpressAdField: Field? by lazy { fieldOfType(NativeExpressADView::class.java, d::class.java) }
private val nativeAdField: Field? by lazy { fieldOfType(NativeADData::class.java, d::class.java) }
private val rewardAdField: Field? by lazy { fieldOfType(RewardVideoAD::class.java, d::class.java) }
private val splashAdField: Field? by lazy { fieldOfType(SplashAD::class.java, d::class.java) }
private val byModelField: Field? by lazy { fieldOfType(d::class.java, a::class.java) }

object BYAdMaterialCollector : IAdMaterialCollector {

    override fun collectExpressAd(adData: Any?): AdMaterial? {
        return getAdMaterial(nativeExpressAdField, adData)
    }

    override fun collectNativeAd(adData: Any?): AdMaterial? {
        return getAdMaterial(nativeAdField, adData)
    }

    override fun collectRewardAd(adData: Any?): AdMaterial? {
        return getAdMaterial(rewardAdField, adData)
    }

    override fun collectInterstitialAd(adData: Any?,
                                       interstitialAd: WMInterstitialAd?,
                                       tobidAdInfo: AdInfo): AdMaterial? {
        adData ?: return null

        // Locate the wrapped interstitial config field on the adapter object by its type
        val declaredFields = adData.javaClass.declaredFields
        // Only the runtime class's own declared fields are searched, not inherited ones. The first
        // field whose type is MercuryInterstitialWrapConfig or a subtype of it is used.
        val field = declaredFields
            .firstOrNull {
                MercuryInterstitialWrapConfig::class.java.isAssignableFrom(it.type)
            }
            ?: return null
        // Lets get read the field even when it is not public.
        field.isAccessible = true
        val interstitialWrapConfig = field.get(adData)

        return if (interstitialWrapConfig == null || interstitialWrapConfig !is d) {
            null
        } else {
            // The same field is passed on, so getAdMaterial reads it again and repeats the cast to
            // d.
            getAdMaterial(field, adData)
        }

    }

    override fun collectSplashAd(adData: Any?): AdMaterial? {
        return getAdMaterial(splashAdField, adData)
    }

    private fun getAdMaterial(field: Field?, adObject: Any?): AdMaterial? {
        adObject ?: return null
        val mercuryModel = field?.get(adObject) as? d ?: return null

        val byModel = byModelField?.get(mercuryModel) as? a ?: return null
        // Blank URLs are dropped, and an empty result becomes null, so images is either null or
        // non-empty.
        val imageUrls = byModel.u?.filter { !it.isNullOrBlank() }
            ?.map { it.toString() }?.takeIf { it.isNotEmpty() }
        // Blank links become null. Non-blank links pass through subAdLinkIFNeed.
        val subfieldClickLink = byModel.H?.takeIf { it.isNotBlank() }?.let { subAdLinkIFNeed(it) }
        val subfieldDisplayLink = byModel.a_5?.takeIf { it.isNotBlank() }?.let { subAdLinkIFNeed(it) }
        val downloadInfo = byModel.k
        val convertionLink = downloadInfo?.clickUrl?.takeIf { it.isNotBlank() }?.let { subAdLinkIFNeed(it) }
        // A non-blank download bundle is used first, then f. If both are blank, appInfo is null.
        val appInfo = (downloadInfo?.bundle?.takeIf { it.isNotBlank() } ?: byModel.f?.takeIf { it.isNotBlank() })
            ?.let { ExtInfo(it) }
        val jumpInfo = JumpInfo(
            subfieldClickLink,
            subfieldDisplayLink,
            convertionLink = convertionLink,
            extInfo = appInfo
        )

        return AdMaterial(
            title = byModel.E,
            desc = byModel.F,
            images = imageUrls,
            video = byModel.t?.takeIf { it.isNotBlank() },
            jumpInfos = jumpInfo,
            network = "${byModel.p}",
            videoAutoPlay = if (byModel.v == 0) "1" else "0"
        )
    }

    override fun handle(networkId: Int): Boolean {
        // Returns true for exactly one network id.
        return networkId == 10224
    }
}
