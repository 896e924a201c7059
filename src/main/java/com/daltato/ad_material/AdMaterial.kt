/*
 * The creative of one served ad as the collectors read it from a network SDK: title, text,
 * images, video and where a click leads. Each collector names its fields its own way, so the
 * constructors take every name and keep one value per field.
 */
package com.daltato.ad_material

class AdMaterial(
    title: String? = null,
    desc: String? = null,
    description: String? = null,
    images: List<String>? = null,
    image: String? = null,
    imageList: List<String>? = null,
    imageUrl: String? = null,
    coverUrl: String? = null,
    coverUrls: List<String>? = null,
    video: String? = null,
    videoUrl: String? = null,
    jumpInfo: JumpInfo? = null,
    jumpInfos: JumpInfo? = null,
    janParams: JumpInfo? = null,
    val network: String? = null,
    val videoAutoPlay: String? = null,
    materialType: String? = null,
    interactionType: String? = null,
    val advId: String? = null,
    val linkInfo: String? = null,
) {
    val adTitle: String? = title
    val adDesc: String? = desc ?: description
    val imageUrls: List<String>? = images ?: imageList ?: coverUrls
    val imageUrl: String? = imageUrl ?: image ?: coverUrl
    val videoUrl: String? = videoUrl ?: video
    val jumpInfo: JumpInfo? = jumpInfo ?: jumpInfos ?: janParams
    val adType: String? = materialType
    val clickType: String? = interactionType

    override fun toString(): String =
        "AdMaterial(adTitle=$adTitle, adDesc=$adDesc, imageUrl=$imageUrl, imageUrls=$imageUrls, videoUrl=$videoUrl, jumpInfo=$jumpInfo)"
}

class JumpInfo(
    deepLinkUrl: String? = null,
    landingPageUrl: String? = null,
    val quickUrl: String? = null,
    downloadUrl: String? = null,
    marketUrl: String? = null,
    val deepLinkUrlList: List<String?>? = null,
    val extInfo: ExtInfo? = null,
    deepLink: String? = null,
    deeplinkUrl: String? = null,
    scheme: String? = null,
    h5Url: String? = null,
    clickUrl: String? = null,
    downLoadUrl: String? = null,
    dUrl: String? = null,
    convertionLink: String? = null,
    marketLink: String? = null,
) {
    val deepLinkUrl: String? = deepLinkUrl ?: deepLink ?: deeplinkUrl ?: scheme
    val landingPageUrl: String? = landingPageUrl ?: h5Url ?: clickUrl
    val downloadUrl: String? = downloadUrl ?: downLoadUrl ?: dUrl ?: convertionLink
    val marketUrl: String? = marketUrl ?: marketLink

    override fun toString(): String =
        "JumpInfo(deepLinkUrl=$deepLinkUrl, landingPageUrl=$landingPageUrl, quickUrl=$quickUrl, downloadUrl=$downloadUrl, marketUrl=$marketUrl, extInfo=$extInfo)"
}

data class ExtInfo(val packageName: String?)

/**
 * Links are reported with the material; a tracking link longer than this is cut to it.
 */
private const val MAX_AD_LINK_LENGTH = 1024

fun subAdLinkIFNeed(link: String): String =
    if (link.length > MAX_AD_LINK_LENGTH) link.substring(0, MAX_AD_LINK_LENGTH) else link

@JvmName("subAdLinkIFNeedExt")
fun String.subAdLinkIFNeed(): String = subAdLinkIFNeed(this)
