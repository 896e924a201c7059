/*
 * Extracts ad creative fields from ad SDK objects by reflection when handle() matches NETWORK_ID.
 * Splash, interstitial and reward ads do a breadth-first search of the ad object graph for an
 * instance of the class named by CREATIVE_DATA_CLASS_NAME, then read its named fields into an
 * AdMaterial. Native ads read NativeUnifiedAdResponse's public getters instead. Express ads try
 * the creative-data search first and then fall back to locating a NativeUnifiedAdResponse. Every
 * search is stateless and depth-bounded, and reflection failures become null instead of
 * propagating.
 */
package com.daltato.ad_material.tobid

import com.beizi.fusion.NativeUnifiedAdResponse
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.IAdMaterialCollector
import com.daltato.ad_material.JumpInfo
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.Locale

object BZAdMaterialCollector : IAdMaterialCollector {
    /**
     * Returns null for a null adData or when no creative data is reachable; otherwise
     * buildMaterialFromCreativeData may still return null when every key field is blank.
     */
    override fun collectSplashAd(adData: Any?): AdMaterial? {
        val root = adData ?: return null
        val creativeData = findBeiziCreativeData(root) ?: return null
        return buildMaterialFromCreativeData(creativeData)
    }

    /**
     * Breadth-first search over (object, depth) pairs, so the match closest to the root wins. The
     * IdentityHashMap tracks visited objects by reference, so cycles terminate and overridden
     * equals/hashCode cannot merge distinct objects.
     */
    private fun findBeiziCreativeData(root: Any): Any? {
        val visited = IdentityHashMap<Any, Boolean>()
        val queue = ArrayDeque<Pair<Any, Int>>()
        queue.add(root to 0)
        while (queue.isNotEmpty()) {
            val (current, depth) = queue.removeFirst()
            // put returns the previous value, so non-null means the object was already processed.
            // Duplicates may be queued but are expanded only once.
            if (visited.put(current, true) != null) continue
            // The class-name match runs before the depth cutoff, so an object at depth 6 can still
            // be returned even though its own fields are never expanded.
            if (current.javaClass.name == CREATIVE_DATA_CLASS_NAME) return current
            if (depth >= CREATIVE_MAX_DEPTH) continue

            // Views are not scanned field by field; only their com.beizi listeners and child views
            // are queued, and continue skips the generic field scan below.
            if (current is android.view.View) {
                // 从 View.mListenerInfo.*Listener 进入 Beizi listener 字段。
                getBeiziViewListeners(current).forEach { queue.add(it to depth + 1) }
                if (current is android.view.ViewGroup) {
                    for (index in 0 until current.childCount) {
                        val child = current.getChildAt(index) ?: continue
                        queue.add(child to depth + 1)
                    }
                }
                continue
            }

            // declaredFields excludes inherited fields, so the loop climbs superclasses until
            // Object's parent, which is null.
            var type: Class<*>? = current.javaClass
            while (type != null) {
                // Statics are skipped because they belong to the class rather than this object,
                // and primitives cannot lead to further objects. Any field whose read throws
                // yields null and is skipped.
                type.declaredFields.forEach { field ->
                    if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) return@forEach
                    val child = runCatching {
                        field.isAccessible = true
                        field.get(current)
                    }.getOrNull() ?: return@forEach
                    // 非 View 的 Beizi 包装对象：沿 Beizi 类型或 View 类型的字段继续下钻。
                    if (child.javaClass.name.startsWith("com.beizi") || child is android.view.View) {
                        queue.add(child to depth + 1)
                    }
                }
                type = type.superclass
            }
        }
        return null
    }

    /**
     * Reads View.mListenerInfo, then collects every non-static, non-primitive value in it whose
     * class name starts with com.beizi. Returns an empty list when the field is absent, unreadable
     * or null, e.g. when the view has no listeners set.
     */
    private fun getBeiziViewListeners(view: android.view.View): List<Any> {
        val listenerInfo = runCatching {
            // runCatching is inline, so this return leaves getBeiziViewListeners itself rather
            // than only the lambda.
            val field = findFieldInHierarchy(android.view.View::class.java, "mListenerInfo") ?: return emptyList()
            field.isAccessible = true
            field.get(view)
        }.getOrNull() ?: return emptyList()

        val listeners = mutableListOf<Any>()
        var type: Class<*>? = listenerInfo.javaClass
        while (type != null) {
            type.declaredFields.forEach { field ->
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) return@forEach
                val listener = runCatching {
                    field.isAccessible = true
                    field.get(listenerInfo)
                }.getOrNull() ?: return@forEach
                if (listener.javaClass.name.startsWith("com.beizi")) {
                    listeners.add(listener)
                }
            }
            type = type.superclass
        }
        return listeners
    }

    /**
     * Returns the first field with this name, searching the given class before its superclasses;
     * static fields are included.
     */
    private fun findFieldInHierarchy(type: Class<*>, name: String): Field? {
        var current: Class<*>? = type
        while (current != null) {
            val field = current.declaredFields.firstOrNull { it.name == name }
            if (field != null) return field
            current = current.superclass
        }
        return null
    }

    /**
     * Only the nearest non-static field with the name is used. If reading it fails, the result is
     * null and superclasses are not searched further.
     */
    private fun getFieldByName(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }
            if (field != null) return runCatching {
                field.isAccessible = true
                field.get(target)
            }.getOrNull()
            type = type.superclass
        }
        return null
    }

    /**
     * Non-String values and blank strings both come back as null, so callers only see usable text.
     */
    private fun getStringFieldByName(target: Any, name: String): String? {
        return (getFieldByName(target, name) as? String)?.takeIf { it.isNotBlank() }
    }

    /**
     * Names are tried in order and the first non-blank string wins. For example, a blank i0 and an
     * r of "x" give "x".
     */
    private fun getStringFieldByNames(target: Any, vararg names: String): String? {
        names.forEach { name ->
            getStringFieldByName(target, name)?.let { return it }
        }
        return null
    }

    /**
     * Maps named fields of the creative-data object onto AdMaterial. The null check ignores
     * videoUrl, advCode and creativeId, so an object carrying only those still yields null.
     */
    private fun buildMaterialFromCreativeData(creativeData: Any): AdMaterial? {
        val title = getStringFieldByName(creativeData, "e0")
        val description = getStringFieldByName(creativeData, "f0")
        val imageUrl = getStringFieldByNames(creativeData, "i0", "r")
        val destinationUrl = getStringFieldByName(creativeData, "a0")
        val deeplink = getStringFieldByName(creativeData, "b0")
        val fallbackImageUrl = getStringFieldByName(creativeData, "Q0")
        val videoUrl = getStringFieldByName(creativeData, "g0")
        val advCode = getStringFieldByName(creativeData, "X")
        val creativeId = getStringFieldByName(creativeData, "r0")
        if (title == null && description == null && imageUrl == null && fallbackImageUrl == null && deeplink == null && destinationUrl == null) return null
        // imageUrl falls back to Q0. materialType is "1" only when g0 is present. advId joins X
        // and r0, e.g. "A" and "7" give "A_7", only r0 gives "7", and neither gives an empty
        // string that becomes null.
        return AdMaterial(
            title = title,
            description = description,
            imageUrl = imageUrl ?: fallbackImageUrl,
            videoUrl = videoUrl,
            jumpInfo = JumpInfo(scheme = deeplink, h5Url = destinationUrl),
            materialType = if (videoUrl != null) "1" else "0",
            advId = listOfNotNull(advCode, creativeId).joinToString("_").takeIf { it.isNotBlank() },
        )
    }

    /**
     * Follows the same path as collectSplashAd; only adData is read.
     */
    override fun collectInterstitialAd(
        adData: Any?,
        interstitialAd: com.windmill.sdk.interstitial.WMInterstitialAd?,
        tobidAdInfo: com.windmill.sdk.models.AdInfo
    ): AdMaterial? {
        val root = adData ?: return null
        val creativeData = findBeiziCreativeData(root) ?: return null
        return buildMaterialFromCreativeData(creativeData)
    }

    /**
     * Follows the same path as collectSplashAd.
     */
    override fun collectRewardAd(adData: Any?): AdMaterial? {
        val root = adData ?: return null
        val creativeData = findBeiziCreativeData(root) ?: return null
        return buildMaterialFromCreativeData(creativeData)
    }

    /**
     * Anything other than a NativeUnifiedAdResponse yields null; no graph search is done here.
     */
    override fun collectNativeAd(adData: Any?): AdMaterial? {
        val response = adData as? NativeUnifiedAdResponse ?: return null
        return buildAdMaterial(response)
    }

    /**
     * Creative data takes priority. Only when it is not found is the response used, either adData
     * itself or one found by findNativeUnifiedAdResponse.
     */
    override fun collectExpressAd(adData: Any?): AdMaterial? {
        val root = adData ?: return null
        findBeiziCreativeData(root)?.let { return buildMaterialFromCreativeData(it) }
        val response = adData as? NativeUnifiedAdResponse
            ?: findNativeUnifiedAdResponse(root)
            ?: return null
        return buildAdMaterial(response)
    }

    // 倍智信息流：公开 API 拿字段；跳转 scheme 在混淆内层 creativeData(pn)，走反射兜底。
    private fun buildAdMaterial(response: NativeUnifiedAdResponse): AdMaterial {
        // Null and blank entries are dropped, and an emptied list becomes null. The main image is
        // the first list entry, else imageUrl, else iconUrl.
        val imageList = response.imgList?.filterNotNull()?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
        val image = imageList?.firstOrNull()
            ?: response.imageUrl?.takeIf { it.isNotBlank() }
            ?: response.iconUrl?.takeIf { it.isNotBlank() }
        // For video ads the video URL is taken from imageUrl; runCatching turns a throwing getter
        // into a null videoUrl.
        return AdMaterial(
            imageUrl = image,
            title = response.title?.takeIf { it.isNotBlank() },
            description = response.description?.takeIf { it.isNotBlank() },
            images = imageList,
            videoUrl = runCatching { if (response.isVideo) response.imageUrl else null }.getOrNull(),
            jumpInfo = resolveJumpInfo(response),
            materialType = response.materialType.toString(),
        )
    }

    // 优先走 creativeData(pn) 反射取 b0/a0，找不到时再遍历对象树。
    private fun resolveJumpInfo(response: NativeUnifiedAdResponse): JumpInfo {
        // When creative data is found, its b0/a0 values are returned even if both are null;
        // findJumpInfo runs only when no creative data exists.
        val creativeData = findBeiziCreativeData(response)
        if (creativeData != null) {
            val deeplink = getStringFieldByName(creativeData, "b0")
            val h5 = getStringFieldByName(creativeData, "a0")
            return JumpInfo(scheme = deeplink, h5Url = h5)
        }
        return findJumpInfo(response)
    }

    /**
     * Same breadth-first scheme with MAX_DEPTH 4. Field values are checked for
     * NativeUnifiedAdResponse as soon as they are read, before any enqueue. Views are scanned by
     * their fields here, and only com.beizi or android.view classes are followed.
     */
    private fun findNativeUnifiedAdResponse(root: Any): NativeUnifiedAdResponse? {
        val visited = IdentityHashMap<Any, Boolean>()
        val queue = ArrayDeque<Pair<Any, Int>>()
        queue.add(root to 0)
        while (queue.isNotEmpty()) {
            val (current, depth) = queue.removeFirst()
            if (visited.put(current, true) != null) continue
            if (current is NativeUnifiedAdResponse) return current
            if (depth >= MAX_DEPTH) continue

            var type: Class<*>? = current.javaClass
            while (type != null) {
                type.declaredFields.forEach { field ->
                    if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) return@forEach
                    val child = runCatching {
                        field.isAccessible = true
                        field.get(current)
                    }.getOrNull() ?: return@forEach
                    if (child is NativeUnifiedAdResponse) return child
                    val childClassName = child.javaClass.name
                    if (childClassName.startsWith("com.beizi") || childClassName.startsWith("android.view")) {
                        queue.add(child to depth + 1)
                    }
                }
                type = type.superclass
            }
        }
        return null
    }

    // 从对象树里反射查 deeplink/landingPage 作兜底。
    private fun findJumpInfo(response: NativeUnifiedAdResponse): JumpInfo {
        val visited = IdentityHashMap<Any, Boolean>()
        val queue = ArrayDeque<Pair<Any, Int>>()
        queue.add(response to 0)
        var scheme: String? = null
        var h5Url: String? = null
        // Stops once both values are filled or the graph is exhausted. Each value comes from the
        // first object, in breadth-first order, whose getter returns non-blank text.
        while (queue.isNotEmpty() && (scheme == null || h5Url == null)) {
            val (current, depth) = queue.removeFirst()
            if (visited.put(current, true) != null) continue
            if (scheme == null) scheme = invokeStringGetter(current, "deeplink", "deepLink", "getDeepLink", "getDeeplink")
            if (h5Url == null) h5Url = invokeStringGetter(current, "landingPage", "getLandingPage", "getClickUrl", "clickUrl", "getTargetUrl")
            // Getters are queried before this check, so objects at depth 4 still contribute values
            // even though their fields are not expanded.
            if (depth >= MAX_DEPTH) continue
            var type: Class<*>? = current.javaClass
            while (type != null) {
                type.declaredFields.forEach { field ->
                    if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) return@forEach
                    val child = runCatching {
                        field.isAccessible = true
                        field.get(current)
                    }.getOrNull() ?: return@forEach
                    // Only com.beizi objects are followed; views and other types are not entered
                    // in this search.
                    if (child.javaClass.name.startsWith("com.beizi")) queue.add(child to depth + 1)
                }
                type = type.superclass
            }
        }
        return JumpInfo(scheme = scheme, h5Url = h5Url)
    }

    /**
     * Matches public zero-argument methods, inherited ones included, by case-insensitive name.
     * Only the first match is invoked, and Class.getMethods order is unspecified, so if that
     * method returns null the other names are not tried.
     */
    private fun invokeStringGetter(target: Any, vararg names: String): String? {
        val nameSet = names.map { it.lowercase(Locale.ROOT) }.toSet()
        val method = target.javaClass.methods.firstOrNull {
            it.parameterCount == 0 && nameSet.contains(it.name.lowercase(Locale.ROOT))
        } ?: return null
        return runCatching {
            method.isAccessible = true
            (method.invoke(target) as? String)?.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

    /**
     * True only for NETWORK_ID; the caller uses it to pick this collector.
     */
    override fun handle(networkId: Int): Boolean = NETWORK_ID == networkId

    private const val CREATIVE_DATA_CLASS_NAME = "com.beizi.fusion.pn"
    /**
     * Depth counts reference hops from the root: up to 6 for the creative-data search and 4 for
     * the response and jump-info searches.
     */
    private const val CREATIVE_MAX_DEPTH = 6
    private const val MAX_DEPTH = 4
    const val NETWORK_ID = 27
}
