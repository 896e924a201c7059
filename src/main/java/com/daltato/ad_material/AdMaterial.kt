package com.daltato.ad_material

/**
 * An ad's material (title, text, images, video, jump links). The collectors name the same facts
 * differently, so each has a parameter; the read side uses the derived properties.
 */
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
    val materialType: String? = null,
    val interactionType: String? = null,
    val advId: String? = null,
    val linkInfo: String? = null,
    val adType: String? = materialType,
    val clickType: String? = interactionType
) {
    val adTitle: String? = title
    val adDesc: String? = desc ?: description
    val imageUrl: String? = imageUrl ?: image ?: coverUrl
    val imageUrls: List<String>? = images ?: imageList ?: coverUrls
    val videoUrl: String? = videoUrl ?: video
    val jumpInfo: JumpInfo? = jumpInfo ?: jumpInfos ?: janParams
}

/** Where an ad's click leads; the collectors' names for each link fold into one field. */
class JumpInfo(
    deepLinkUrl: String? = null,
    landingPageUrl: String? = null,
    quickUrl: String? = null,
    downloadUrl: String? = null,
    marketUrl: String? = null,
    val deepLinkUrlList: List<String?>? = null,
    val extInfo: ExtInfo? = null,
    convertionLink: String? = null,
    deepLink: String? = null,
    deeplinkUrl: String? = null,
    scheme: String? = null,
    h5Url: String? = null,
    clickUrl: String? = null,
    downLoadUrl: String? = null,
    dUrl: String? = null,
    marketLink: String? = null
) {
    val deepLinkUrl: String? = deepLinkUrl ?: deepLink ?: deeplinkUrl ?: scheme
    val landingPageUrl: String? = landingPageUrl ?: h5Url ?: clickUrl
    val quickUrl: String? = quickUrl
    val downloadUrl: String? = downloadUrl ?: downLoadUrl ?: dUrl ?: convertionLink
    val marketUrl: String? = marketUrl ?: marketLink
}

/** The advertised app's package. */
data class ExtInfo(val packageName: String?)
