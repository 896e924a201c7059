/*
 * Tests list ad slots fed by FeedAdPreLoadManager, and the hand-over of ready ads in
 * PreAdLoadImpl. The first test starts ARouter with the ad module's routes. It then shows one slot
 * before any ad exists, preloads for the next position, and fills a second slot from the preload.
 * Finally it checks that detaching the first slot and destroying the page leave one unrendered ad
 * in the cache. The second test shows that an ad handed to a waiting observer is taken out of the
 * free pool.
 */
package com.daltato.ad_core.natives.pre

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_core.natives.AdRecorder
import com.daltato.ad_core.natives.AdRecorder.Companion.config
import com.daltato.ad_core.natives.AdRecorder.Companion.texts
import com.daltato.ad_core.natives.NativeAdImpl
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_service.INativeAd
import com.windmill.sdk.WindMillStandInAds
import com.windmill.sdk.WindMillStandInAds.Bid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedAdPreLoadManagerTest {

    /** Starts the router and loads the ad module's route index, as ARouter's register plugin does at build time. */
    private fun startRouter() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter.init runs only after Robolectric's package info has a versionName set.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        ARouter.init(app)
        // register is not public, so it is reached by reflection and invoked with a null receiver,
        // as a static method.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // The escaped dollars give the literal class names ARouter$$Root$$ad_core and
        // ARouter$$Providers$$ad_core instead of being read as Kotlin string templates.
        listOf("Root", "Providers").forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$ad_core") }
    }

    @Test
    fun listSlotsShowLoadedOrPreloadedAdsAndUnusedAdsGoToTheCache() {
        startRouter()
        WindMillStandInAds.put("tb-feed", Bid(28, "12", "feed ad", "d", null))
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = LinearLayout(act).also { act.setContentView(it) }
        // Two slot containers stand for list rows at positions 0 and 1.
        val slots = List(2) { FrameLayout(act).also { slot -> list.addView(slot) } }
        val recorder = AdRecorder()
        val manager = FeedAdPreLoadManager(listOf(config("feed", "tb-feed")), "page-1")
        val showConfig = NativeAdShowConfig.makeNativeAdShowConfig()

        // Slot 0 asks for an ad before anything is loaded or preloaded, and it is expected to stay
        // hidden until an ad arrives.
        manager.showPrAd(act, slots[0], 0, showConfig, false, recorder)
        assertEquals(View.GONE, slots[0].visibility)
        idle()
        // Preloads for position 1 so that the next slot can be filled from the preload.
        manager.preLoadAd(act, 1)
        idle()
        assertTrue(manager.hasAdData(act))
        manager.showPrAd(act, slots[1], 1, showConfig, false, recorder)
        idle()
        // As the isCache flags show, the first slot's ad came from a fresh load and the second
        // from the preload.
        assertEquals(listOf("slot filled false", "slot filled true"), recorder.events)
        slots.forEach { assertTrue(texts(it).contains("feed ad")) }

        // After slot 0 is detached and the page is destroyed, the test expects exactly one
        // unrendered ad to be kept under location feed.
        manager.onAdItemDetach(act, 0)
        manager.onPageDestroy(act)
        assertEquals(1, NativeCacheOperator.sizeUnRendered("feed"))
    }

    @Test
    fun aReadyAdHandedToAWaitingSlotIsNoLongerFreeForOthers() {
        val preAdLoad = PreAdLoadImpl("feed")
        val ad = NativeAdImpl()
        // One ready ad is put into the pool before any observer waits.
        preAdLoad.addWmNativeAdCache(ad)
        val delivered = mutableListOf<INativeAd?>()
        // The observer receives the pooled ad during this call, without the looper being idled.
        preAdLoad.observerPreLoad(object : PreAdLoadObserver {
            override fun onAdLoaded(nativeAd: INativeAd?, isCache: Boolean) { delivered += nativeAd }
            override fun onAdLoadError() {}
        }, "tb-feed", 0, "page-1")
        assertEquals(listOf(ad), delivered)
        assertFalse(preAdLoad.hasAdData())
        // Once the ad is handed out, it is not offered for position 1 either.
        assertNull(preAdLoad.getAdData("tb-feed", 1, "page-1"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
