/*
 * Pulls ad creatives (title, description, images, video and jump links) out of the ad SDK objects
 * that this collector recognises by class name. Each collect method first checks the runtime class
 * through isInstanceOf. It then reflectively reads either the mAdInfo field or the first entry of
 * mAdTemplate.adInfoList. Every path ends in getAdMaterialFromAdInfo, which turns the object's
 * toJson output into an AdMaterial. A wrong type, a missing field or a reflection failure yields
 * null rather than an exception.
 */
package com.daltato.ad_material.tobid

import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.FieldObject
import com.daltato.ad_material.IAdMaterialCollector
import com.daltato.ad_material.JumpInfo
import com.daltato.ad_material.subAdLinkIFNeed
import java.lang.reflect.Method
import org.json.JSONObject

object KSAdMaterialCollector : IAdMaterialCollector {
    /**
     * Only network id 19 is claimed, so every other id returns false here.
     */
    override fun handle(networkId: Int): Boolean = 19 == networkId



    /**
     * The class is looked up by name through the target's own class loader, and the false flag
     * keeps the class from being initialised. Any failure, such as the class being absent from the
     * app, counts as no match instead of throwing.
     */
    private fun isInstanceOf(target: Any?, className: String): Boolean {
        if (target == null) {
            return false
        } else {
            return try {
                val clazz: Class<*> = Class.forName(className, false, target.javaClass.classLoader)
                clazz.isInstance(target)
            } catch (e: Throwable) {
                false
            }
        }
    }

    internal fun isKsFeedAd(target: Any?): Boolean = isInstanceOf(
        target,
        CLASS_KS_FEED_AD
    )

    internal fun isKsNativeAd(target: Any?): Boolean {
        return isInstanceOf(target, CLASS_KS_NATIVE_AD)
    }

    internal fun isKsRewardVideoAd(target: Any?): Boolean {
        return isInstanceOf(target, CLASS_KS_REWARD_VIDEO_AD)
    }

    /**
     * A match on either of two classes is enough, mirroring the two branches of
     * collectInterstitialAd.
     */
    internal fun isKsInterstitialOrFullScreenAd(target: Any?): Boolean {
        return isInstanceOf(target, CLASS_KS_INTERSTITIAL_AD) || isInstanceOf(
            target,
            CLASS_KS_FULL_SCREEN_VIDEO_AD
        )
    }

    internal fun isKsSplashScreenAd(target: Any?): Boolean {
        return isInstanceOf(target, CLASS_KS_SPLASH_SCREEN_AD)
    }
    /**
     * A null ad info stops here, so getAdMaterialFromAdInfo can take a non-null parameter.
     */
    internal fun getAdMaterial4AdInfo(adInfo: Any?): AdMaterial? {
        if (adInfo == null) {
            return null
        } else {
            return getAdMaterialFromAdInfo(adInfo)
        }
    }

    /**
     * The private mAdInfo field is read through FieldObject, and a missing or null field gives
     * null.
     */
    override fun collectExpressAd(adData: Any?): AdMaterial? {
        if (!isKsFeedAd(adData)) {
            return null
        } else {
            FieldObject.newFieldObject(adData).getByFieldName("mAdInfo").from?.let {
                return getAdMaterial4AdInfo(
                    it
                )
            } ?: return null
        }
    }

    /**
     * This uses the same mAdInfo route as collectExpressAd, gated on the native-ad class instead.
     */
    override fun collectNativeAd(adData: Any?): AdMaterial? {
        if (!isKsNativeAd(adData)) {
            return null
        } else {
            FieldObject.newFieldObject(adData).getByFieldName("mAdInfo").from?.let {
                return getAdMaterial4AdInfo(
                    it
                )
            } ?: return null
        }
    }

    /**
     * This uses the same mAdInfo route, gated on the reward-video class.
     */
    override fun collectRewardAd(adData: Any?): AdMaterial? {
        if (!isKsRewardVideoAd(adData)) {
            return null
        } else {
            FieldObject.newFieldObject(adData).getByFieldName("mAdInfo").from?.let {
                return getAdMaterial4AdInfo(
                    it
                )
            } ?: return null
        }
    }

    /**
     * interstitialAd and tobidAdInfo are not read; the path is chosen only from the runtime class
     * of adData.
     */
    override fun collectInterstitialAd(
        adData: Any?,
        interstitialAd: WMInterstitialAd?,
        tobidAdInfo: AdInfo
    ): AdMaterial? {
        if (adData == null) {
            return null
        } else {
            var adInterstitialFull: AdMaterial? = null
            // Interstitial path: the first element of mAdTemplate.adInfoList is stored in
            // adInterstitialFull and returned after the branches.
            if (isInstanceOf(
                    adData,
                    CLASS_KS_INTERSTITIAL_AD
                )
            ) {
                (FieldObject.newFieldObject(adData).getByFieldName("mAdTemplate")
                    .getByFieldName("adInfoList").asClz<ArrayList<*>>(ArrayList::class.java) as? ArrayList<*>)?.getOrNull(
                    0
                )
                    ?.let { adInterstitialFull = getAdMaterial4AdInfo(it) }
            } else if (isInstanceOf(adData, CLASS_KS_FULL_SCREEN_VIDEO_AD)) {
                // The full-screen path runs inside try, so any reflection error here becomes null.
                try {
                    var obj = FieldObject.newFieldObject(adData).getByFieldName("mAdTemplate")
                        .getByFieldName("adInfoList").asClz<ArrayList<*>>(ArrayList::class.java)
                    // Any value that is not an ArrayList, including null, collapses to null before
                    // indexing.
                    if (obj is ArrayList<*>) {
                        obj = obj.getOrNull(0)
                    } else {
                        obj = null
                    }
                    obj?.let {
                        return getAdMaterial4AdInfo(
                            it
                        )
                    }
                    return null
                } catch (e: Throwable) {
                    return null
                }
            }

            // The result is still null when adData matches neither class or the interstitial list
            // was empty.
            return adInterstitialFull
        }
    }

