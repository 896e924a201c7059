/*
 * Checks each Noah adapter under AdnHost on placement p6, filled at price 90 with three image
 * URLs. Each test asserts the callback sequence, and the win and loss tests also assert the notice
 * the Noah SDK is sent.
 */
package com.daltato.ad_tobid_adn.noah

import com.daltato.ad_tobid_adn.AdnHost
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each Noah adapter as the WindMill SDK drives it. */
@RunWith(RobolectricTestRunner::class)
class NoahAdaptersTest {
    private val pkg = "com.daltato.ad_tobid_adn.noah."
    /**
     * The won price 120.7 is expected in the notice as "noah win 120".
     */
    private val win = WMBidResult(true, "120.7", null, null)
    /**
     * The lost price 80.5 with reason 16 is expected in the notice as "noah loss 80 1".
     */
    private val loss = WMBidResult(false, null, "80.5", "16")
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        AdnStandIn.clear()
        AdnStandIn.fill("p6", 90, "汇川广告", "https://ad.example/6a.png", "https://ad.example/6b.png", "https://ad.example/6c.png")
        host = AdnHost()
    }

    @Test
    fun splashCloseIsASkip() {
        // As with FanWei, the close tap is expected as a skip.
        assertEquals(listOf("callLoadBiddingSuccess 90", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdSkipped"),
            host.play(pkg + "NoahCustomSplash", "p6", win))
        assertEquals(listOf("noah win 120"), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitial() {
        // The interstitial is expected to report play-complete, with no reward, between the click
        // and the close.
        assertEquals(listOf("callLoadBiddingSuccess 90", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete", "callVideoAdClosed"),
            host.play(pkg + "NoahCustomInterstitial", "p6", loss))
        assertEquals(listOf("noah loss 80 1"), AdnStandIn.NOTICES)
    }

    @Test
    fun reward() {
        assertEquals(listOf("callLoadBiddingSuccess 90", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick",
            "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClosed"), host.play(pkg + "NoahCustomReward", "p6", win))
    }

    @Test
    fun nativeSelfRender() {
        assertEquals(listOf("callLoadBiddingSuccess 90", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "NoahCustomNative", "p6", win, nativeAd = true))
    }

    @Test
    fun nativeExpress() {
        assertEquals(listOf("callLoadBiddingSuccess 90", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow",
            "callNativeAdClick", "callNativeAdDislikeSelect"), host.play(pkg + "NoahCustomNative", "p6", loss, nativeAd = false))
        assertEquals(listOf("noah loss 80 1"), AdnStandIn.NOTICES)
    }

    @Test
    fun loadWithoutAdDataFails() {
        // An unfilled native placement fails at load, so no render or show callback follows.
        assertEquals(listOf("callLoadFail"), host.play(pkg + "NoahCustomNative", "none", win))
    }
}
