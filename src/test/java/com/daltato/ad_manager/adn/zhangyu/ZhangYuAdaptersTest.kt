/*
 * Runs each ZhangYu adapter class through AdnHost, playing the WindMill SDK's load, bid, auction
 * result, show, click and close calls against placement p3. It compares the callbacks each adapter
 * sends back. Notices sent after the auction are read from AdnStandIn.NOTICES, which setUp empties
 * before filling p3 at 150.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.daltato.ad_tobid_adn.AdnHost
import com.octopus.ad.OctopusAd
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each ZhangYu (Octopus) adapter as the WindMill SDK drives it. */
@RunWith(RobolectricTestRunner::class)
class ZhangYuAdaptersTest {
    /**
     * Adapters are passed by full class name as strings, so the compiler does not check these
     * names.
     */
    private val pkg = "com.daltato.ad_manager.adn.zhangyu."
    private val win = WMBidResult(true, "120", null, null)
    private val loss = WMBidResult(false, null, "80.5", "16")
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        AdnStandIn.clear()
        // p3 is filled at 150, the price every adapter reports in callLoadBiddingSuccess.
        AdnStandIn.fill("p3", 150, "章鱼广告", "https://ad.example/3.png")
        host = AdnHost()
    }

    @Test
    fun initStartsTheSdkWithTheAppId() {
        assertEquals(listOf("callInitSuccess"), host.init(pkg + "ZhangYuCustomAdapterProxy", mapOf("appId" to "a3")))
        assertEquals("a3", OctopusAd.appId)
    }

    @Test
    fun splash() {
        assertEquals(listOf("callLoadBiddingSuccess 150", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"),
            host.play(pkg + "ZhangYuCustomSplash", "p3", win))
        // The win notice carries the auction's 120 from the WMBidResult, not the filled 150.
        assertEquals(listOf("octopus win 120"), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitial() {
        assertEquals(listOf("callLoadBiddingSuccess 150", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "ZhangYuCustomInterstitial", "p3", loss))
        // From the same loss result as the Meiyue test, this notice carries 80 (80.5 cut down),
        // 1002 and OCTOPUS rather than 1003 and gdt.
        assertEquals(listOf("octopus loss 80 1002 OCTOPUS"), AdnStandIn.NOTICES)
    }

    @Test
    fun reward() {
        // The reward adapter's class is spelled ZhangYuCustomReWard, and this string must match it
        // exactly.
        assertEquals(listOf("callLoadBiddingSuccess 150", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "ZhangYuCustomReWard", "p3", win))
    }

    @Test
    fun nativeSelfRender() {
        // Here self-render native also sends a dislike after the click.
        assertEquals(listOf("callLoadBiddingSuccess 150", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "ZhangYuCustomNative", "p3", win, nativeAd = true))
    }

    @Test
    fun nativeExpress() {
        assertEquals(listOf("callLoadBiddingSuccess 150", "callLoadSuccess", "callNativeAdShow", "callNativeAdRenderSuccess", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "ZhangYuCustomNative", "p3", win, nativeAd = false))
    }

    @Test
    fun failedLoad() {
        assertEquals(listOf("callLoadFail"), host.play(pkg + "ZhangYuCustomSplash", "none", win))
    }
}
