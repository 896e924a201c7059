/*
 * Collects the shared parameters of one ad tracking event through chained setters and turns them
 * into an IPointer carrying the event name given at construction. Setters translate raw inputs
 * into the string codes the report uses and store them in private fields. For example, network ids
 * become platform codes, booleans become "1"/"0", and ad material becomes a title, text, image,
 * video and a JSON jump link. The build methods read only these fields, so setters may be called
 * in any order and the last call for a field wins. buildPointerImpl emits the full parameter set,
 * buildInterceptAdClick emits only the six identifying fields, and buildFastInterceptAdClick emits
 * those six under a fixed event name plus details of a blocked Intent.
 */
package com.daltato.ad_core.pointer

import android.content.Context
import android.content.Intent
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_protocol.data.AdnEcpmEntity
import com.daltato.pointer.point.IPointer
import com.daltato.pointer.point.impl.IPointerImpl
import com.daltato.utils.lang.json.GsonUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * pointName becomes the event name in buildPointerImpl and buildInterceptAdClick, while
 * buildFastInterceptAdClick ignores it. Each build call creates a fresh IPointerImpl, so one
 * builder can produce several points from the same fields.
 */
class AdPointBuilder(@AdPointName private val pointName: String) {

    private var adType: String? = null//广告类型
    private var adPosition: String? = null//广告位置
    private var platform: String? = null//广告平台
    private var adCodeId: String? = null//广告代码位ID
    private var adRitId: String? = null//广告平台代码位ID
    private var ecpm: Float? = null//广告ecpm
    /**
     * Starts as "2", so ad_network carries "2" even when setAdPlatform is never called;
     * setAdPlatform may later replace it with null.
     */
    private var adAggregation: String? = "2"//广告聚合（广告平台）
    private var adTime: Float? = null//广告环节耗时
    private var adNativeTime: Float? = null//广告环节耗时
    private var adTriggerType: String? = null//广告触发类型
    private var reward: String? = null//是否获取奖励
    private var adSessionId: String? = null//广告sessionId
    private var isNew: String? = null//是否广告预加载  true 是预加载，false 不是预加载
    /**
     * Unlike most fields this one is non-null, so buildPointerImpl always passes it to
     * is_retry_init, defaulting to false.
     */
    private var isRetryInit: Boolean = false//是否广告重新初始化
    private var adModelType: String? = null//广告模式类型
    private var adNativeRender: String? = null//是否模版渲染
    private var adRefreshType: Int? = null//原生模板的自动刷新开关
    private var adRefreshNum: Int? = null//原生模板第n次刷新
    private var showErrBack: Boolean? = null//App退后台后能否展示广告
    private var pendingBack: Boolean? = null//是否开启挂后台加载
    private var secondBack: Boolean? = null//是否在二次返回时展示广告

    private var adTitle: String? = null//广告标题
    private var adText: String? = null//广告文字内容
    private var adJumpLink: String? = null//广告跳转链接
    private var adPicture: String? = null//广告图片
    private var adVideo: String? = null//广告视频地址

    /**
     * Always emitted by buildPointerImpl as is_trigger_click "1" or "0", defaulting to "0" when
     * setTriggerClick is never called.
     */
    private var isTriggerClick: Boolean = false //是否为触发点击拉起广告的日志 true 是，false 不是

    private var ecpmDis: Double? = null//价格区间（ecpm_dis）

    private var isMissedRetry: Boolean? = null // 是否丢点补救归因

    // 是否为该次真实广告请求
    private var isRealRequest: Boolean? = null

    // 所有广告平台的胜出ecpm
    private var adnEcpmList: List<AdnEcpmEntity>? = null

