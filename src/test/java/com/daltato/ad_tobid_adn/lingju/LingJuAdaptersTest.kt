/*
 * Runs each LingJu adapter through AdnHost's full cycle from load to destroy on placement p5,
 * priced 70. It checks the callbacks in order and, for the win and loss cases, the bid notice the
 * adprof SDK receives.
 */
package com.daltato.ad_tobid_adn.lingju

import com.daltato.ad_tobid_adn.AdnHost
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each LingJu (adprof) adapter as the WindMill SDK drives it. */
@RunWith(RobolectricTestRunner::class)
class LingJuAdaptersTest {
    private val pkg = "com.daltato.ad_tobid_adn.lingju."
    /**
     * The won price 120.7 is expected to reach the network truncated as win_first_price=120, with
     * win_highest_loss_price=0.
     */
    private val win = WMBidResult(true, "120.7", null, null)
    /**
     * The lost price 80.5 is expected as loss_first_price=80, and reason 16 as loss_reason=100.
     */
    private val loss = WMBidResult(false, null, "80.5", "16")
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        AdnStandIn.clear()
        AdnStandIn.fill("p5", 70, "灵驹广告", "https://ad.example/5.png")
        host = AdnHost()
    }

    @Test
    fun splash() {
        // Unlike the FanWei and Noah splash tests, here the close tap is expected as
        // callSplashAdClosed.
        assertEquals(listOf("callLoadBiddingSuccess 70", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"),
            host.play(pkg + "LingJuCustomSplash", "p5", win))
        assertEquals(listOf("adprof win {win_highest_loss_price=0, win_first_price=120}"), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitial() {
        assertEquals(listOf("callLoadBiddingSuccess 70", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "LingJuCustomInterstitial", "p5", loss))
        assertEquals(listOf("adprof loss {loss_first_price=80, loss_reason=100}"), AdnStandIn.NOTICES)
    }

    @Test
    fun reward() {
        // The expected order puts the click before play-complete and reward, the reverse of the
        // FanWei reward test.
        assertEquals(listOf("callLoadBiddingSuccess 70", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick",
            "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClosed"), host.play(pkg + "LingJuCustomReWard", "p5", win))
    }

    @Test
    fun nativeSelfRender() {
        // In self-render the tap on the 关闭 view is expected as callNativeAdDislikeSelect.
        assertEquals(listOf("callLoadBiddingSuccess 70", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "LingJuCustomNative", "p5", win, nativeAd = true))
    }

    @Test
    fun nativeExpress() {
        // In express mode AdnHost attaches the rendered view on callNativeAdRenderSuccess, which
        // is what lets its taps find the title and close views.
        assertEquals(listOf("callLoadBiddingSuccess 70", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow",
            "callNativeAdClick", "callNativeAdDislikeSelect"), host.play(pkg + "LingJuCustomNative", "p5", loss, nativeAd = false))
        assertEquals(listOf("adprof loss {loss_first_price=80, loss_reason=100}"), AdnStandIn.NOTICES)
    }

    @Test
    fun loadWithoutAdDataFails() {
        // Placement "none" has no fill, so loading fails and the host stops there.
        assertEquals(listOf("callLoadFail"), host.play(pkg + "LingJuCustomReWard", "none", win))
    }
}
