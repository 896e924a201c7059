package com.daltato.ad_core.natives

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_core.cache.NativeCacheOperator
import com.daltato.ad_core.getPlatformAd
import com.daltato.ad_core.natives.AdRecorder.Companion.config
import com.daltato.ad_core.natives.AdRecorder.Companion.texts
import com.daltato.ad_protocol.AdShowExtraConfig
import com.windmill.sdk.WindMillStandInAds
import com.windmill.sdk.WindMillStandInAds.Bid
import com.windmill.sdk.base.TBError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailCacheNativeAdTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity,
     * container and recorder.
     */
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(act).also { act.setContentView(it) }
    private val recorder = AdRecorder()

    @Test
    fun carouselShowsTheWinnerThenItsSecondPriceAdUntilNoneIsLeft() {
        // Three bids on one placement, at prices 30, 20 and 5. With diff rate 0.5 the test expects
        // the 20 bid to be kept as a second-price ad and the 5 bid never to be shown.
        WindMillStandInAds.put(
            "tb-detail", Bid(19, "30", "winner", "d", null), Bid(28, "20", "second", "d", null),
            Bid(35, "5", "too cheap", "d", null)
        )
        val ad = DetailCacheNativeAd()
        ad.loadAd(act, listOf(config("detail", "tb-detail", 0.5)), recorder, null, null)
        // Load results arrive through the main looper, so it is idled before the show.
        shadowOf(Looper.getMainLooper()).idle()
        ad.showAd(container, act, null, recorder, null)
        assertTrue(texts(container).contains("winner"))
        assertTrue(ad.hasSecondPriceAd())

        // refreshNum 1 is the first refresh, and it draws the second-price ad.
        ad.showAd(container, act, null, recorder, AdShowExtraConfig(refreshType = 1, refreshNum = 1))
        assertTrue(texts(container).contains("second"))
        // refreshNum 2 finds no second-price ad left and is expected to fail with show error
        // -10006. The single "loaded" line shows that refreshes do not load again.
        ad.showAd(container, act, null, recorder, AdShowExtraConfig(refreshType = 1, refreshNum = 2))
        assertEquals(listOf("loaded ks 30", "shown", "shown", "show error -10006"), recorder.events)
        ad.destroyAd()
    }

    @Test
    fun aFullCacheWithNothingUnrenderedLoadsAFreshAd() {
        WindMillStandInAds.put("tb-detail", Bid(19, "30", "fresh", "d", null))
        // Five rendered-but-unexposed ads are cached under location unexposed, yet the load at
        // that location still reaches the network.
        repeat(5) { NativeCacheOperator.saveRenderedButNotExposed("unexposed", getPlatformAd(1, 1)) }
        DetailCacheNativeAd().loadAd(act, listOf(config("unexposed", "tb-detail")), recorder, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded ks 30"), recorder.events)
    }

    @Test
    fun aPlacementWithNoFillFailsTheLoad() {
        DetailCacheNativeAd().loadAd(act, listOf(config("detail", "tb-no-fill")), recorder, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("load error ${TBError.ERROR_NO_FILL.errorCode}"), recorder.events)
    }
}