    /**
     * 设置广告平台类型
     * */
    fun setAdNetworkId(networkId: String?): AdPointBuilder {
        // Several network ids share a code: "gm" and "tt" both become "2". Any id not listed,
        // including null, becomes "0", so platform is never null after this call.
        platform = when (networkId) {
            "gdt" -> "1"
            "bd" -> "3"
            "gm" -> "2"
            "ks" -> "4"
            "tt" -> "2"
            "qm" -> "6"
            "ms" -> "7"
            "yt" -> "8"
            "hw" -> "9"
            "octopus" -> "10"
            "ubix" -> "11"
            "oppo" -> "12"
            "by" -> "13"
            "my" -> "14"
            "sigmob" -> "15"
            "tobid_adx" -> "16"
            "fw" -> "17"
            "bc" -> "18"
            "noah" -> "19"
            "lj" -> "20"
            "adscope" -> "5"
            else -> "0"
        }
        return this
    }

    /**
     * 将广告类型转换为点位上报值
     */
    fun setAdType(adType: Int?): AdPointBuilder {
        // Swaps the numbering of the incoming type: 2 reports as "1", 1 as "2", 4 as "3" and 3 as
        // "4". Any other value, or null, clears the field.
        this.adType = when (adType) {
            2 -> "1"
            1 -> "2"
            4 -> "3"
            3 -> "4"
            else -> null
        }
        return this
    }

    fun setRetryInit(isRetryInit: Boolean): AdPointBuilder {
        this.isRetryInit = isRetryInit
        return this
    }

    /**
     * 1 是 0 否
     */
    fun setAdNativeRender(isNativeRender: Boolean?): AdPointBuilder {
        // Null is treated like false, so after this call the field holds "1" or "0" and is never
        // null.
        adNativeRender = if (isNativeRender == true) "1" else "0"
        return this
    }

    fun setAdPosition(adLocation: String?): AdPointBuilder {
        adPosition = adLocation
        return this
    }

    fun setAdPlacementId(placementId: String?): AdPointBuilder {
        adCodeId = placementId
        return this
    }

    fun setNetworkPlacementId(networkPlacementId: String?): AdPointBuilder {
        adRitId = networkPlacementId
        return this
    }

    fun setEcpm(ecpm: Float?): AdPointBuilder {
        this.ecpm = ecpm
        return this
    }

    /**
     * 仅当平台为 1 时上报聚合值 "2"，否则不上报
     */
    fun setAdPlatform(platform: Int?): AdPointBuilder {
        // Only platform 1 keeps the aggregation value "2". Any other value, including null,
        // replaces the default with null.
        adAggregation = if (platform == 1) "2" else null
        return this
    }

    fun setAdTime(adTime: Float?): AdPointBuilder {
        this.adTime = adTime
        return this
    }

    fun setAdNativeTime(adNativeTime: Float?): AdPointBuilder {
        this.adNativeTime = adNativeTime
        return this
    }

    fun setNativeRefreshType(adRefreshType: Int?): AdPointBuilder {
        this.adRefreshType = adRefreshType
        return this
    }

    fun setNativeRefreshNum(adRefreshNum: Int?): AdPointBuilder {
        this.adRefreshNum = adRefreshNum
        return this
    }

    fun setTriggerType(adTriggerType: String?): AdPointBuilder {
        this.adTriggerType = adTriggerType
        return this
    }

    fun setModelType(adModelType: String?): AdPointBuilder {
        this.adModelType = adModelType
        return this
    }

    fun setReward(isReward: Boolean): AdPointBuilder {
        this.reward = if (isReward) "1" else "0"//1是，0不是
        return this
    }

    fun setAdSessionId(sessionId: String?): AdPointBuilder {
        this.adSessionId = sessionId
        return this
    }

    fun setIsNew(isNew: Boolean?): AdPointBuilder {
        // As with the native-render flag, null counts as false and is stored as "0".
        this.isNew = if (isNew == true) "1" else "0"
        return this
    }

    fun setIsRealRequest(isRealRequest: Boolean?): AdPointBuilder {
        this.isRealRequest = isRealRequest
        return this
    }

    fun setTriggerClick(isTriggerClick: Boolean): AdPointBuilder {
        this.isTriggerClick = isTriggerClick
        return this
    }

