/*
 * Drives each FanWei adapter through AdnHost's cycle of load, bid result, show, taps and destroy,
 * and asserts the exact callback list and, in some tests, the bid notice AdnStandIn records. Every
 * test uses placement p4, and its fill price 60 returns as the BidPrice in "callLoadBiddingSuccess
 * 60".
 */
package com.daltato.ad_tobid_adn.fanwei

import com.daltato.ad_tobid_adn.AdnHost
import com.ptg.adsdk.lib.PtgAdSdk
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each FanWei (Ptg) adapter as the WindMill SDK drives it. */
@RunWith(RobolectricTestRunner::class)
class FanWeiAdaptersTest {
    private val pkg = "com.daltato.ad_tobid_adn.fanwei."
    /**
     * A won auction at 120; the splash test expects the network's notice to carry it as 120.0.
     */
    private val win = WMBidResult(true, "120", null, null)
    /**
     * A lost auction with price 80.5 and reason 16; the interstitial test expects the notice "ptg
     * loss 失败", which has no price in it.
     */
    private val loss = WMBidResult(false, null, "80.5", "16")
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        // Each test starts from cleared AdnStandIn state and a new AdnHost, so the exact NOTICES
        // and event lists asserted below hold only that test's entries.
        AdnStandIn.clear()
        AdnStandIn.fill("p4", 60, "泛为广告", "https://ad.example/4.png")
        host = AdnHost()
    }

    @Test
    fun initStartsTheSdkWithTheAppId() {
        assertEquals(listOf("callInitSuccess"), host.init(pkg + "FanWeiCustomAdapterProxy", mapOf("appId" to "a4", "appKey" to "k4")))
        assertEquals("a4", PtgAdSdk.getConfig().mediaId)
    }

    @Test
    fun splashCloseIsASkip() {
        // AdnHost taps the title and then the 关闭 button, and for this splash the close tap is
        // expected as callSplashAdSkipped rather than a closed event.
        assertEquals(listOf("callLoadBiddingSuccess 60", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdSkipped"),
            host.play(pkg + "FanWeiCustomSplash", "p4", win))
        assertEquals(listOf("ptg win 120.0"), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitialClosesOnClick() {
        assertEquals(listOf("callLoadBiddingSuccess 60", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "FanWeiCustomInterstitial", "p4", loss))
        assertEquals(listOf("ptg loss 失败"), AdnStandIn.NOTICES)
    }

    @Test
    fun reward() {
        assertEquals(listOf("callLoadBiddingSuccess 60", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "FanWeiCustomReWard", "p4", win))
    }

    @Test
    fun nativeSelfRender() {
        // The expected list ends at the click, so the 关闭 tap is expected to raise no callback in
        // self-render.
        assertEquals(listOf("callLoadBiddingSuccess 60", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick"),
            host.play(pkg + "FanWeiCustomNative", "p4", win, nativeAd = true))
    }

    @Test
    fun nativeExpress() {
        assertEquals(listOf("callLoadBiddingSuccess 60", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "FanWeiCustomNative", "p4", win, nativeAd = false))
    }

    @Test
    fun failedLoad() {
        // Placement "none" was never filled, so only callLoadFail arrives; AdnHost then finds the
        // adapter not ready and returns before bidding or showing.
        assertEquals(listOf("callLoadFail"), host.play(pkg + "FanWeiCustomReWard", "none", win))
    }
}