    /**
     * For an empty adInfoList, getOrNull(0) gives null, so the method returns null rather than
     * throwing.
     */
    override fun collectSplashAd(adData: Any?): AdMaterial? {
        if (!isKsSplashScreenAd(adData)) {
            return null
        } else {
            (FieldObject.newFieldObject(adData).getByFieldName("mAdTemplate")
                .getByFieldName("adInfoList").asClz<ArrayList<*>>(ArrayList::class.java) as? ArrayList<*>)
                ?.let { adInfoList ->
                    return adInfoList.getOrNull(0)?.let { getAdMaterial4AdInfo(it) }
                } ?: return null
        }
    }

    private const val CLASS_KS_FEED_AD: String = "com.kwad.sdk.api.KsFeedAd"

    private const val CLASS_KS_NATIVE_AD: String = "com.kwad.sdk.api.KsNativeAd"

    private const val CLASS_KS_REWARD_VIDEO_AD: String = "com.kwad.sdk.api.KsRewardVideoAd"

    private const val CLASS_KS_INTERSTITIAL_AD: String = "com.kwad.sdk.api.KsInterstitialAd"

    private const val CLASS_KS_FULL_SCREEN_VIDEO_AD: String = "com.kwad.sdk.api.KsFullScreenVideoAd"

    private const val CLASS_KS_SPLASH_SCREEN_AD: String = "com.kwad.sdk.api.KsSplashScreenAd"

    /**
     * Reads the ad info's JSON through its reflective `toJson` method and maps it to an [AdMaterial].
     */
    private fun getAdMaterialFromAdInfo(adInfo: Any): AdMaterial? {

        // getMethod finds only public methods, inherited ones included; a lookup failure leaves
        // this null and ends the method.
        var toJsonMethod: Method? = null
        try {
            toJsonMethod = adInfo.javaClass.getMethod("toJson")
                .apply { isAccessible = true }
        } catch (_: Throwable) {

        }
        if (toJsonMethod == null) return null
        val adInfoJson: JSONObject
        try {
            // A return value that is not a JSONObject, or an invocation error, gives null.
            adInfoJson = toJsonMethod.invoke(adInfo) as? JSONObject ?: return null
        } catch (_: Throwable) {
            return null
        }
        // A jump URL is set only when its key exists, so an absent key gives null, not an empty
        // string. Present values pass through subAdLinkIFNeed.
        val jumpInfoJson = adInfoJson.optJSONObject("adConversionInfo")
        val jumpInfo = JumpInfo(
            deeplinkUrl = jumpInfoJson?.takeIf { it.has("deeplinkUrl") }
                ?.run { optString("deeplinkUrl").subAdLinkIFNeed() },
            h5Url = jumpInfoJson?.takeIf { it.has("h5Url") }
                ?.run { optString("h5Url").subAdLinkIFNeed() },
            downLoadUrl = jumpInfoJson?.takeIf { it.has("appDownloadUrl") }
                ?.run { optString("appDownloadUrl").subAdLinkIFNeed() },
            marketUrl = jumpInfoJson?.takeIf { it.has("marketUrl") }
                ?.run { optString("marketUrl").subAdLinkIFNeed() }
        )

        val materialJson = adInfoJson.optJSONObject("adMaterialInfo")
        val baseJson = adInfoJson.optJSONObject("adBaseInfo")
        val images = mutableListOf<String>()
        var video: String? = null
        val materialFeature = materialJson?.optJSONArray("materialFeature")
        // With no material info or an empty materialFeature array, images stays empty and video
        // stays null.
        if (materialJson != null && materialFeature != null && materialFeature.length() > 0) {
            val materialType = materialJson.optInt("materialType")
            // When materialType is 2, each feature's materialUrl is taken as an image and no video
            // is set.
            val imageMode = materialType == 2
            for (index in 0 until materialFeature.length()) {
                materialFeature.optJSONObject(index)?.run {
                    if (imageMode) {
                        images.add(optString("materialUrl"))
                        return@run
                    }
                    // Otherwise coverUrl goes to images and video is overwritten on every pass.
                    // For example, three features give three cover images and the third feature's
                    // materialUrl as video.
                    images.add(optString("coverUrl"))
                    video = optString("materialUrl")
                }
            }
        }
        // title and desc are both read from adDescription, so both are null when adBaseInfo is
        // missing.
        return AdMaterial(
            title = baseJson?.optString("adDescription"),
            desc = baseJson?.optString("adDescription"),
            images = images,
            video = video,
            jumpInfo = jumpInfo
        )
    }

}