    fun setEcpmDis(ecpmDis: Double?): AdPointBuilder {
        this.ecpmDis = ecpmDis
        return this
    }

    // 设置 adn 和 ecpm 列表
    fun setAdnEcpmList(adnEcpmList: List<AdnEcpmEntity>?): AdPointBuilder {
        this.adnEcpmList = adnEcpmList
        return this
    }

    /**
     * Serialises each entry in list order as an object with adn and ecpm keys. An empty list would
     * give an empty array, but buildPointerImpl only calls this for non-empty lists.
     */
    private fun toEcpmJsonArray(ecpm: List<AdnEcpmEntity>): JSONArray {
        val array = JSONArray()
        ecpm.forEach {
            val jsonObj = JSONObject()
            jsonObj.put("adn", it.adn)
            jsonObj.put("ecpm", it.ecpm)
            array.put(jsonObj)
        }
        return array
    }

    fun setShowErrBack(showErrBack: Boolean?): AdPointBuilder {
        this.showErrBack = showErrBack
        return this
    }

    fun setPendingBack(pendingBack: Boolean?): AdPointBuilder {
        this.pendingBack = pendingBack
        return this
    }

    fun setSecondBack(secondBack: Boolean?): AdPointBuilder {
        this.secondBack = secondBack
        return this
    }

    fun setMissedRetry(isMissedRetry: Boolean?): AdPointBuilder {
        this.isMissedRetry = isMissedRetry
        return this
    }

    fun setAdMaterial(adMaterial: AdMaterial?): AdPointBuilder {
        // A null material leaves all five content fields untouched, so values from an earlier call
        // remain.
        adMaterial?.run {
            // The builder label is needed because inside run the bare name adTitle resolves to the
            // material's property, as on the right-hand side.
            this@AdPointBuilder.adTitle = adTitle
            adText = adDesc
            // Prefers the single imageUrl. When that is null it falls back to the first entry of
            // imageUrls, and to null when that list is null or empty.
            adPicture = imageUrl ?: imageUrls?.firstOrNull()
            adVideo = videoUrl
            // The whole jumpInfo object is stored as a JSON string produced by Gson, not as a
            // plain URL.
            adJumpLink = GsonUtil.toJson(jumpInfo)
        }
        return this
    }

    /**
     *@description 统一的广告点位，设置广告的公共参数
     */
    fun buildPointerImpl(): IPointer {
        // The optional values is_missed_retry, is_real_request, ecpm_dis and adn_ecpm_list are
        // added only when set; every other parameter is passed even when its field is null.
        return IPointerImpl(pointName)
            .apply {
                //广告类型
                addStringParam("ad_types", adType)
                //广告位置
                addStringParam("ad_position", adPosition)
                //广告聚合平台
                addStringParam("ad_platform", platform)
                //广告聚合
                addStringParam("ad_network", adAggregation)
                //广告代码位ID
                addStringParam("ad_codeid", adCodeId)
                //广告平台代码位ID
                addStringParam("ad_rit_id", adRitId)
                //广告ecpm
                addProperties("ad_ecpm", ecpm)
                //是否模版渲染
                addStringParam("ad_native_render", adNativeRender)
                //广告环节耗时
                addProperties("ad_time", adTime)
                //广告环节耗时
                addProperties("ad_native_time", adNativeTime)
                //广告触发类型
                addStringParam("ad_trigger_type", adTriggerType)
                //是否获取奖励
                addStringParam("is_gain_rewards", reward)
                //广告sessionId
                addStringParam("ad_session_id", adSessionId)
                //是否广告预加载  true 是预加载，false 不是预加载
                addStringParam("is_new", isNew)
                //是否广告重新初始化
                addBooleanParam("is_retry_init", isRetryInit)
                //广告模式类型
                addStringParam("ad_model_type", adModelType)
                //原生模板的自动刷新开关
                addIntParam("refresh_type", adRefreshType)
                //原生模板第n次刷新
                addIntParam("refresh_index", adRefreshNum)
                //App退后台后能否展示广告
                addBooleanParam("show_err_back", showErrBack)
                //是否开启挂后台加载
                addBooleanParam("pending_back", pendingBack)
                //是否在二次返回时展示广告
                addBooleanParam("second_back", secondBack)
                //是否丢点补救归因
                isMissedRetry?.let {
                    // The nullable Boolean is emitted as a string code: true gives "1" and false
                    // gives "0".
                    addStringParam("is_missed_retry", if (it) "1" else "0")
                }
                //是否为触发点击拉起广告的日志 true 是，false 不是
                addStringParam("is_trigger_click", if (isTriggerClick) "1" else "0")
                // 是否为该次真实广告请求
                isRealRequest?.let {
                    addStringParam("is_real_request", if (it) "1" else "0")
                }
                // 价格区间（ecpm_dis）
                ecpmDis?.let {
                    addDoubleParam("ecpm_dis", it)
                }
                // 所有的广告平台的 ecpm
                if (adnEcpmList?.isNotEmpty() == true) {
                    // The check above has just shown the list to be non-null and non-empty, so a
                    // null or empty list omits adn_ecpm_list entirely.
                    addProperties("adn_ecpm_list", toEcpmJsonArray(adnEcpmList!!))
                }
                // 广告内容
                addStringParam("ad_title", adTitle)
                addStringParam("ad_text", adText)
                addStringParam("ad_picture", adPicture)
                addStringParam("ad_video", adVideo)
                addStringParam("ad_jump_link", adJumpLink)
            }
    }

