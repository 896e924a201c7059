package com.daltato.ad_manager.adn.meiyue

import com.daltato.ad_tobid_adn.AdnHost
import com.my.adpoymer.manager.MyAdEntrance
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each Meiyue adapter as the WindMill SDK drives it (load, bid, auction result, show, click, close). */
@RunWith(RobolectricTestRunner::class)
class MeiyueAdaptersTest {
    /**
     * Adapters are passed by full class name as strings, so the compiler does not check these
     * names.
     */
    private val pkg = "com.daltato.ad_manager.adn.meiyue."
    private val win = WMBidResult(true, "120", null, null)
    /**
     * A lost auction carrying the price string "80.5" and the value "16"; the notices below show
     * how each adapter passes these on.
     */
    private val loss = WMBidResult(false, null, "80.5", "16")
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        AdnStandIn.clear()
        // p1 is filled at 120, which is the price each adapter reports in callLoadBiddingSuccess.
        AdnStandIn.fill("p1", 120, "美约广告", "https://ad.example/1.png")
        host = AdnHost()
    }

    @Test
    fun initStartsTheSdkWithTheAppId() {
        assertEquals(listOf("callInitSuccess"), host.init(pkg + "MeiyueCustomAdapterProxy", mapOf("appId" to "a1")))
        assertEquals("a1", MyAdEntrance.getInstance().appId)
    }

    @Test
    fun splash() {
        assertEquals(listOf("callLoadBiddingSuccess 120", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"),
            host.play(pkg + "MeiyueCustomSplash", "p1", win))
        // The win notice carries the auction price 120.
        assertEquals(listOf("meiyue win 120"), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitialLossNamesTheWinner() {
        assertEquals(listOf("callLoadBiddingSuccess 120", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "MeiyueCustomInterstitial", "p1", loss))
        // The loss notice carries 80.5 cut to 80, followed by 1003 and gdt, which is how this
        // adapter reports the winner.
        assertEquals(listOf("meiyue loss 80 1003 gdt"), AdnStandIn.NOTICES)
    }

    @Test
    fun reward() {
        assertEquals(listOf("callLoadBiddingSuccess 120", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "MeiyueCustomReward", "p1", win))
    }

    @Test
    fun nativeSelfRender() {
        // Self-render native ends at the click, and no dislike callback is expected here.
        assertEquals(listOf("callLoadBiddingSuccess 120", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick"),
            host.play(pkg + "MeiyueCustomNative", "p1", loss, nativeAd = true))
        assertEquals(listOf("meiyue loss 80 1003 gdt"), AdnStandIn.NOTICES)
    }

    @Test
    fun nativeExpress() {
        // A win at "283.7" shows the cut to whole units, since the notice reads 283.
        assertEquals(listOf("callLoadBiddingSuccess 120", "callLoadSuccess", "callNativeAdShow", "callNativeAdRenderSuccess", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "MeiyueCustomNative", "p1", WMBidResult(true, "283.7", null, null), nativeAd = false))
        assertEquals(listOf("meiyue win 283"), AdnStandIn.NOTICES)
    }

    @Test
    fun failedLoad() {
        // Placement none was never filled, so the load fails and nothing else is played.
        assertEquals(listOf("callLoadFail"), host.play(pkg + "MeiyueCustomSplash", "none", win))
    }
}
