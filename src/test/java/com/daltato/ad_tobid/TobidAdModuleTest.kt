package com.daltato.ad_tobid

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.daltato.ad_core.crashShield
import com.daltato.ad_core.getPlatformAd
import com.daltato.ad_core.loggedPoints
import com.daltato.ad_core.init.AdInit
import com.daltato.ad_core.AbsPlatformAd
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_material.IAdMaterialListener
import com.daltato.ad_protocol.BlockingRuleConfig
import com.daltato.ad_protocol.INativeInterstitialShow
import com.daltato.ad_protocol.IRenderListener
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdConfigEntity
import com.daltato.ad_protocol.NativeAdShowConfig
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_service.IAdLoadListener
import com.daltato.ad_service.IAdShowListener
import com.daltato.ad_service.config.IAdBasicProvider
import com.daltato.ad_service.config.IAdConfigProvider
import com.daltato.ad_service.config.IAdCrashShieldConfigProvider
import com.daltato.ad_service.config.IAdHelperConfigProvider
import com.daltato.ad_service.config.IAdPointProvider
import com.daltato.pointer.factory.PointerApiStarter
import com.meishu.sdk.core.ad.BaseAdSlot
import com.windmill.sdk.WindMillError
import com.windmill.sdk.WindMillStandInAds
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdLoadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The ad module as its host uses it: init, then load and show ads into a container of an Activity
 * (the README's example), with the WindMill stand-in answering from the ads each test gives it.
 */
@RunWith(RobolectricTestRunner::class)
class TobidAdModuleTest {
    /**
     * Holds one line per callback in arrival order; each test gets a new list because JUnit makes
     * a new instance per test.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: FragmentActivity
    private lateinit var container: FrameLayout

    /**
     * One object serves as both the load and the show listener. Its lines carry the adType given
     * to the callback and, where present, the network id and ecpm.
     */
    private val listener = object : IAdLoadListener, IAdShowListener {
        override fun onLoadSuccess(adType: Int, adInfo: AdBidSuccessEntity?) = log("loaded $adType ${adInfo?.networkId} ${adInfo?.ecpm}")
        override fun onLoadError(adType: Int, error: YPAdError?) = log("load error $adType ${error?.code}")
        override fun onShowSuccess(adType: Int, adInfo: YPAdInfo?) = log("shown $adType ${adInfo?.networkId}")
        override fun onShowError(adType: Int, error: YPAdError?) = log("show error $adType ${error?.code}")
        override fun onClick(adType: Int, adInfo: YPAdInfo?) = log("clicked $adType")
        override fun onClose(adType: Int, adInfo: YPAdInfo?) = log("closed $adType")
    }

    /**
     * Also prints each line, so the sequence appears in the test output when an assertion fails.
     */
    private fun log(event: String) {
        println("callback $event")
        events += event
    }

    @Before
    fun setUp() {
        // activity is assigned before initAds, which reads it; reading the lateinit any earlier
        // would throw.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        container = FrameLayout(activity).also { activity.setContentView(it) }
        // The pointer SDK is started before init; blockedMaterialFailsTheLoadAndIsReported reads
        // its points from the log.
        PointerApiStarter.getInstance().start(activity)
        initAds()
    }

    /**
     * Re-inits with null basic and shield providers, undoing the no-ad and crash-shield setups of
     * refusedLoadsFailAtOnce for whatever test runs next.
     */
    @After
    fun resetAds() = initAds()

    /**
     * Only basic and shield vary between calls. refusedLoadsFailAtOnce relies on each call taking
     * effect for the next load.
     */
    private fun initAds(basic: IAdBasicProvider? = null, shield: IAdCrashShieldConfigProvider? = null) {
        AdInit.init(activity, "demo-app-id", object : IAdConfigProvider {
            override val iAdBasicProvider = basic
            override val adRecommendProvider = null
            override val adHelperConfigProvider = object : IAdHelperConfigProvider {
                // Ad logging is on, while status points and the function helper stay off.
                override fun isOpenAdLog() = true
                override fun isOpenAdStatusPoint() = false
                override fun isOpenAdFucHelper() = false
            }
            override val adPrivacyProvider = null
            override val adCrashShieldConfigProvider = shield
            override val adClickInterceptConfigProvider = null
            override val adPrePointProvider = object : IAdPointProvider {
                // The render-start hook logs the title from the point data, which is how the
                // native splash test sees its "render start" line.
                override fun renderStart() = object : IRenderListener {
                    override fun renderStart(activity: FragmentActivity?, view: View?, nativeAdConfig: NativeAdConfig, adInfo: YPAdInfo?, adPointData: com.daltato.ad_protocol.data.AdPointData) =
                        log("render start ${adPointData.title}")
                }
            }
        }, false)
    }

    /**
     * Location is always launch; serverAdType and any blocking rules come from the test.
     */
    private fun config(placementId: String, serverAdType: Int, vararg rules: BlockingRuleConfig) =
        NativeAdConfig.Builder(
            NativeAdConfigEntity(adType = serverAdType, placementId = placementId, adLocation = "launch", blockingRule = rules.toList())
        ).build()

    private fun bid(networkId: Int, price: String, title: String, channel: Any? = null, nativeMixed: Boolean = false) =
        WindMillStandInAds.Bid(networkId, price, title, "$title text", listOf("https://img.example.com/$price.png"))
            .apply { channelObject = channel; this.nativeMixed = nativeMixed }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks the first TextView whose text equals the label, found depth first, then idles so that
     * posted work runs.
     */
    private fun tap(root: View, text: String) {
        fun find(view: View): View? = if (view is TextView && view.text == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // performClick is true only when a click listener ran, so this also fails for a label that
        // has no listener.
        assertTrue("no \"$text\" on screen", find(root)?.performClick() == true)
        idle()
    }

    /** The README example: a splash filled by a native source is drawn by the app's mixed view. */
    @Test
    fun splashLoadsShowsClicksAndSkips() {
        // Two bids on splash-a2: 12.5 from network 35, drawn by the mixed view, and 8.0 from
        // network 28.
        WindMillStandInAds.put("splash-a2", bid(35, "12.5", "Spring sale", nativeMixed = true), bid(28, "8.0", "Other"))
        // The callbacks of this ad report adType 2, although the config's server type is 1.
        val ad = getPlatformAd(1, 2)!!
        ad.load(activity, config("splash-a2", 1), listener)
        idle()
        ad.show(container, activity, null, listener)
        idle()
        tap(container, "Spring sale")
        tap(container, "跳过")
        assertEquals(listOf("loaded 2 ms 12.5", "shown 2 ms", "clicked 2", "closed 2"), events)
        // The losing 8.0 bid is kept as the single entry of the winner's adnEcpmList.
        assertEquals("8.0", ad.getAdBidSuccessInfo()?.adnEcpmList?.single()?.ecpm?.toString())
    }

    @Test
    fun nativeSplashShowsReportsRenderStartAndSkips() {
        WindMillStandInAds.put("native-splash-a3", bid(28, "20", "Fresh fruit"))
        // The cast to AbsPlatformAd is there only to shorten drawTimeoutMillis to 50 ms.
        val ad = getPlatformAd(1, 2, isNativeRender = true) as AbsPlatformAd
        ad.drawTimeoutMillis = 50
        ad.load(activity, config("native-splash-a3", 1), listener)
        idle()
        // The loop below polls at most 100 rounds of 20 ms, about 2 s, before the assertion
        // reports the missing line.
        ad.show(container, activity, null, listener)
        // The render start report waits drawTimeoutMillis on the coroutine's own clock, not the looper's.
        repeat(100) { if (events.none { it.startsWith("render start") }) { Thread.sleep(20); idle() } }
        tap(container, "跳过")
        // This path reports adType 1 and network qm, and the "render start" line comes after
        // "shown".
        assertEquals(listOf("loaded 1 qm 20", "shown 1 qm", "render start Fresh fruit", "closed 1"), events)
    }

    @Test
    fun nativeInterstitialShowsInItsWindowAndCloses() {
        WindMillStandInAds.put("interstitial-a6", bid(19, "5", "New game"))
        val cfg = config("interstitial-a6", 4)
        // The lambda is the ad's own close callback, logged as close.
        val ad = TobidNativeInterstitialAd(cfg) { log("close") }
        var loaded: WMNativeAdData? = null
        ad.setLoadListener(object : WMNativeAdLoadListener {
            // Keeps the first loaded data so that its show config can be checked at the end.
            override fun onFeedAdLoad(ads: MutableList<WMNativeAdData>?, placementId: String?) = log("loaded ${ads?.size}").also { loaded = ads?.first() }
            override fun onError(error: WindMillError?, placementId: String?) = log("load error")
        })
        ad.loadAd(activity, cfg)
        idle()
        ad.startShowInterstitial(activity, object : INativeInterstitialShow {
            // The interstitial window hands its container to showAd.
            override fun onShow(container: ViewGroup) = ad.showAd(container, activity, null)
            override fun onClose() = log("window closed")
        })
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Tapping the window's close label must dismiss the dialog.
        tap(dialog.window!!.decorView, "关闭")
        assertFalse(dialog.isShowing)
        // The ad's close callback is expected before the window's onClose.
        assertEquals(listOf("loaded 1", "close", "window closed"), events)
        // The interstitial's data carries the show config, its bid price included, as a plain native ad's does.
        val showConfig = NativeAdShowConfig.makeNativeAdShowConfig().copy(ecpm = 5.0)
        // The provider is invoked as a function on the loaded data, the show config and index 0,
        // and ecpm 5.0 must come through exactly, with delta 0.0.
        assertEquals(5.0, TobidNativeInterstitialAdDataProvider(cfg, null)(loaded!!, showConfig, 0).ecpm, 0.0)
    }

    @Test
    fun materialIsCollectedFromTheNetworkSdk() {
        // Material collection is switched on before the load.
        AdInit.openAdMaterialCollect()
        val slot = BaseAdSlot(1, "Meishu title", "Meishu text", listOf("https://img.example.com/ms.png"),
            "meishu://open", listOf("", "https://land.example.com/page"))
        WindMillStandInAds.put("splash-a8", bid(35, "9", "Meishu title", slot))
        var material: AdMaterial? = null
        val ad = getPlatformAd(1, 2) as AbsPlatformAd
        // The listener is set before load, and the material is checked after idle without any
        // show.
        ad.adMaterialListener = IAdMaterialListener { material = it }
        ad.load(activity, config("splash-a8", 1), listener)
        idle()
        assertEquals("Meishu title", material?.adTitle)
        assertEquals("https://img.example.com/ms.png", material?.imageUrl)
        assertEquals("meishu://open", material?.jumpInfo?.deepLinkUrl)
        assertEquals("https://land.example.com/page", material?.jumpInfo?.landingPageUrl)
    }

    @Test
    fun noFillFailsTheLoad() {
        val ad = getPlatformAd(1, 2)!!
        // No bids were put for splash-empty, and the expected error code is 500422.
        ad.load(activity, config("splash-empty", 1), listener)
        idle()
        assertEquals(listOf("load error 2 500422"), events)
    }

    @Test
    fun blockedMaterialFailsTheLoadAndIsReported() {
        AdInit.openAdMaterialCollect()
        val slot = BaseAdSlot(1, "Casino night", "Win big", null, null, null)
        WindMillStandInAds.put("splash-blocked", bid(35, "30", "Casino night", slot))
        val ad = getPlatformAd(1, 2)!!
        // A rule of type 2 with the word casino meets a bid titled Casino night. The load must
        // fail with MATERIAL_BLOCK_ERROR_CODE and log an adMaterialDisplayBlock point.
        ad.load(activity, config("splash-blocked", 1, BlockingRuleConfig(2, "casino")), listener)
        idle()
        assertEquals(listOf("load error 2 $MATERIAL_BLOCK_ERROR_CODE"), events)
        assertTrue(loggedPoints().any { it.contains("adMaterialDisplayBlock") })
    }

    /** A host that wants no ads, an SDK the crash shield keeps off, and a shielded type refuse the load. */
    @Test
    fun refusedLoadsFailAtOnce() {
        WindMillStandInAds.put("splash-refused", bid(35, "10", "Refused"))
        // The host wants no ads, so -10006 is expected.
        initAds(basic = object : IAdBasicProvider { override fun isNoAd() = true })
        getPlatformAd(1, 2)!!.load(activity, config("splash-refused", 1), listener)
        // The crash shield keeps the SDK off, so -10003 is expected.
        initAds(shield = crashShield(initSdk = false))
        getPlatformAd(1, 2)!!.load(activity, config("splash-refused", 1), listener)
        // The SDK is on, but ad type 2 is shielded, the same type these ads report, so -10004 is
        // expected.
        initAds(shield = crashShield(initSdk = true, 2))
        getPlatformAd(1, 2)!!.load(activity, config("splash-refused", 1), listener)
        // There is a single idle at the end, and the three errors are expected in load order.
        idle()
        assertEquals(listOf("load error 2 -10006", "load error 2 -10003", "load error 2 -10004"), events)
    }
}