    /**
     * Reports only the ad's identity (type, position, platform, both code ids and ecpm) under
     * pointName, leaving out timing, flags and content.
     */
    fun buildInterceptAdClick(): IPointer {
        return IPointerImpl(pointName)
            .apply {
                //广告类型
                addStringParam("ad_types", adType)
                //广告位置
                addStringParam("ad_position", adPosition)
                //广告聚合平台
                addStringParam("ad_platform", platform)
                //广告代码位ID
                addStringParam("ad_codeid", adCodeId)
                //广告平台代码位ID
                addStringParam("ad_rit_id", adRitId)
                //广告ecpm
                addProperties("ad_ecpm", ecpm)
            }
    }

    /**
     * 点位增加拦截跳转事件fastAppIntercept
     * @param who 发起跳转的context
     * @param intent 被拦截的跳转意图
     * @param type 拦截类型
     * @param errorMsg 被拦截的跳转错误信息
     * */
    fun buildFastInterceptAdClick(who: Context?, intent: Intent, type: Int, errorMsg: String? = null): IPointer {
        // Uses the fixed event name fastAppIntercept instead of pointName, so the constructor
        // argument has no effect on this point.
        return IPointerImpl("fastAppIntercept")
            .apply {
                //广告类型
                addStringParam("ad_types", adType)
                //广告位置
                addStringParam("ad_position", adPosition)
                //广告聚合平台
                addStringParam("ad_platform", platform)
                //广告代码位ID
                addStringParam("ad_codeid", adCodeId)
                //广告平台代码位ID
                addStringParam("ad_rit_id", adRitId)
                //广告ecpm
                addProperties("ad_ecpm", ecpm)
                //跳转信息
                val scheme = intent.scheme
                // component is null for implicit intents, in which case both componentName and
                // packageName are skipped by the blank checks below.
                val componentName = intent.component?.className
                val packageName = intent.component?.packageName
                if (!scheme.isNullOrBlank()) addStringParam("schema", scheme) //跳转scheme
                if (!componentName.isNullOrBlank()) addStringParam("componentName", componentName)//跳转componentName
                if (!packageName.isNullOrBlank()) addStringParam("packageName", packageName) //跳转packageName
                //跳转context
                if (who != null) addStringParam("who", who.javaClass.name)
                //跳转错误信息
                if (!errorMsg.isNullOrBlank()) addStringParam("errorMsg", errorMsg)
                // 拦截类型
                addIntParam("type", type)
            }
    }
}
