/*
 * Turns an IMultiAdObject from the ad SDK into an AdMaterial for every ad format, with all five
 * collect methods delegating to toAdMaterial. Values are first taken from the object's getters.
 * They are then overridden by non-blank fields read reflectively from the native_material and
 * bottoming objects inside a nested response object. Any failure in that reflective block is
 * swallowed by runCatching, so the getter values stay. fieldValue, nonBlankString and
 * firstNonBlankString form a chain: a hierarchy lookup, then blank filtering, then the first hit
 * across candidates.
 */
package com.daltato.ad_material.tobid

import com.qumeng.advlib.core.IMultiAdObject
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.models.AdInfo
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.ExtInfo
import com.daltato.ad_material.IAdMaterialCollector
import com.daltato.ad_material.JumpInfo
import com.daltato.ad_material.subAdLinkIFNeed

/**
 * 去盟 素材收集类
 */
object QMAdMaterialCollector : IAdMaterialCollector {

    override fun collectExpressAd(adData: Any?): AdMaterial? {
        return toAdMaterial(adData)
    }

    override fun collectNativeAd(adData: Any?): AdMaterial? {
        return toAdMaterial(adData)
    }

    override fun collectRewardAd(adData: Any?): AdMaterial? {
        return toAdMaterial(adData)
    }

    override fun collectInterstitialAd(
        adData: Any?,
        interstitialAd: WMInterstitialAd?,
        tobidAdInfo: AdInfo,
    ): AdMaterial? {
        // Only adData is used; the interstitial ad and the AdInfo are ignored.
        return toAdMaterial(adData)
    }

    override fun collectSplashAd(adData: Any?): AdMaterial? {
        return toAdMaterial(adData)
    }

    private fun toAdMaterial(adData: Any?): AdMaterial? {
        // Any other type, null included, yields no material at all rather than an empty one.
        if (adData !is IMultiAdObject) return null
        var materialType = adData.materialType

        var title: String? = adData.title
        var description: String? = adData.desc
        var landingUrl: String? = adData.landingPageUrl
        // The deep link and market link start as empty strings, not null, and only reflected
        // fields set them.
        var openAppLink: String = ""
        var appDownLink: String = ""
        var downloadUrl: String? = adData.downloadUrl
        var imageList: List<String>? = adData.imageUrls
        var videoUrl: String? = adData.videoUrl
        var appName: String? = adData.appName
        var appPackageName: String? = adData.appPackageName

        // The nested object is found by its field's type name, which may be either of two class
        // names. If neither matches, the block below returns early.
        val advObjField = adData.javaClass.declaredFields.firstOrNull {
            it.type.name == "com.qumeng.advlib.trdparty.unionset.a.c" ||
                it.type.name == "com.qumeng.advlib.trdparty.unionset.b.c"
        }
        // return@runCatching exits only this block, so the AdMaterial is still built from the
        // getter values.
        runCatching {
            advObjField?.isAccessible = true
            val advObj = advObjField?.get(adData) ?: return@runCatching

            val adJsonField = advObj.javaClass.declaredFields.firstOrNull {
                it.type.name == "com.qumeng.advlib.__remote__.core.c.d.b" ||
                    it.type.name == "com.qumeng.advlib.__remote__.core.proto.response.AdsObject"
            }
            adJsonField?.isAccessible = true
            val adJsonObj = adJsonField?.get(advObj) ?: return@runCatching

            val material: Any? = fieldValue(adJsonObj, "native_material")
            val bottoming: Any? = fieldValue(adJsonObj, "bottoming")
            // material comes before bottoming, so for the shared keys title, c_url, url and
            // logo_url the material value wins and bottoming only fills gaps.
            val candidateMaterials = listOfNotNull(material, bottoming)

            firstNonBlankString(candidateMaterials, "title")?.let { title = it }

            material?.let {
                nonBlankString(it, "desc")?.let { description = it }
                nonBlankString(it, "h5_url")?.let { landingUrl = it }
            }

            firstNonBlankString(candidateMaterials, "c_url")?.let { downloadUrl = it }

            material?.let {
                nonBlankString(it, "app_name")?.let { appName = it }
                nonBlankString(it, "app_package")?.let { appPackageName = it }
            }

            // This always overwrites openAppLink: without a dp_url it becomes empty again.
            openAppLink = material?.let { nonBlankString(it, "dp_url") }
                ?.let { subAdLinkIFNeed(it) } ?: ""

            material?.let {
                nonBlankString(it, "market_url")?.let {
                    marketUrl ->
                    appDownLink = subAdLinkIFNeed(marketUrl)
                }
            }

            // This applies only when the getters gave neither images nor video. A url ending in
            // .mp4 in any letter case, such as "x/B.MP4", becomes videoUrl, and anything else
            // becomes a one-image list.
            if ((imageList.isNullOrEmpty()) && videoUrl.isNullOrBlank()) {
                firstNonBlankString(candidateMaterials, "url")?.let {
                    if (it.endsWith(".mp4", ignoreCase = true)) {
                        videoUrl = it
                    } else {
                        imageList = listOf(it)
                    }
                }
            }

            // logo_url is the last-resort image, tried even after the url step.
            if (imageList.isNullOrEmpty()) {
                firstNonBlankString(candidateMaterials, "logo_url")?.let {
                    imageList = listOf(it)
                }
            }
        }

        // A blank title falls back to a non-blank app name, and otherwise to null.
        if ((title.isNullOrBlank())) {
            title = appName?.takeIf { it.isNotBlank() }
        }

        // Turns a blank package name into null, so no ExtInfo is created for it.
        if (appPackageName?.isBlank() != false) {
            appPackageName = null
        }

        val extInfo = appPackageName?.let {
            ExtInfo(packageName = it)
        }

        return AdMaterial(
            title = title,
            desc = description,
            image = imageList?.firstOrNull { it.isNotBlank() },
            imageList = imageList,
            videoUrl = videoUrl,
            janParams = JumpInfo(
                deepLink = openAppLink,
                landingPageUrl = landingUrl,
                downloadUrl = downloadUrl,
                marketLink = appDownLink,
                extInfo = extInfo,
            ),
            materialType = "$materialType",
        )
    }

    /**
     * Items are scanned in order, and each item's field names in order. The first non-blank string
     * is returned, and non-string values are skipped.
     */
    private fun firstNonBlankString(list: List<Any>, vararg fieldNames: String): String? {
        list.forEach { item ->
            fieldNames.forEach { name ->
                nonBlankString(item, name)?.let { return it }
            }
        }
        return null
    }

    private fun nonBlankString(target: Any, fieldName: String): String? {
        (fieldValue(target, fieldName) as? String)?.let {
            if (it.isNotBlank()) return it
        }
        return null
    }

    private fun fieldValue(target: Any, fieldName: String): Any? {
        // This reaches inherited fields too; access failures count as absence, and null is
        // returned once the root class is passed.
        var cls: Class<*>? = target.javaClass
        while (cls != null) {
            val current: Class<*> = cls
            // 字段不存在或值为 null 时继续在父类中查找
            val value = runCatching {
                current.getDeclaredField(fieldName).apply {
                    isAccessible = true
                }.get(target)
            }.getOrNull()
            if (value != null) return value
            cls = current.superclass
        }
        return null
    }

    /**
     * Claims only network id 28.
     */
    override fun handle(networkId: Int): Boolean = 28 == networkId
}
