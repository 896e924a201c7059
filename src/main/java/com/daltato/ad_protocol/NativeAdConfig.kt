/*
 * Turns a server-side ad entity into an immutable native ad configuration and, at display time,
 * picks one custom render configuration for an ad. Builder gathers local settings through chained
 * setters, then build() maps the entity into an AdConfig and one CustomRenderConfig per
 * interaction group, filling defaults for missing values. getCustomRenderConfig later chooses
 * among those render configs, either by eCPM range or by a weighted random draw. Each build logs
 * the JSON form of the result.
 */
package com.daltato.ad_protocol

import android.util.Log
import com.daltato.ad_common.AdLogger
import com.daltato.utils.lang.json.GsonUtil
import kotlin.random.Random

/**
 * Only Builder can create instances. The order of customRenderConfigList follows the server's
 * interaction group order, and both selection modes return the earliest match, so that order
 * decides ties.
 */
class NativeAdConfig private constructor(
    val adConfig: AdConfig,
    private val customRenderConfigList: List<CustomRenderConfig>,
    val blockingRuleConfig: List<BlockingRuleConfig>?, //屏蔽规则配置
    val adLoadExtraConfig: AdLoadExtraConfig?, //广告加载额外配置
    val blockingConfig: BlockingConfig?
) {


    /**
     * With no arguments, type defaults to 0, so the weighted random path is used unless a caller
     * passes type 1 and the config's ratioDisplayType is 2. Either path returns null when the list
     * is empty or nothing matches.
     */
    fun getCustomRenderConfig(ecpm: Double? = null, type: Int? = 0): CustomRenderConfig? {
        Log.d(
            "NativeAdConfig",
            "getCustomRenderConfig - adConfig.ratioDisplayType :${adConfig.ratioDisplayType} _ecpm:${ecpm}"
        )
        if (adConfig.ratioDisplayType == 2 && type == 1) {
            // Ranges are inclusive at both ends, and a null ecpm counts as 0. For example, with
            // ranges 0..50 and 50..100, an ecpm of 50 selects the first entry.
            return customRenderConfigList.firstOrNull {
                (ecpm ?: 0.toDouble()) in (it.valueRangeStart.toDouble()..it.valueRangeEnd.toDouble())
            }
        } else {
            // nextInt(1, 101) gives a value from 1 to 100 inclusive, so each ratio acts as a
            // percentage weight.
            val random = Random.nextInt(1, 101)
            var currentRatio = 0
            // Ratios are added up in list order until the running total reaches the draw. For
            // example, with ratios 30 and 70 and a draw of 45, the total is 30 after the first
            // entry (below 45) and 100 after the second, so the second is returned. If the ratios
            // sum to less than 100, a draw above that sum returns null.
            return customRenderConfigList.firstOrNull {
                currentRatio += (it.ratio)
                random <= currentRatio
            }
        }
    }

    override fun toString(): String {
        // Falls back to an empty string when GsonUtil gives null, so logging always receives a
        // string.
        return GsonUtil.toJson(this) ?: ""
    }


    class Builder {
        private var adType: Int = 1
        private var nativeAdConfigEntity: NativeAdConfigEntity? = null

        constructor()
        /**
         * The no-argument constructor leaves the entity null. In that case build() still succeeds,
         * with null location and placement, the 5000 timeout default and an empty render list.
         */
        constructor(nativeAdConfigEntity: NativeAdConfigEntity) {
            this.nativeAdConfigEntity = nativeAdConfigEntity
        }

        private var isHotSplash: Boolean = false
        private var adWidth: Int? = null
        private var adHeight: Int? = null
        private var isNew: Boolean? = null
        private var needMultiPriceAd: Boolean = false
        private var diffRate: Double = 0.0
        private var adSessionId: String? = null
        private var adLoadExtraConfig: AdLoadExtraConfig? = null

        /**
         * 是否热启动开屏
         */
        fun setHotSplash(isHotSplash: Boolean): Builder {
            this.isHotSplash = isHotSplash
            return this
        }

        /**
         * 广告尺寸
         */
        fun setAdWidth(adWidth: Int?): Builder {
            this.adWidth = adWidth
            return this
        }

        fun setAdHeight(adHeight: Int?): Builder {
            this.adHeight = adHeight
            return this
        }

        /**
         * 是否新配置
         */
        fun setIsNewConfig(isNew: Boolean?): Builder {
            this.isNew = isNew
            return this
        }

        /**
         * 设置是否需要多价
         **/
        fun setNeedMultiPriceAd(needMultiPriceAd: Boolean): Builder {
            this.needMultiPriceAd = needMultiPriceAd
            return this
        }

        fun setDiffRate(diffRate: Double): Builder {
            this.diffRate = diffRate
            return this
        }

        fun setAdLoadExtraConfig(adLoadExtraConfig: AdLoadExtraConfig?): Builder {
            this.adLoadExtraConfig = adLoadExtraConfig
            return this
        }

        fun setAdSessionId(adSessionId: String?): Builder {
            this.adSessionId = adSessionId
            return this
        }

        /**
         * 根据互动配置组生成自定义渲染配置，各项取第一个匹配的互动配置
         */
        private fun makeCustomRenderConfig(
            adRenderConfigEntity: AdRenderConfigEntity?,
            interactGroupConfig: InteractGroupConfig
        ): CustomRenderConfig {
            // Each field takes the first non-null value among the items that match its condition,
            // in list order. A matching item with a null value does not block a later item from
            // filling the field.
            val interactConfigList = interactGroupConfig.interactConfigList

            var clickTitle: String? = null
            var clickDesc: String? = null
            var rotateTitle: String? = null
            var rotateDesc: String? = null
            var sensitiveXYZ: Triple<Int?, Int?, Int?>? =
                null

            var roundTripCount: Int? = null
            var imgShowSecond: Int? = null
            var rainExpiry: Int? = null
            var gestureDesc: String? = null
            var minSlideDistance: Int? = null

            var twistAngle: Int? = null
            var forwardAngle: Int? = null

            var splashClickHotArea: Int? = null
            var splashShake: Int? = null
            var splashRedBag: Int? = null

            var nativeClickHotArea: Int? = null
            var nativeShake: Int? = null
            interactConfigList?.forEach {
                if (clickTitle == null && it.isClickControl) {
                    clickTitle = it.title
                }
                if (clickDesc == null && it.isClickControl) {
                    clickDesc = it.desc
                }
                if (rotateTitle == null && it.isRotateControl) {
                    rotateTitle = it.title
                }
                if (rotateDesc == null && it.isRotateControl) {
                    rotateDesc = it.desc
                }
                // interactMode is compared as a string. Only mode "4" supplies the sensitivity
                // triple, round-trip count and image show seconds.
                if (sensitiveXYZ == null && it.interactMode == "4") {
                    sensitiveXYZ = it.sensitiveXYZ
                }
                if (roundTripCount == null && it.interactMode == "4") {
                    roundTripCount = it.roundTripCount
                }
                if (imgShowSecond == null && it.interactMode == "4") {
                    imgShowSecond = it.imgShowSecond
                }
                if (rainExpiry == null && it.interactMode == "12") {
                    rainExpiry = it.rainExpiry
                }
                // Modes "8" and "9" both supply gestureDesc, but only "9" supplies the minimum
                // slide distance.
                if (gestureDesc == null && (it.interactMode == "8" || it.interactMode == "9")) {
                    gestureDesc = it.gestureDesc
                }
                if (minSlideDistance == null && it.interactMode == "9") {
                    minSlideDistance = it.minSlideDistance
                }
                if (twistAngle == null && it.interactMode == "5") {
                    twistAngle = it.twistConfig?.angle
                }
                if (forwardAngle == null && it.interactMode == "6") {
                    forwardAngle = it.forwardConfig?.angle
                }
                if (splashClickHotArea == null && it.isClickControl) {
                    splashClickHotArea = it.splashClickHotArea
                }
                if (splashShake == null && it.isRotateControl) {
                    splashShake = it.splashShake
                }
                if (splashRedBag == null && it.isRedPacketControl) {
                    splashRedBag = it.splashRedBag
                }
                if (nativeClickHotArea == null && it.isClickControl) {
                    nativeClickHotArea = it.nativeClickHotArea
                }
                if (nativeShake == null && it.isRotateControl) {
                    nativeShake = it.nativeShake
                }
            }
            // When the group omits these values, ratio defaults to 1 and the range defaults to
            // 0..99999999. As a result, a group without a range matches practically any eCPM in
            // range-based selection.
            val ratio = interactGroupConfig.ratio ?: 1
            val valueRangeStart = interactGroupConfig.valueRangeStart ?: 0
            val valueRangeEnd = interactGroupConfig.valueRangeEnd ?: 99999999

            val clickArea = adRenderConfigEntity?.clickArea

            // The interstitial interaction reuses the splash values, and closeFirstEnable defaults
            // to true. When the group gives no template, it defaults to 4.
            return CustomRenderConfig(
                ratio, valueRangeStart, valueRangeEnd, adSessionId,
                nativeAdConfigEntity?.isNativeRender == true,
                clickArea, SplashViewInteraction(
                    splashClickHotArea, splashShake, splashRedBag
                ),
                NativeViewInteraction(
                    nativeClickHotArea, nativeShake
                ),
                InterstitialViewInteraction(
                    splashClickHotArea, splashShake, splashRedBag
                ),
                sensitiveXYZ, roundTripCount, gestureDesc,
                minSlideDistance, SplashCustomRenderConfig(
                    adRenderConfigEntity?.countdownTime, clickTitle, clickDesc, rotateTitle,
                    rotateDesc, rainExpiry
                ),
                NativeCustomRenderConfig(imgShowSecond),
                InterstitialCustomRenderConfig(
                    adRenderConfigEntity?.closeFirstEnable ?: true
                ),
                interactGroupConfig.template ?: 4,
                twistAngle,
                forwardAngle
            )
        }

        fun build(): NativeAdConfig {
            // Declared locally, this value shadows the builder's adType field, so the server value
            // is the one passed to AdConfig.
            val adType = AdType.fromServer(nativeAdConfigEntity?.adType)
            val adRenderConfigEntity = nativeAdConfigEntity?.adRenderConfigEntity
            val list = adRenderConfigEntity?.interactConfig
            // A missing ratioDisplayType becomes 0, which always leads getCustomRenderConfig to
            // the weighted random path.
            val nativeAdConfig = NativeAdConfig(
                AdConfig(
                    nativeAdConfigEntity?.adLocation,
                    AdPlatform.fromServer(nativeAdConfigEntity?.adPlatform),
                    nativeAdConfigEntity?.placementId, isHotSplash, adType,
                    nativeAdConfigEntity?.timeout.takeIf {
                        // Elvis binds tighter than the comparison, so this reads (timeout ?: 0) >
                        // 0. A null, zero or negative timeout therefore falls back to 5000, while
                        // a value of 3000 is kept.
                        it ?: 0 > 0
                    } ?: 5000,
                    adWidth, adHeight, isNew, needMultiPriceAd,
                    diffRate, adRenderConfigEntity?.ratioDisplayType
                        ?: 0
                ),
                if (adRenderConfigEntity != null && list != null) {
                    list.map {
                        makeCustomRenderConfig(
                            adRenderConfigEntity, it
                        )
                    }
                } else {
                    emptyList()
                },
                nativeAdConfigEntity?.blockingRule,
                adLoadExtraConfig,
                nativeAdConfigEntity?.blockingConfig
            )
            // Logs the full JSON on every build, so changes to the fields show up in this log
            // output.
            AdLogger.log("NativeAdConfig", nativeAdConfig.toString())
            return nativeAdConfig
        }
    }
}
