package com.daltato.ad_tobid_adn

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.standin.adn.AdnStandIn
import com.windmill.sdk.custom.WMCustomAdapter
import com.windmill.sdk.custom.WMCustomAdapterProxy
import com.windmill.sdk.custom.WMCustomNativeAdData
import com.windmill.sdk.custom.WMCustomNativeAdapter
import com.windmill.sdk.custom.WMCustomSplashAdapter
import com.windmill.sdk.custom.WMCustomVideoAdapter
import com.windmill.sdk.models.BidPrice
import com.windmill.sdk.models.WMBidResult
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part (the WindMill SDK's) for every ad-network adapter, as in the README: creates the
 * adapter by its class name, loads it with serverExtra's placementId (and custom_info for native),
 * tells it the auction result, shows it, taps the ad and its close button, destroys it, and prints
 * and keeps each callback.
 */
class AdnHost {
    val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    val events = mutableListOf<String>()
    private val listener = WMCustomAdapter.Listener { event, data ->
        events += if (data is BidPrice) "$event ${data.price}" else event
        println("callback $event ${(data as? BidPrice)?.price ?: data ?: ""}")
        if (event == "callLoadSuccess") loaded = (data as? List<*>)?.filterIsInstance<WMCustomNativeAdData>()
        if (event == "callNativeAdRenderSuccess" && (data as View).parent == null) container.addView(data)
    }
    private var loaded: List<WMCustomNativeAdData>? = null

    /** Starts a network through its init class; returns the init callbacks. */
    fun init(className: String, serverExtra: Map<String, Any>): List<String> {
        val proxy = Class.forName(className).getDeclaredConstructor().newInstance() as WMCustomAdapterProxy
        proxy.setAdapterListener(listener)
        proxy.initializeADN(activity, serverExtra)
        return events
    }

    /**
     * Plays one ad of the adapter className. nativeAd picks self-render (true) or express (false)
     * for native adapters. The stand-in SDKs answer placementId from AdnStandIn.fill.
     */
    fun play(className: String, placementId: String, bid: WMBidResult, nativeAd: Boolean? = null): List<String> {
        val serverExtra = mutableMapOf<String, Any>("placementId" to placementId)
        if (nativeAd != null) serverExtra["custom_info"] = """{"isNativeAd":$nativeAd}"""
        val adapter = Class.forName(className).getDeclaredConstructor().newInstance() as WMCustomAdapter
        adapter.setAdapterListener(listener)
        when (adapter) {
            is WMCustomSplashAdapter -> adapter.loadAd(activity, mutableMapOf(), serverExtra)
            is WMCustomVideoAdapter -> adapter.loadAd(activity, mutableMapOf(), serverExtra)
            is WMCustomNativeAdapter -> adapter.loadAd(activity, mutableMapOf(), serverExtra)
        }
        awaitLoad()
        if (!adapter.isReady) return events
        adapter.notifyBiddingResult(bid)
        val title = AdnStandIn.find(placementId).title
        when (adapter) {
            is WMCustomSplashAdapter -> adapter.showAd(container, serverExtra)
            is WMCustomVideoAdapter -> adapter.showAd(activity, HashMap(), serverExtra)
            is WMCustomNativeAdapter -> loaded.orEmpty().forEach { showNative(it, title, nativeAd == true) }
        }
        ShadowLooper.idleMainLooper()
        tap(title)
        tap("关闭")
        adapter.destroyAd()
        ShadowLooper.idleMainLooper()
        return events
    }

    private fun showNative(data: WMCustomNativeAdData, title: String, selfRender: Boolean) {
        data.setAdapterListener(listener)
        if (!selfRender) return data.render()
        val titleView = TextView(activity).apply { text = title }
        val closeView = TextView(activity).apply { text = "关闭" }
        val adView = FrameLayout(activity).apply { addView(titleView); addView(closeView) }
        container.addView(adView)
        data.bindViewForInteraction(activity, adView, mutableListOf<View>(titleView), mutableListOf(), closeView)
    }

    /** Idles the main looper until the adapter answers the load (some adapters load on a pool thread). */
    private fun awaitLoad() {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (events.any { it.startsWith("callLoadSuccess") || it == "callLoadFail" }) return
            Thread.sleep(20)
        }
    }

    private fun tap(text: String) = find(activity.window.decorView, text)?.performClick()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text == text && view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
