/*
 * Runs each Mercury adapter class through AdnHost, which plays the WindMill SDK's calls against
 * placement p2 as filled by AdnStandIn, and compares the callback names the adapter sends back.
 * Every play here uses a won auction. The splash test confirms that NOTICES stays empty, and the
 * init test passes both an app id and an app key.
 */
package com.daltato.ad_manager.adn.mercury

import com.daltato.ad_tobid_adn.AdnHost
import com.mercury.sdk.core.config.MercuryAD
import com.standin.adn.AdnStandIn
import com.windmill.sdk.models.WMBidResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each Mercury adapter as the WindMill SDK drives it; Mercury takes no auction notices. */
@RunWith(RobolectricTestRunner::class)
class MercuryAdaptersTest {
    /**
     * Adapters are passed by full class name as strings, so the compiler does not check these
     * names.
     */
    private val pkg = "com.daltato.ad_manager.adn.mercury."
    private val win = WMBidResult(true, "120", null, null)
    private lateinit var host: AdnHost

    @Before
    fun setUp() {
        AdnStandIn.clear()
        // p2 is filled at 95, and the win result's 120 does not replace that price in
        // callLoadBiddingSuccess.
        AdnStandIn.fill("p2", 95, "倍业广告", "https://ad.example/2.png")
        host = AdnHost()
    }

    @Test
    fun initStartsTheSdkWithTheAppId() {
        // Only the app id is checked on MercuryAD, although appKey is passed too.
        assertEquals(listOf("callInitSuccess"), host.init(pkg + "MercuryCustomAdapterProxy", mapOf("appId" to "a2", "appKey" to "k2")))
        assertEquals("a2", MercuryAD.appId)
    }

    @Test
    fun splash() {
        assertEquals(listOf("callLoadBiddingSuccess 95", "callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"),
            host.play(pkg + "MercuryCustomSplash", "p2", win))
        // Even after a win, no notice is expected.
        assertEquals(listOf<String>(), AdnStandIn.NOTICES)
    }

    @Test
    fun interstitial() {
        assertEquals(listOf("callLoadBiddingSuccess 95", "callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "MercuryCustomInterstitial", "p2", win))
    }

    @Test
    fun reward() {
        assertEquals(listOf("callLoadBiddingSuccess 95", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdReward", "callVideoAdClick", "callVideoAdClosed"),
            host.play(pkg + "MercuryCustomReward", "p2", win))
    }

    @Test
    fun nativeSelfRender() {
        assertEquals(listOf("callLoadBiddingSuccess 95", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick"),
            host.play(pkg + "MercuryCustomNative", "p2", win, nativeAd = true))
    }

    @Test
    fun nativeExpress() {
        // For express native, the render success callback is expected before the show callback,
        // the reverse of the Meiyue and ZhangYu order.
        assertEquals(listOf("callLoadBiddingSuccess 95", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdDislikeSelect"),
            host.play(pkg + "MercuryCustomNative", "p2", win, nativeAd = false))
    }

    @Test
    fun failedLoad() {
        // The failed load is played through the native adapter with nativeAd true.
        assertEquals(listOf("callLoadFail"), host.play(pkg + "MercuryCustomNative", "none", win, nativeAd = true))
    }
}
